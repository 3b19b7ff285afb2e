/*
 * Swaps one of Typeface's static font fields for a font loaded from the app's assets;
 * setDefaultFont loads the asset and replaceFont writes the field through reflection, so later
 * reads of that field get the new face.
 */
package com.ralbevex.onboarding.ui.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FontsOverride {
    public static void replaceFont(String str, Typeface typeface, Context context) {
        try {
            Field declaredField = Typeface.class.getDeclaredField(str);
            declaredField.setAccessible(true);
            // The instance argument is null, so str must name a static field; a missing field or
            // denied access is only logged at SEVERE under the context's class name.
            declaredField.set(null, typeface);
        } catch (NoSuchFieldException e) {
            Logger.getLogger(context.getClass().getName()).log(Level.SEVERE, e.getMessage());
        } catch (IllegalAccessException e2) {
            Logger.getLogger(context.getClass().getName()).log(Level.SEVERE, e2.getMessage());
        }
    }

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetPath) {
        replaceFont(staticTypefaceFieldName, Typeface.createFromAsset(context.getAssets(), fontAssetPath), context);
    }
}
