/*
 * An input filter that keeps only letters and single spaces from each inserted chunk of text.
 */
package com.zalmevex.apblib.util;

import android.text.InputFilter;
import android.text.Spanned;

public final class LettersOnlyInputFilter implements InputFilter {

    /**
     * The flag is kept between calls, so a space accepted at the end of one chunk blocks a space
     * at the start of the next.
     */
    public boolean lastWasSpace = false;

    @Override
    public final CharSequence filter(final CharSequence source,
                                     final int start,
                                     final int end,
                                     final Spanned dest,
                                     final int dstart,
                                     final int dend) {
        StringBuilder filtered = new StringBuilder();

        for (int i = start; i < end; i++) {
            char character = source.charAt(i);
            // Example with lastWasSpace false: for a, space, space, b, 1 the output is a, one
            // space, then b. The second space is dropped, and so is the digit because it is not a
            // letter.
            if (Character.isLetter(character) || (character == ' ' && !lastWasSpace)) {
                filtered.append(character);
                if (character == ' ') {
                    lastWasSpace = true;
                } else {
                    lastWasSpace = false;
                }
            }
        }

        return filtered.toString();
    }

}
