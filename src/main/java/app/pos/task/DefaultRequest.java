/*
 * BaseQuery subclass always constructed with 0; the ObservedSet argument is neither stored nor
 * passed on.
 */
package app.pos.task;

import q00.BaseQuery;

public final class DefaultRequest
        extends BaseQuery {
    public DefaultRequest(ObservedSet observedSet) {
        super(0);
    }
}
