/*
 * Tagged value with an empty tag and the flag cleared.
 */
package app.model2;

public final class BlankTaggedValue<T> extends TaggedValue {
    public BlankTaggedValue(T value) {
        super(value, "", false);
    }
}
