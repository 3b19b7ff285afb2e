package com.facebook.imagepipeline.nativecode;

/**
 * The app's own number helper, kept under the package and name its callers use (it is not part of
 * Fresco): n reads an amount typed or sent as text.
 */
public final class NumberHelpers {

    private NumberHelpers() {
    }

    /**
     * The amount in the text as a double: thousands commas and surrounding spaces are ignored, and
     * null or text that is not a number reads as 0.
     */
    public static double n(String text) {
        if (text == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
