package com.garnerex.aeps.feature.elralio.acpl.utils.tlv;

import com.garnerex.aeps.feature.elralio.acpl.utils.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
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
