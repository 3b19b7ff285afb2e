/*
 * Accepts file names in one of two modes fixed at construction: mode 0 needs a Pattern and
 * requires a full-name match, and any other mode needs a String and requires exact equality.
 */
package app.concurrent;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.regex.Pattern;

public final class PatternFilter implements FilenameFilter {
    public final Serializable filterValue;
    public final int mode;

    public PatternFilter(Serializable value, int mode) {
        this.mode = mode;
        this.filterValue = value;
    }

    public final boolean accept(File dir, String name) {
        Serializable obj = filterValue;
        boolean result;
        switch (mode) {
            case 0:
                // matches() tests the whole name, so pattern "a.*" accepts "abc" but rejects
                // "xabc"; a value of the wrong type throws ClassCastException.
                result = ((Pattern) obj).matcher(name).matches();
                break;
            default:
                result = name.equals((String) obj);
                break;
        }
        return result;
    }

}
