/*
 * Holds a font's family, style and path in final fields, plus a mutable typeface field that the
 * constructor leaves null.
 */
package lottie;

import android.graphics.Typeface;

public final class FontInfo {

    public final String fontFamily;
    public final String style;
    public final String path;
    public Typeface typeface;

    public FontInfo(String fontFamily, String style, String path) {
        this.fontFamily = fontFamily;
        this.style = style;
        this.path = path;
    }
}
