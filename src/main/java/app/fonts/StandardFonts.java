/*
 * Builds, once at class load, a read-only set of the standard PDF base font names (the Courier,
 * Helvetica and Times families plus Symbol and ZapfDingbats), so callers can test whether a font
 * name is one of them.
 */
package app.fonts;

import app.analytics.CommonUtils2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class StandardFonts {
    public static final Set standardFonts;

    static  {
        HashSet hashSet = new HashSet();
        hashSet.add("Courier");
        hashSet.add("Courier-Bold");
        hashSet.add("Courier-BoldOblique");
        hashSet.add("Courier-Oblique");
        hashSet.add("Helvetica");
        CommonUtils2.addStrings(hashSet, "Helvetica-Bold", "Helvetica-BoldOblique", "Helvetica-Oblique", "Symbol");
        CommonUtils2.addStrings(hashSet, "Times-Roman", "Times-Bold", "Times-BoldItalic", "Times-Italic");
        hashSet.add("ZapfDingbats");
        // Wrapping makes the shared set read-only; any attempt to add or remove names throws
        // UnsupportedOperationException.
        standardFonts = Collections.unmodifiableSet(hashSet);
    }
}
