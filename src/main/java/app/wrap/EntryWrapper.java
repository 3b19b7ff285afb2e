/*
 * Wraps one Payload in a public final field set at construction.
 */
package app.wrap;

import payload.Payload;

public final class EntryWrapper {

    public final Payload delegate;

    public EntryWrapper(Payload delegate) {
        this.delegate = delegate;

    }

}
