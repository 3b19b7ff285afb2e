package app.common2;

import app.auth.session.CoroutineHelper;

import java.io.Serializable;

/**
 * Hashtable collision list entry.
 */
public final class HashEntry implements Serializable {
  /** The key (or hash). */
  public final int       key;

  /** The value. */
  public int             value;

  /** The next entry in the hash chain. */
  public HashEntry       next;

  /**
   * Create new entry.
   * @param key
   * @param value
   * @param next
   */
  public HashEntry(int key, int value, HashEntry next) {
    this.key = key;
    this.value = value;
    this.next = next;
  }

  /**
   * {@inheritDoc}
   */
  @Override

  public Object clone() {

    // Clones the rest of the chain recursively, so the copy shares no entries with the original.
    return new HashEntry(key, value, (next != null) ? (HashEntry) next.clone() : null);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return CoroutineHelper.format("{0}={1}", key, Integer.valueOf(value));
  }
}
