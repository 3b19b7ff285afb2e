/*
 * Mutable holder with public fields and no behaviour, grouping ByteCursor nodes with
 * UnsignedIntRecord entries.
 */
package app.util.numeric;

import parser.ByteCursor;

public final class Frame {
    public int left;
    public int top;
    public long timestamp;
    public ByteCursor[] nodes;
    public int size;
    public int count;
    public short kind;
    public UnsignedIntRecord[] entries;
}
