/*
 * Term holding the given HashSet, exposed through the Set interface without copying.
 */
package value.tree;

import java.util.HashSet;
import java.util.Set;

public final class SetValue extends Term
{
    public final Set values;

    public SetValue(int i, HashSet hashset)
    {
        super();
        values = hashset;
    }
}
