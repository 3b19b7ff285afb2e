/*
 * Handle for requesting a long count of items or cancelling.
 */
package reactive;

public interface Subscription {
    void cancel();

    void request(long j);
}
