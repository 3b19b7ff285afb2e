package com.garnerex.aeps.feature.elralio.acpl.utils.tlv;

import com.garnerex.aeps.feature.elralio.acpl.utils.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** TLV items in the order they were added, encoded one after another. */
public class TLVList {
    private final List<TLV> items = new ArrayList<>();

    public void addTLV(TLV tlv) {
        items.add(tlv);
    }

    public int size() {
        return items.size();
    }

    public TLV getTLV(int index) {
        return items.get(index);
    }

    /** The first item with the tag given as hex text ("9F01"), or null. */
    public TLV getTLV(String tag) {
        for (TLV tlv : items) {
            if (BytesUtil.bytes2HexString(tlv.getTag()).equalsIgnoreCase(tag)) {
                return tlv;
            }
        }
        return null;
    }

    /** The items encoded one after another in data, as toBinary gives them; a cut-off item throws IllegalTLVException. */
    public static TLVList fromBinary(byte[] data) {
        TLVList list = new TLVList();
        int pos = 0;
        while (pos < data.length) {
            int valueStart = tagEnd(data, pos) + 1;
            if (valueStart > data.length) {
                throw new IllegalTLVException("no length at " + pos);
            }
            int len = data[valueStart - 1] & 0xFF;
            if (len == 0x81 || len == 0x82) {
                int lengthBytes = len - 0x80;
                if (valueStart + lengthBytes > data.length) {
                    throw new IllegalTLVException("length cut off at " + pos);
                }
                len = 0;
                for (int i = 0; i < lengthBytes; i++) {
                    len = (len << 8) | (data[valueStart + i] & 0xFF);
                }
                valueStart += lengthBytes;
            }
            if (valueStart + len > data.length) {
                throw new IllegalTLVException("value cut off at " + pos);
            }
            list.addTLV(TLV.fromData(Arrays.copyOfRange(data, pos, tagEnd(data, pos)), Arrays.copyOfRange(data, valueStart, valueStart + len)));
            pos = valueStart + len;
        }
        return list;
    }

    /** The tags of a tag list (tags alone, as a terminal information request gives them), as hex text. */
    public static List<String> tagsFromBinary(byte[] data) {
        List<String> tags = new ArrayList<>();
        for (int pos = 0; pos < data.length; pos = tagEnd(data, pos)) {
            tags.add(BytesUtil.bytes2HexString(Arrays.copyOfRange(data, pos, Math.min(tagEnd(data, pos), data.length))));
        }
        return tags;
    }

    /** The end of the tag at pos: one byte, or, when its low five bits are all set, up to the next byte without bit 8. */
    private static int tagEnd(byte[] data, int pos) {
        int end = pos + 1;
        if ((data[pos] & 0x1F) == 0x1F) {
            while (end < data.length && (data[end] & 0x80) != 0) {
                end++;
            }
            end++;
        }
        return end;
    }

    public byte[] toBinary() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (TLV tlv : items) {
            byte[] b = tlv.toBinary();
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return BytesUtil.bytes2HexString(toBinary());
    }
}
