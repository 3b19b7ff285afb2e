/*
 * Builds two lookup tables once, in the static initializer. Each code 0 to 127 is assigned a class
 * number by fixed inclusive ranges. charFlags[i] then packs value[class] in its low byte and
 * (mask[class] & i) in its high byte. rangeTable starts as 112 entries of -2, with some runs
 * overwritten by -1, 0 and 16.
 */
package codec;

public abstract class CharClassTable {
    public static final short[] charFlags = new short[128];
    public static final byte[] rangeTable = new byte[112];

    /**
     * Both bounds are inclusive; from greater than to writes nothing. An index past the array end
     * throws.
     */
    public static void fillRange(byte type, byte[] chars, int from, int to) {
        while (from <= to) {
            chars[from] = type;
            from++;
        }
    }

    static {
        byte[] charClass = new byte[128];
        fillRange((byte) 1, charClass, 0, 15);
        fillRange((byte) 2, charClass, 16, 31);
        fillRange((byte) 3, charClass, 32, 63);
        fillRange((byte) 0, charClass, 64, 65);
        fillRange((byte) 4, charClass, 66, 95);
        fillRange((byte) 5, charClass, 96, 96);
        fillRange((byte) 6, charClass, 97, 108);
        fillRange((byte) 7, charClass, 109, 109);
        fillRange((byte) 6, charClass, 110, 111);
        fillRange((byte) 8, charClass, 112, 112);
        fillRange((byte) 9, charClass, 113, 115);
        fillRange((byte) 10, charClass, 116, 116);
        fillRange((byte) 0, charClass, 117, 127);

        // The whole table is filled first and the runs after it overwrite parts, so these calls
        // must stay in this order.
        fillRange((byte) -2, rangeTable, 0, 111);
        fillRange((byte) -1, rangeTable, 8, 11);
        fillRange((byte) 0, rangeTable, 24, 27);
        fillRange((byte) 16, rangeTable, 40, 43);
        fillRange((byte) 0, rangeTable, 58, 59);
        fillRange((byte) 0, rangeTable, 72, 73);
        fillRange((byte) 16, rangeTable, 89, 91);
        fillRange((byte) 16, rangeTable, 104, 104);

        byte[] mask = {0, 0, 0, 0, 31, 15, 15, 15, 7, 7, 7};
        byte[] value = {-2, -2, -2, -2, 0, 48, 16, 64, 80, 32, 96};

        // Combine each code's class value with its masked low bits in the high byte
        for (int i = 0; i < 128; i++) {
            byte type = charClass[i];
            // Example: i = 100 is class 6, with mask 15 and value 16, so 16 | ((100 & 15) << 8) =
            // 16 | 1024 = 1040. For classes 0 to 3 the mask is 0 and the value is -2, so the entry
            // is -2.
            charFlags[i] = (short) (value[type] | ((mask[type] & i) << 8));
        }
    }
}
