package io.reactivex.internal.functions;

/**
 * The null check of Rx results.
 */
public final class e_2 {

    private e_2() {
    }

    /** Returns value, or throws NullPointerException with message when it is null. */
    public static Object d(Object value, String message) {
        return ObjectHelper.requireNonNull(value, message);
    }
}
