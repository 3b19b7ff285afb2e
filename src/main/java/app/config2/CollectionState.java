/*
 * Holds a copied list of items plus an int limit, and bases equality, hashing and printing on the
 * items and the enabled flag only, so limit plays no part in any of them.
 */
package app.config2;

import java.util.ArrayList;

public final class CollectionState {
    public final ArrayList items;
    public final int limit;
    public final boolean enabled = false;

    public CollectionState(int i, ArrayList arrayList) {
        // Copying the input means later changes to the caller's list leave this state's items
        // unchanged.
        this.items = new ArrayList(arrayList);
        this.limit = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CollectionState)) {
            return false;
        }
        CollectionState collectionState = (CollectionState) obj;
        if (!this.items.equals(collectionState.items) || this.enabled != collectionState.enabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.enabled).hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
