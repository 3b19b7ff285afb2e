/*
 * Pairs a ReentrantLock with a plain int count field.
 */
package app.image2;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedCounter {
  public final ReentrantLock lock = new ReentrantLock();
  public int count;
}
