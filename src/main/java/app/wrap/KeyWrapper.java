/*
 * Wraps one Payload in a public final field set at construction.
 */
package app.wrap;

import payload.Payload;

public final class KeyWrapper {
    public final Payload delegate;

    public KeyWrapper(Payload delegate) {
        this.delegate = delegate;

    }
}
