package com.garnerex.aeps.feature.elralio.acpl.utils.tlv;

import com.garnerex.aeps.feature.elralio.acpl.utils.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** One BER-TLV item: tag bytes, length and value, as the terminal's parameter commands take them. */
public class TLV {
    private final byte[] tag;
    private final byte[] value;

    private TLV(byte[] tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    public static TLV fromData(byte[] tag, byte[] data) {
        return new TLV(tag.clone(), data == null ? new byte[0] : data.clone());
    }

    /** The tag as hex text, and the first len bytes of data as the value. */
    public static TLV fromData(String tag, byte[] data, int len) {
        return new TLV(BytesUtil.hexString2Bytes(tag), Arrays.copyOf(data, len));
    }

    public byte[] getTag() {
        return tag.clone();
    }

    public byte[] getValue() {
        return value.clone();
    }

    /** Tag, then the length (one byte below 128, else 0x81 or 0x82 and the length), then the value. */
    public byte[] toBinary() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag, 0, tag.length);
        int len = value.length;
        if (len < 0x80) {
            out.write(len);
        } else if (len <= 0xFF) {
            out.write(0x81);
            out.write(len);
        } else {
            out.write(0x82);
            out.write(len >> 8);
            out.write(len & 0xFF);
        }
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return BytesUtil.bytes2HexString(toBinary());
    }
}
