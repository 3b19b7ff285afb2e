/*
 * A single yes-or-no check of whether an implementor is ready.
 */
package app.ui3;

public interface ValidityCheck {
    boolean isReady();
}
