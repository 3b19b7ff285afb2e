/*
 * Immutable holder pairing a value with a text tag and a flag.
 */
package app.model2;

public abstract class TaggedValue {
    public final Object value;
    public final String tag;
    public final boolean flagged;

    public TaggedValue(Object value, String tag, boolean flagged) {
        this.value = value;
        this.tag = tag;
        this.flagged = flagged;
    }
}
