/*
 * Deduplicates strings: addSymbol returns the stored copy of a symbol or stores the new one. Each
 * hash slot in symbols holds one entry, and further entries whose slot is taken go onto a linked
 * chain in collisionChains at slot index >> 1, so two slots share a chain. The table doubles once
 * size reaches threshold. A table built over shared arrays copies them before its first change,
 * leaving the sharer's arrays untouched.
 */
package app.support;

public final class SymbolTable {

    // Primary hashed array of symbols
    public String[] symbols;

    // Secondary "spill over" array(s) for symbol entries; elements are linked list "buckets"
    public SharedCallbackAdapter[] collisionChains;

    // Number of symbols stored in the table
    public int size;

    // Bit mask to use along with hash code
    public int mask;

    // Number of primary entries that can be added before resize; usually somewhere
    // under 3/4
    public int threshold;

    // Whether added symbols are interned
    public boolean intern;

    public final int depth;

    // Whether the arrays belong to this table; shared arrays are copied before the first change
    public boolean ownsArrays;


    /**
     * Constructs a new {SymbolTable}.
     */
    public SymbolTable() {
        this.intern = true;
        this.depth = 1;
        this.ownsArrays = true;
        // Doubling from 4 ends at 128 slots, giving 64 chains, mask 127 and threshold (int)(128 *
        // 0.75 + 0.5) = 96.
        int initialCapacity = 4;
        while (initialCapacity < 128) {
            initialCapacity = initialCapacity + initialCapacity;
        }
        this.symbols = new String[initialCapacity];
        this.collisionChains = new SharedCallbackAdapter[(initialCapacity >> 1)];
        this.mask = initialCapacity - 1;
        this.size = 0;
        double rf = 0.75f;
        this.threshold = (int) ((initialCapacity * rf) + 0.5);
    }

    /**
     * The given arrays are used as they are until the first stored addition, which copies them or
     * resizes into new ones; mask must equal the symbols length minus one, a power of two, with
     * collisionChains half that length.
     */
    public SymbolTable(boolean mShouldIntern, String[] mExactChain, SharedCallbackAdapter[] mExactCallback, int size, int mLifecycle, int mask, int depth) {
        this.intern = mShouldIntern;
        this.symbols = mExactChain;
        this.collisionChains = mExactCallback;
        this.size = size;
        this.threshold = mLifecycle;
        this.mask = mask;
        this.depth = depth;
        ownsArrays = false;
    }

    /**
     * Same polynomial as String.hashCode for non-empty strings: ab gives 97 * 31 + 98 = 3105,
     * which mask 127 puts in slot 33. An empty string throws here, which addSymbol avoids by
     * returning early.
     */
    public static int hash(String symbol) {
        int hash = symbol.charAt(0);
        for (int i = 1, len = symbol.length(); i < len; i++) {
            hash = (hash * 31) + symbol.charAt(i);
        }
        return hash;
    }



    /**
     * Returns the stored symbol equal to the given one, adding it to the table
     * first if it is not there yet.
     */
    public final String addSymbol(String symbol) {
        int length = symbol.length();
        // Empty input returns an empty string without storing it or changing size.
        if (length < 1) {
            return "";
        }
        int index = hash(symbol) & mask;
        String symbol2 = symbols[index];
        // A free primary slot means the symbol is absent, so the chain is not searched; a taken
        // slot is compared by length first, then character by character.
        if (symbol2 != null) {
            if (symbol2.length() == length) {
                int charIndex = 0;
                while (charIndex < length && symbol2.charAt(charIndex) == symbol.charAt(charIndex)) {
                    charIndex++;
                }
                if (charIndex == length) {
                    return symbol2;
                }
            }
            // Slots 2k and 2k+1 share chain k; the walk compares each node's symbol with equals
            // until the chain ends.
            SharedCallbackAdapter zzb = collisionChains[index >> 1];
            if (zzb != null) {
                String symbol3 = (String) zzb.primary;

                SharedCallbackAdapter next = (SharedCallbackAdapter) zzb.secondary;
                while (true) {
                    if (!symbol3.equals(symbol)) {
                        if (next == null) {
                            symbol3 = null;
                            break;
                        }
                        symbol3 = (String) next.primary;
                        next = (SharedCallbackAdapter) next.secondary;
                    } else {
                        break;
                    }
                }
                if (symbol3 != null) {
                    return symbol3;
                }
            }
        }

        // Only new symbols reach here. Growth doubles the slots, chain count and threshold, for
        // example from 128 to 256 slots and from 96 to 192 when the 97th symbol arrives, then
        // rehashes every primary and chained symbol with the new mask.
        if (size >= threshold) {
            String[] oldSymbols = symbols;
            int len = oldSymbols.length;
            int newLen = len + len;
            SharedCallbackAdapter[] oldBuckets = collisionChains;
            symbols = new String[newLen];
            collisionChains = new SharedCallbackAdapter[(newLen >> 1)];

            mask = newLen - 1;
            threshold += threshold;
            int count = 0;
            // Let's do quick rehashing; start with primary hash area
            for (int i = 0; i < len; i++) {
                String symbol4 = oldSymbols[i];
                if (symbol4 != null) {
                    count++;
                    int index2 = hash(symbol4) & mask;
                    String symbol5 = symbols[index2];
                    if (symbol5 == null) {
                        symbols[index2] = symbol4;
                    } else {
                        int index3 = index2 >> 1;
                        collisionChains[index3] = new SharedCallbackAdapter(symbol4, collisionChains[index3]);
                    }
                }
            }
            // and then secondary buckets
            int bucketLen = len >> 1;
            for (int i2 = 0; i2 < bucketLen; i2++) {
                SharedCallbackAdapter inBucket = oldBuckets[i2];
                while (inBucket != null) {
                    count++;
                    String symbol6 = (String) inBucket.primary;
                    int index4 = hash(symbol6) & mask;
                    String symbol7 = symbols[index4];
                    if (symbol7 == null) {
                        symbols[index4] = symbol6;
                    } else {
                        int index5 = index4 >> 1;
                        collisionChains[index5] = new SharedCallbackAdapter(symbol6, collisionChains[index5]);
                    }
                    inBucket = (SharedCallbackAdapter) inBucket.secondary;
                }
            }
            // Every stored symbol must be moved exactly once; any mismatch between the count and
            // size throws IllegalStateException.
            if (count != size) {
                throw new IllegalStateException("Internal error on SymbolTable.rehash(): had " + size + " entries; now have " + count + ".");
            }
            // The slot is recomputed because the mask changed.
            index = mask & hash(symbol);
        } else if (!ownsArrays) {
            String[] oldSyms = this.symbols;
            int size = oldSyms.length;
            String[] newSyms = new String[size];
            System.arraycopy(oldSyms, 0, newSyms, 0, size);
            symbols = newSyms;
            SharedCallbackAdapter[] oldBuckets2 = this.collisionChains;
            int len2 = oldBuckets2.length;
            SharedCallbackAdapter[] newBuckets = new SharedCallbackAdapter[len2];
            System.arraycopy(oldBuckets2, 0, newBuckets, 0, len2);
            collisionChains = newBuckets;
            ownsArrays = true;
        }
        ++this.size;
        // Interning applies only to newly stored symbols; a hit above returns the instance stored
        // earlier.
        if (intern) {
            symbol = symbol.intern();
        }
        String symbol8 = this.symbols[index];
        if (symbol8 == null) {
            this.symbols[index] = symbol;
        } else {
            // New chain nodes go at the head, so the newest collision is found first.
            int index6 = index >> 1;
            this.collisionChains[index6] = new SharedCallbackAdapter((Object) symbol, (Object) this.collisionChains[index6]);
        }
        return symbol;
    }


}
