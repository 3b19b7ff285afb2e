package app.collect;

import ai.dalnelin.androidsdk.NullOnlyCast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds an empty list field, but no instance is ever returned because the constructor always
 * throws.
 */
public final class ListCopier {
    public final ArrayList items = new ArrayList<>();

    /**
     * Always throws a NullPointerException, so any caller creating this class fails here.
     */
    public ListCopier() {
        throw null;
    }

    /**
     * Returns a new empty list only when the input is empty; a null list throws at iterator().
     */
    public static ArrayList copyList(List list) {
        ArrayList result = new ArrayList<>();
        Iterator it = list.iterator();
        // A non-empty list always throws; only an empty list returns a result.
        if (it.hasNext()) {
            NullOnlyCast.m(it.next());
            new ListCopier();
            throw null;
        }
        return result;
    }
}
