/*
 * Joins the FuseableQueue operations and Disposable into one type.
 */
package app.queue;

import reactivedisposal.Disposable;

public interface FuseableSubscriber extends FuseableQueue, Disposable {
}
