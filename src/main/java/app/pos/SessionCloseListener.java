/*
 * No-argument callback with one method; a lambda or method reference fits.
 */
package app.pos;

public interface SessionCloseListener {
    void onCloseCurrentSession();
}
