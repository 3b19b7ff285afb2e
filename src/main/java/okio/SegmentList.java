/*
 * Presents an array of ByteStrings as a random-access list, with get and size read straight from
 * the array; a parallel int array is stored alongside.
 */
package okio;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;

public final class SegmentList extends AbstractList implements RandomAccess {
    public static final int ZERO;
    public final int[] directory;
    public final ByteString[] segments;

    static {
        ZERO = 0;
    }

    public SegmentList(ByteString[] segments, int[] directory) {
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public final boolean contains(Object value) {
        // Non-ByteString values are answered at once, with false here and -1 in indexOf and
        // lastIndexOf, before the base search runs.
        return value instanceof ByteString && super.contains((ByteString) value);
    }

    @Override
    public final Object get(int index) {
        // An index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
        return this.segments[index];
    }

    @Override
    public final int getSize() {
        return this.segments.length;
    }

    @Override
    public final int indexOf(Object value) {
        return value instanceof ByteString ? super.indexOf((ByteString) value) : -1;
    }

    @Override
    public final int lastIndexOf(Object value) {
        return value instanceof ByteString ? super.lastIndexOf((ByteString) value) : -1;
    }
}
