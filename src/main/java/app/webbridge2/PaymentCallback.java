package app.webbridge2;

/**
 * The web page's host that ends the session when the page closes it.
 */
public interface PaymentCallback {
    void onCloseCurrentSession();
}
