/*
 * Wraps an AadhaarRegistrationFragment handler and disables it as soon as the holder is built.
 */
package app.gesture2;

public final class GestureHandlerHolder {

    public final AadhaarRegistrationFragment handler;

    public GestureHandlerHolder(final AadhaarRegistrationFragment handler) {
        this.handler = handler;
        handler.setEnabled(false);
    }

}
