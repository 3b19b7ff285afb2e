/*
 * Untyped queue contract with four operations: offer, poll, isEmpty and clear.
 */
package app.queue;

public interface SimpleQueue {
    boolean offer(Object value);

    Object poll();

    boolean isEmpty();

    void clear();
}
