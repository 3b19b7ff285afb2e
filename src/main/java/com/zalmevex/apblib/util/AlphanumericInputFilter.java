/*
 * An input filter that accepts or rejects each inserted chunk of text as a whole.
 */
package com.zalmevex.apblib.util;

import android.text.InputFilter;
import android.text.Spanned;

public final class AlphanumericInputFilter implements InputFilter {

    /**
     * The ,-\/ part is a range from comma to slash, so besides letters, digits and space it admits
     * comma, hyphen, full stop and slash.
     */
    public final String allowedPattern = "[a-zA-Z0-9 ,-\\/]+";

    @Override
    public final CharSequence filter(final CharSequence source,
                                     final int start, final int end,
                                     final Spanned dest, final int dstart, final int dend) {
        // Returning source keeps the chunk and returning an empty string drops it, so a paste such
        // as ab#c is refused entirely.
        return source.equals("")
                ? source
                : source.toString().matches(allowedPattern)
                ? source
                : "";
    }

}
