/*
 * Raw-typed abstract Comparator declaring no members; subclasses supply compare.
 */
package com.zalmevex.apblib.payments.genrerics;

import java.util.Comparator;

public abstract class ItemComparator implements Comparator {
}
