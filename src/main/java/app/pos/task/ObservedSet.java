/*
 * ObservableBase subclass that keeps a reference to the given HashSet as its items; the int and
 * QueryCallback arguments are not stored.
 */
package app.pos.task;

import java.util.HashSet;
import java.util.Set;

import q00.QueryCallback;

import rr.ObservableBase;

public final class ObservedSet
        extends ObservableBase {
    public final Set items;

    public ObservedSet(int i, HashSet hashSet, QueryCallback queryCallback) {
        this.items = hashSet;
    }
}
