/*
 * Value holding three lists, each stored as the very ArrayList passed in, with no copy made.
 */
package value.tree;

import java.util.ArrayList;
import java.util.List;

public final class ListValue extends value.core.Value
{
    public final List first;

    public final List second;

    public final List third;

    public ListValue(ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2)
    {
        first = arraylist;
        second = arraylist1;
        third = arraylist2;
    }
}
