/*
 * Static shortcuts for reading dimensions, colours, integers, arrays, strings, plurals and
 * HTML-styled text from the application's Resources, plus a LayerDrawable builder. The Resources
 * object is taken from the application context once, when the class is initialized, and every
 * method shares it.
 */
package com.ralbevex.onboarding.biometricnetwork;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.text.Spanned;

import com.ralbevex.onboarding.OnBoardingApp;

public class Resource {
    /**
     * Evaluated at class initialization, so the application context must already be available when
     * any member of this class is first used.
     */
    static Resources res = OnBoardingApp.Companion.applicationContext().getResources();

    static String fontPath = "fonts/[[d]].ttf";
    static final String PACKAGE_NAME = OnBoardingApp.Companion.applicationContext().getPackageName();

    public static float toDimen(int resId) {
        // Returns the dimension as a float pixel value scaled by the display metrics, without
        // rounding.
        return res.getDimension(resId);
    }

    public static int getPixelSizeForDimen(int resId) {
        // Rounds to whole pixels, and Android keeps any non-zero dimension at least one pixel.
        return res.getDimensionPixelSize(resId);
    }

    public static LayerDrawable layer(Drawable... drawables) {
        return new LayerDrawable(drawables);
    }

    public static int toColor(int resId) {
        return res.getColor(resId);
    }

    public static Spanned toHtmlSpan(int resId) {
        // Parses the resource string as HTML, so tags in it become styling spans.
        return Html.fromHtml(res.getString(resId));
    }

    public static int toInt(int resId) {
        return res.getInteger(resId);
    }

    public static int[] toIntArray(int resId) {
        return res.getIntArray(resId);
    }

    public static String toPluralString(int resId, int quantity, Object... formatArgs) {
        // The quantity picks the locale's plural form, and formatArgs fill the placeholders of
        // that form.
        return res.getQuantityString(resId, quantity, formatArgs);
    }

    public static String toString(int resId) {
        return res.getString(resId);
    }

    public static String toStringFormat(int resId, Object... formatArgs) {
        return res.getString(resId, formatArgs);
    }
    public static String toString(int resId, Object... formatArgs) {
        return res.getString(resId, formatArgs);
    }

    /**
     * Concatenates the strings of the given IDs in order with no separator, so IDs for "Hi " and
     * "there" give "Hi there". An empty argument list gives an empty string. The single-int call
     * inside resolves to toString(int), not back to this varargs overload.
     */
    public static String toString(int... resId) {
        StringBuilder myString = new StringBuilder();
        for (int i = 0; i < resId.length; i++)
            myString.append(Resource.toString(resId[i]));
        return myString.toString();
    }

    public static String[] toStringArray(int resId) {
        return res.getStringArray(resId);
    }

}
