package app.util.numeric;

public final class UnsignedIntRecord implements Comparable {
    public int column;
    public int height;
    public int row;
    public int rank;
    public int width;
    public int offset;
    public int flags;
    // Orders records by the first field read as an unsigned 32-bit value
    @Override
    public final int compareTo(Object o) {
        UnsignedIntRecord that = (UnsignedIntRecord) o;
        return Long.valueOf( 0xFFFFFFFFL & column ).compareTo( 0xFFFFFFFFL & that.column );
    }
}
