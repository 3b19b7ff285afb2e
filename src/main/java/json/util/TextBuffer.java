/*
 * Collects text into a list of filled char segments plus one current segment, and builds the
 * String only when asked. The first append after construction calls ensureCapacity, which borrows
 * a pooled array from the BufferRecycler or allocates one, and sets segmentState to -1. Later
 * appends fill the current segment and call expandCurrentSegment when it runs out; this moves the
 * full segment into the list and starts a larger one. contentsAsString joins the list and the
 * current segment and caches the result until the next append clears it.
 */
package json.util;

import java.util.ArrayList;

public final class TextBuffer {
    public static final char[] EMPTY_CHARS = new char[0];
    public final BufferRecycler bufferRecycler;
    /**
     * Null until the first ensureCapacity call; appends rely on it being set by then.
     */
    public char[] currentSegment;
    public int currentSegmentSize;
    public ArrayList segments;
    /**
     * A value of 0 at construction means nothing has been appended. ensureCapacity sets it to -1,
     * after which appends no longer reset the buffer.
     */
    public int segmentState;
    public boolean segmentsAdded;
    /**
     * Total chars held in the segments list, not counting the current segment.
     */
    public int segmentsLength;
    public char[] resultChars;
    public String resultString;

    public TextBuffer(BufferRecycler recycler) {
        this.bufferRecycler = recycler;
    }

    /**
     * Copies length chars of str starting at start. Example: with a 1000-char segment that has 990
     * used, a 25-char append copies 10 chars, expands to a 1500-char segment, then copies the
     * other 15 there, leaving currentSegmentSize at 15.
     */
    public final void appendFromString(int start, int length, String str) {
        if (this.segmentState >= 0) {
            ensureCapacity(length);
        }
        // Any append invalidates the cached results.
        this.resultChars = null;
        this.resultString = null;
        char[] segment = this.currentSegment;
        int capacity = segment.length;
        int size = this.currentSegmentSize;
        int free = capacity - size;
        if (free >= length) {
            str.getChars(start, start + length, segment, size);
            this.currentSegmentSize += length;
            return;
        }
        if (free > 0) {
            int end = start + free;
            str.getChars(start, end, segment, size);
            length -= free;
            start = end;
        }
        // Each pass expands first, since the current segment is full at this point. A new segment
        // holds at most 262144 chars, so very long input spans several segments.
        while (true) {
            expandCurrentSegment();
            int min = Math.min(this.currentSegment.length, length);
            str.getChars(start, start + min, this.currentSegment, 0);
            this.currentSegmentSize += min;
            start += min;
            length -= min;
            if (length <= 0) {
                return;
            }
        }
    }

    /**
     * Same steps as appendFromString, copying from a char array instead of a String.
     */
    public final void appendChars(char[] chars, int start, int length) {
        if (this.segmentState >= 0) {
            ensureCapacity(length);
        }
        this.resultChars = null;
        this.resultString = null;
        char[] segment = this.currentSegment;
        int capacity = segment.length;
        int size = this.currentSegmentSize;
        int free = capacity - size;
        if (free >= length) {
            System.arraycopy(chars, start, segment, size, length);
            this.currentSegmentSize += length;
            return;
        }
        if (free > 0) {
            System.arraycopy(chars, start, segment, size, free);
            start += free;
            length -= free;
        }
        // The loop runs at least once, because reaching it means the current segment is full.
        do {
            expandCurrentSegment();
            int min = Math.min(this.currentSegment.length, length);
            System.arraycopy(chars, start, this.currentSegment, 0, min);
            this.currentSegmentSize += min;
            start += min;
            length -= min;
        } while (length > 0);
    }

    public final String contentsAsString() {
        if (this.resultString == null) {
            char[] chars = this.resultChars;
            if (chars != null) {
                this.resultString = new String(chars);
            } else {
                int state = this.segmentState;
                // A segmentState of 0 means nothing was appended, so the result is empty.
                if (state >= 0) {
                    this.resultString = "";
                } else {
                    int totalSegments = this.segmentsLength;
                    int size = this.currentSegmentSize;
                    // With no completed segments, the current one alone holds the text.
                    if (totalSegments == 0) {
                        String str = "";
                        this.resultString = size != 0 ? new String(this.currentSegment, 0, size) : str;
                    } else {
                        // The builder is sized to the exact total char count.
                        StringBuilder builder = new StringBuilder(totalSegments + size);
                        ArrayList list = this.segments;
                        if (list != null) {
                            int count = list.size();
                            for (int index = 0; index < count; index++) {
                                char[] segment = (char[]) this.segments.get(index);
                                // Segments are appended whole, because appends only move a segment
                                // into the list after filling it.
                                builder.append(segment, 0, segment.length);
                            }
                        }
                        builder.append(this.currentSegment, 0, this.currentSegmentSize);
                        this.resultString = builder.toString();
                    }
                }
            }
        }
        return this.resultString;
    }

    public final void expandCurrentSegment() {
        if (this.segments == null) {
            this.segments = new ArrayList();
        }
        char[] segment = this.currentSegment;
        // Moves the full current segment into the list, adds its length to the count, and starts
        // an empty larger one.
        this.segmentsAdded = true;
        this.segments.add(segment);
        this.segmentsLength += segment.length;
        this.currentSegmentSize = 0;
        int length = segment.length;
        // Grow by half, clamped between 1000 and 262144 chars
        int newLength = length + (length >> 1);
        // Example: 1000 grows to 1500; 600 would give 900 and is raised to 1000; 200000 would give
        // 300000 and is capped at 262144.
        if (newLength >= 1000) {
            if (newLength > 262144) {
                newLength = 262144;
            }
        } else {
            newLength = 1000;
        }
        this.currentSegment = new char[newLength];
    }

    /**
     * Same growth as expandCurrentSegment, but this returns the new, empty segment to the caller.
     */
    public final char[] finishCurrentSegment() {
        if (this.segments == null) {
            this.segments = new ArrayList();
        }
        this.segmentsAdded = true;
        this.segments.add(this.currentSegment);
        int length = this.currentSegment.length;
        this.segmentsLength += length;
        this.currentSegmentSize = 0;
        int newLength = length + (length >> 1);
        if (newLength >= 1000) {
            if (newLength > 262144) {
                newLength = 262144;
            }
        } else {
            newLength = 1000;
        }
        char[] segment = new char[newLength];
        this.currentSegment = segment;
        return segment;
    }

    /**
     * Resets the buffer to empty: the size counters go to zero and segmentState to -1. The current
     * segment is replaced only when it is missing or shorter than minLength.
     */
    public final void ensureCapacity(int minLength) {
        this.segmentState = -1;
        int needed = minLength + 0;
        char[] segment = this.currentSegment;
        if (segment == null || needed > segment.length) {
            char[] array;
            BufferRecycler recycler = this.bufferRecycler;
            if (recycler != null) {
                // Take the recycler's pooled buffer in slot 2 if it is big enough
                int minimum = BufferRecycler.CHAR_BUFFER_LENGTHS[2];
                if (needed < minimum) {
                    needed = minimum;
                }
                char[][] buffers = recycler.charBuffers;
                array = buffers[2];
                // A pooled array that is missing or too small is left in place and a new array is
                // allocated. Otherwise the slot is nulled, so no other user gets the same array
                // while this buffer holds it.
                if (array == null || array.length < needed) {
                    array = new char[needed];
                } else {
                    buffers[2] = null;
                }
            } else {
                // Without a recycler the array is at least 1000 chars, so a minLength of 50 yields
                // 1000.
                array = new char[Math.max(needed, 1000)];
            }
            this.currentSegment = array;
        }
        this.segmentsLength = 0;
        this.currentSegmentSize = 0;
    }

    /**
     * Returns the same cached string as contentsAsString.
     */
    @Override
    public final String toString() {
        return contentsAsString();
    }
}
