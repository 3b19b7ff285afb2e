package app.common2;

import app.auth.session.CoroutineHelper;

import java.io.Serializable;

/**
 * This class represents an {@linkplain SimpleHashtable int hashtable}.
 * Int values can be inserted by using the put method. A value can be retrieved
 * by calling the get method with the associated key. By iterating through the
 * list of keys it is possible to enumerate through all members.
 * <p>
 * The {@linkplain SimpleHashtable int hashtable} has a capacity and a load
 * factor. The load factor indicates what percentage the {@linkplain SimpleHashtable
 * int hashtable} may be full before the capacity is automatically increased.
 * </p>
 *
 */
public final class SimpleHashtable implements Cloneable, Serializable {

  /** The hash table data. */
  public HashEntry[] table;

  /**
   * Number of elements in the hash table.
   *
   * @serial
   */
  public int         count;

  /**
   * Rehashes the content of the table into a bigger table. This method is
   * called automatically when the hashtable's size reaches the threshold.
   */
  private void rehash() {

    int oldCapacity = table.length;
    HashEntry[] oldTable = table;

    // Capacity grows to 2n+1. For example, 150 becomes 301, and the threshold becomes 225 at load
    // factor 0.75.
    int newCapacity = (oldCapacity * 2) + 1;
    HashEntry[] newTable = new HashEntry[newCapacity];

    threshold = (int) (newCapacity * loadFactor);
    table = newTable;

    // Entries are relinked into the new buckets, not copied, and order within a chain may reverse.
    for (int i = oldCapacity; i-- > 0;) {
      for (HashEntry old = oldTable[i]; old != null;) {
        HashEntry e = old;
        old = old.next;

        // Masking the sign bit keeps the index non-negative for negative keys.
        int index = (e.key & 0x7FFFFFFF) % newCapacity;
        e.next = newTable[index];
        newTable[index] = e;
      }
    }
  }

  /**
   * Returns the value mapped to the given key.
   * @param key the key to search for
   * @return the mapped value, or 0 if the key is not found
   */
  public int get(int key) {
    HashEntry[] tab = table;

    for (HashEntry e = tab[(key & 0x7FFFFFFF) % tab.length]; e != null; e = e.next) {
      if (e.key == key) {
        return e.value;
      }
    }
    // A missing key and a key mapped to 0 both return 0; use containsKey to tell them apart.
    return 0;
  }

  /**
   * Constructs a SimpleHashtable with the given initial capacity and
   * load factor.
   * @param initialCapacity the initial capacity of the SimpleHashtable
   * @param loadFactor the load factor of the SimpleHashtable
   * @exception IllegalArgumentException if the initial capacity is less than
   *                zero.
   */
  public SimpleHashtable(int initialCapacity, float loadFactor) {

    if (initialCapacity < 0) {
      throw new IllegalArgumentException(
          CoroutineHelper.format("Illegal Capacity: {0}", Integer.valueOf(initialCapacity)));
    }
    if (loadFactor <= 0) {
      throw new IllegalArgumentException(CoroutineHelper.format("Illegal Load: {0}",
          Float.valueOf(loadFactor)));
    }
    // Zero capacity becomes 1 so the modulo in get and put never divides by zero.
    if (initialCapacity == 0) {
      initialCapacity = 1;
    }

    this.loadFactor = loadFactor;
    table = new HashEntry[initialCapacity];
    // The threshold truncates. For example, 1 * 0.75 gives 0, so the first put rehashes to
    // capacity 3.
    threshold = (int) (initialCapacity * loadFactor);
  }

  public void put(int key, int value) {
    // Makes sure the key is not already in the SimpleHashtable.
    HashEntry[] tab = table;
    int hash = key & 0x7FFFFFFF;
    int index = hash % tab.length;

    // An existing key keeps its entry and the count; only its value is replaced.
    for (HashEntry e = tab[index]; e != null; e = e.next) {
      if (e.key == key) {
        e.value = value;
        return;
      }
    }

    // The check runs before inserting. With the default threshold of 112, the 113th distinct key
    // triggers the rehash.
    if (count >= threshold) {
      // Rehash the table if the threshold is exceeded
      rehash();

      // rehash replaced the table, so the bucket index must be recomputed against the new length.
      tab = table;
      hash = key & 0x7FFFFFFF;
      index = hash % tab.length;
    }

    // Creates the new entry.
    HashEntry e = new HashEntry(key, value, tab[index]);
    // New entries go at the head of their chain.
    tab[index] = e;
    ++count;
  }

  /**
   * Constructs a SimpleHashtable with the given initial capacity.
   * @param initialCapacity the initial capacity of the SimpleHashtable.
   * @exception IllegalArgumentException if the initial capacity is less
   *                than zero.
   */
  public SimpleHashtable(int initialCapacity) {
    this(initialCapacity, 0.75f);
  }

  /**
   * Constructs a new, empty SimpleHashtable with the default initial capacity
   * (150) and default load factor (0.75).
   */
  public SimpleHashtable() {
    this(150, 0.75f);
  }

  /**
   * Clones the hashtable together with its entries.
   * @return a clone of the hashtable
   */
  @Override
  public Object clone() {

    SimpleHashtable t = new SimpleHashtable(table.length, loadFactor);
    t.table = new HashEntry[table.length];

    for (int i = table.length; i-- > 0;) {
      t.table[i] = (table[i] != null) ? (HashEntry) table[i].clone() : null;
    }
    // The constructor derives the threshold from the same length and load factor, so it matches
    // the source.
    t.count = count;
    return t;

  }

  /**
   * The load factor for the hashtable.
   */
  public final float loadFactor;

  /**
   * The next size value at which to resize (capacity * load factor).
   */

  public int threshold;

  /**
   * Checks whether the Hashtable contains the given key and returns true
   * if found. Otherwise false will be returned.
   * @param key the key to search for
   * @return true if the key is found, otherwise false
   */
  public boolean containsKey(int key) {
    HashEntry[] tab = table;

    for (HashEntry e = tab[(key & 0x7FFFFFFF) % tab.length]; e != null; e = e.next) {
      if (e.key == key) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns an array of int containing all the keys contained in the Hashtable.
   * @return all keys contained in the Hashtable
   */

  public int[] keys() {

    HashEntry[] tab = table;
    // Sized by count, so there is exactly one slot per stored key.
    int[] keys = new int[count];
    int index = 0;

    // Walks the buckets from last to first, so keys come out in bucket order, not insertion order.
    for (int i = tab.length, j = 0; j < index || i-- > 0;) {
      for (HashEntry e = tab[i]; e != null; ++j) {
        HashEntry ee = e;
        e = e.next;
        keys[j] = ee.key;
      }
    }
    return keys;
  }
}
