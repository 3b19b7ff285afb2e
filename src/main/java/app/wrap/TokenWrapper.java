/*
 * Wraps one Payload, kept as the final field parser, set at construction.
 */
package app.wrap;

import payload.Payload;

public final class TokenWrapper {

    public final Payload parser;


    public TokenWrapper(Payload parser) {
        this.parser = parser;
    }
}
