package app.model2;

public final class BlankTaggedValue extends TaggedValue {
    public BlankTaggedValue(Object value) {
        // Tag is empty and the flag is false. Only the value varies.
        super(value, "", false);
    }
}
