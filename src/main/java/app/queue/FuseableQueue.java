/*
 * A SimpleQueue that also answers requestFusion, taking and returning an int mode.
 */
package app.queue;

public interface FuseableQueue extends SimpleQueue {
    int requestFusion(int mode);
}
