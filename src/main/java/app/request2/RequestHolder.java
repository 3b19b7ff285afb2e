/*
 * Wraps a single LanguageChangeListener reference in a final field set once.
 */
package app.request2;

public final class RequestHolder {
    public final LanguageChangeListener request;

    public RequestHolder(LanguageChangeListener requestPayload) {
        this.request = requestPayload;
    }
}
