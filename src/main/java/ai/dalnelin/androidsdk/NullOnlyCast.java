/*
 * Accepts only null; any non-null argument throws ClassCastException.
 */
package ai.dalnelin.androidsdk;

public abstract class NullOnlyCast {
    public static void m(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
