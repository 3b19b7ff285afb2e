package app.network4;

import com.adobe.xmp.XMPException;
import com.google.common.collect.e1_2;
import com.google.common.collect.q1_2;
import com.google.common.collect.y_2;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.SortedSet;

import app.analytics.StringConcat;

import app.image.ImageLoader;

import app.xmp.XmpDateTime;

// Library parts of app/network4/MiscUtils.java, moved here unchanged: xmpcore and Guava helpers that no source
// calls; the libraries hold them.
abstract class MiscUtilsLibraryParts {
    /**
     * Throws if the schema namespace URI is null or the length is zero.
     *
     * @param nameSpace The namespace of the schema.
     * @throws XMPException If the namespace is empty.
     */
    public static void checkNamespace(String nameSpace) throws XMPException {
        if (nameSpace == null || nameSpace.length() == 0) {
            throw new XMPException("Empty schema namespace URI", 4);
        }
    }
    /**
     * Checks only the first length elements. For example, length 2 over {x, null} throws, and the
     * message names index 1.
     */
    public static void checkNonNullElements(int length, final Object[] elements) {
        for (int i = 0; i < length; i++) {
            if (elements[i] == null) {
                throw new NullPointerException(StringConcat.concatMixed(20, "at index ", i));
            }
        }
    }
    /**
     * Zero is allowed. The hint must be non-null, because its length sizes the message.
     */
    public static void checkNonNegative(int count, String hint) {
        if (count < 0) {
            throw new IllegalArgumentException(new StringBuilder(40 + hint.length())
                    .append(hint)
                    .append(" cannot be negative but was: ")
                    .append(count)
                    .toString());
        }
    }
    /**
     * Converts one Windows-1252 byte to UTF-8. Bytes below 0x80 pass through unchanged, and the
     * five codes cp1252 leaves undefined become a space. For example, 0xE9 gives C3 A9.
     */
    public static byte[] cp1252ToUtf8(byte b) {
        int uByte = b & 255;
        try {
            if (uByte >= 0x80) {
                switch (uByte) {
                    case 0x81:
                    case 0x8D:
                    case 0x8F:
                    case 0x90:
                    case 0x9D:
                        return new byte[]{0x20};
                    default:
                        return new String(new byte[]{ b }, "cp1252").getBytes("UTF-8");
                }
            }
            return new byte[]{b};
        }
        catch (UnsupportedEncodingException ignore) {
        }
        // Reached only if a charset is unavailable; the byte is returned as is.
        return new byte[]{b};
    }
    /**
     * Size must be a power of two from 2 to 2^30. Tables of up to 256 entries use bytes, up to
     * 65536 use shorts, and larger ones use ints. For example, 300 is rejected and 512 gives
     * short[512].
     */
    public static Object newTable(int size) {
        if (size < 2
                || size > (1 << 30)
                || Integer.highestOneBit(size) != size) {
            throw new IllegalArgumentException(StringConcat.concatMixed(52, "must be power of 2 between 2^1 and 2^30: ", size));
        }
        else {
            if (size <= 256) {
                return new byte[size];
            }
            else {
                if (size <= 65536) {
                    return new short[size];
                }
                return new int[size];
            }
        }
    }
    public static boolean hasEqualComparator(Iterable<?> target, Comparator<?> comparator) {
        // getClass() throws NullPointerException on a null argument before any other work.
        comparator.getClass();
        target.getClass();
        Comparator<?> c;
        if (target instanceof SortedSet) {
            SortedSet<?> sorted = (SortedSet<?>) target;
            c = sorted.comparator();
            if (c == null) {
                // A SortedSet with natural ordering reports a null comparator, which is replaced
                // by e1_2.a before comparing.
                c = e1_2.a;
            }
            return comparator.equals(c);
        }
        else {
            if (target instanceof q1_2) {
                c = ((y_2) (q1_2) target).d;
                return comparator.equals(c);
            }
            return false;
        }
    }
    /**
     * Returns the hash code for {@code set}.
     */
    public static int setHashCode(Set<?> set) {
        int hashCode = 0;
        for (Object element : set) {
            // Sums the element hashes with int wraparound, so element order never matters. Null
            // counts as 0, and ~~ leaves the value unchanged.
            hashCode = ~~(hashCode + ((element == null) ? 0 : element.hashCode()));
        }
        return hashCode;
    }
    /**
     * Finds the entry for {@code key} (and {@code value}, if {@code values} is non-null), unlinks
     * it from its chain and returns its index, or -1 if there is none.
     *
     * @param key      The element.
     * @param value    the value to match, only checked if {@code values} is non-null.
     * @param mask     {@code size - 1} of the table.
     * @param table    1-, 2- or 4-byte entries, read with {@link #getFromTable}, holding the index
     *                 plus one of each chain's first entry.
     * @param next     per entry, the hash bits above the mask and the index plus one of the next
     *                 entry in the chain.
     * @param keys     the keys by index.
     * @param values   the values by index, or {@code null}.
     * @return the index of the found key, or -1.
     */
    public static int findInTable(
            Object key, Object value, int mask, Object table, int[] next, Object[] keys, Object[] values) {
        int keyHash = hashOf(key);
        // Low bits pick the bucket, and the bits above the mask are compared before equals is
        // called. For example, mask 7 and hash 0x2B give bucket 3 and searchStart 0x28.
        int tableIndex = keyHash & mask;
        int keyIndex = getFromTable(tableIndex, table);
        // Zero marks an empty bucket or chain end, which is why indices are stored plus one.
        if (keyIndex == 0) {
            return -1;
        }

        int searchMask = ~mask;
        int searchStart = keyHash & searchMask;
        int currentIndexPlusOne = keyIndex;
        int leadingIndexPlusOne = -1;

        do {
            int currentIndex = currentIndexPlusOne - 1;
            int currentNext = next[currentIndex];
            int currentHash = currentNext & searchMask;

            if (currentHash == searchStart
                    && ImageLoader.objectsEqual(key, keys[currentIndex])
                    && (values == null || ImageLoader.objectsEqual(value, values[currentIndex]))) {
                // Unlink the found entry from its chain.
                int nextIndexPlusOne = currentNext & mask;
                if (leadingIndexPlusOne == -1) {
                    // The entry is the chain's first one.
                    setInTable(tableIndex, nextIndexPlusOne, table);
                } else {
                    // Replaces only the predecessor's link bits and keeps its stored hash bits.
                    next[leadingIndexPlusOne - 1] =
                            (nextIndexPlusOne & mask) | (next[leadingIndexPlusOne - 1] & searchMask);
                }
                return currentIndexPlusOne - 1;
            } else {
                leadingIndexPlusOne = currentIndexPlusOne;
                currentIndexPlusOne = currentNext & mask;
            }
        } while (currentIndexPlusOne != 0);

        return -1;
    }
    /**
     * Builds an ISO 8601 string and stops at the first zero month or day. For example, year 7 and
     * month 3 with day 0 give "0007-03".
     */
    public static String formatDateTime(final XmpDateTime value) {
        final StringBuffer buffer = new StringBuffer();
        final DecimalFormat format = new DecimalFormat("0000", new DecimalFormatSymbols(Locale.ENGLISH));
        String result;

        if (value.hasDate) {
            result = format.format(value.year);
            buffer.append(result);
            if (value.month == 0) {
                return buffer.toString();
            }

            format.applyPattern("'-'00");
            result = format.format(value.month);
            buffer.append(result);
            if (value.day == 0) {
                return buffer.toString();
            }

            result = format.format(value.day);
            buffer.append(result);

            // if there is no time, the date is complete
            if (value.hasTime) {
                buffer.append('T');

                // start with hours
                format.applyPattern("00");
                result = format.format(value.hour);
                buffer.append(result);
                buffer.append(':');

                // append minutes
                result = format.format(value.minute);
                buffer.append(result);

                // are there seconds?
                if (value.second != 0 || value.nanoSecond != 0) {
                    // For example, second 5 and nanoSecond 500000000 give 5.5, written ":05.5".
                    double seconds = value.second + (value.nanoSecond / 1000000000.0);

                    format.applyPattern(":00.#########");
                    result = format.format(seconds);
                    buffer.append(result);
                }

                // time zone value
                if (value.hasTimeZone) {
                    // time zone offset to GMT in milliseconds
                    int offset;
                    long millisec = (value.toCalendar()).getTimeInMillis();
                    // The offset is taken at the value's own instant, so daylight saving for that
                    // moment applies.
                    offset = value.timeZone.getOffset(millisec);

                    if (offset == 0) {
                        buffer.append('Z');
                    } else {
                        // separate hours and minutes
                        int hours = offset / 3600000;
                        // The sign is carried by hours, so minutes use abs. For example, -19800000
                        // ms gives hours -5 and minutes 30, written "-05:30".
                        int minutes = Math.abs(offset % 3600000 / 60000);

                        // append signed hours
                        format.applyPattern("+00;-00");
                        buffer.append(format.format(hours));

                        // append minutes
                        format.applyPattern(":00");
                        buffer.append(format.format(minutes));
                    }
                }
            }
        }
        return buffer.toString();
    }
    /**
     * Multiply, rotate and multiply spread the input bits, so the low bits used as a bucket index
     * depend on all of them.
     */
    public static int rehashInt(int i) {
        i *= 0xcc9e2d51;
        i = Integer.rotateLeft(i, 15);
        i *= 0x1b873593;
        return i;
    }
    public static int hashOf(Object object) {
        // Null hashes as 0.
        return rehashInt((object == null) ? 0 : object.hashCode());
    }
    /**
     * Returns the value at position {@code index} of a table with contents {@code table}.
     */
    public static int getFromTable(int index, Object table) {
        if (table instanceof byte[]) {
            // Byte and short entries are read unsigned; for example, a stored byte of 200 reads
            // back as 200, not -56.
            return ((byte[]) table)[index] & 0xff;
        } else if (table instanceof short[]) {
            return ((short[]) table)[index] & 0xffff;
        } else {
            return ((int[]) table)[index];
        }
    }
    /**
     * Stores {@code value} at {@code index} in the table {@code table}.
     */
    public static void setInTable(int index, int value, Object table) {
        // Narrowing casts keep only the low 8 or 16 bits, matching the unsigned reads in
        // getFromTable.
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
        } else {
            ((int[]) table)[index] = value;
        }
    }
    public static Object[] toArray(Collection<?> collection) {
        final Collection<?> values;
        if (collection instanceof Collection) {
            values = (Collection<?>) collection;
        } else {
            values = new ArrayList<>();
            Iterator<?> iterator = collection.iterator();
            if (iterator == null) {
                throw null;
            }
            while (iterator.hasNext()) {
                Object elem = iterator.next();
                ((ArrayList<Object>) values).add(elem);
            }
        }
        return values.toArray();
    }


}
