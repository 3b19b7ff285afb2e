/*
 * Wraps one Payload in a public final field set at construction.
 */
package app.wrap;

import payload.Payload;

public final class ValueWrapper {
    public final Payload delegate;

    public ValueWrapper(Payload delegate) {
        this.delegate = delegate;

    }
}
