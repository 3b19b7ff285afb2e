/*
 * A SimpleQueue subtype that declares no operations of its own.
 */
package app.queue;

public interface BasicQueue extends SimpleQueue {
}
