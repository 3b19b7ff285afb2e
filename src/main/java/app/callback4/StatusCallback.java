/*
 * Callback receiving a text message and a success flag from a toggle.
 */
package app.callback4;

public interface StatusCallback {
    void onMessage(String message);

    void onToggled(boolean isSuccess);
}
