/*
 * Term wrapping one Serializable object, exposed as a plain Object field.
 */
package value.tree;

import java.io.Serializable;

public final class ObjectValue extends Term
{
    public final Object value;

    public ObjectValue(int i, Serializable serializable)
    {
        super();
        value = serializable;
    }
}
