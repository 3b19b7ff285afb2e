/*
 * Abstract base for tree terms; each instance passes 0 to the TaggedValue constructor.
 */
package value.tree;

public abstract class Term extends value.core.TaggedValue
{
    protected Term()
    {
        super(0);
    }
}
