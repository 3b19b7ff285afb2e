package app.transfer;

import base.ByteReader;

/**
 * Base for tagged values that passes its flag and 3 to ByteReader and stores an untyped value with
 * an int type code.
 */
public abstract class TaggedValue extends ByteReader {

    public final int type;
    public final Object value;

    public TaggedValue(boolean flag, Object value, int type) {
        super(flag, 3);
        this.type = type;
        this.value = value;
    }

    public final String getText() {
        // Types 1, 2 and every other type all cast the value to String, so a null value gives null
        // and a non-String value throws ClassCastException.
        switch (this.type) {
            case 1:
            case 2:
                return (String) this.value;
            default:
                return (String) this.value;
        }
    }
}
