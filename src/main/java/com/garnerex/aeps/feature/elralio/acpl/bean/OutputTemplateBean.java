/*
 * Turns parsed XML output-template entries into TLV records and appends them to the inherited
 * list. Known tag names map to fixed hex tag codes, and their values are hex-decoded into the
 * record body. A "message" entry instead expands into three TLVs: kernel ID, a transaction-type
 * bit mask and card type.
 */
package com.garnerex.aeps.feature.elralio.acpl.bean;

import android.text.TextUtils;

import com.garnerex.aeps.feature.elralio.acpl.utils.BytesUtil;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLV;

import java.util.HashMap;

public class OutputTemplateBean extends XmlDataBean {
    /**
     * Maps XML tag names to the TLV tag that is written. Names absent from this map are ignored
     * unless they are "message".
     */
    private static HashMap<String, String> TAG_LIST = new HashMap<>();

    static {
        TAG_LIST.put("KernelID", "1F60");
        TAG_LIST.put("TransType", "1F62");
        TAG_LIST.put("CardType", "1F01");
        TAG_LIST.put("MsgType", "1F5F");
        TAG_LIST.put("tag_1F42", "1F72");
        TAG_LIST.put("tag_1F41", "1F71");
        TAG_LIST.put("tag_1F4B", "1F77");
        TAG_LIST.put("tag_1F40", "1F70");
    }

    // Combines the listed transaction types into a bit mask
    private String parseTypes(String types, String separator) {
        // Example: "00,09" sets bits 1 and 4, giving "05". Unrecognised codes add nothing, so an
        // input with none of the four codes yields "00".
        int i = 0;
        for (String type : types.split(separator)) {
            if ("00".equals(type)) {
                i |= 1;
            } else if ("01".equals(type)) {
                i |= 2;
            } else if ("09".equals(type)) {
                i |= 4;
            } else if ("20".equals(type)) {
                i |= 8;
            }
        }
        return String.format("%02X", i);
    }

    @Override
    public void setTagValue(String tagName, String... values) {
        String tag = TAG_LIST.get(tagName);
        String value = trimSpace(values[0]);
        // The message entry reads three values: kernel ID hex, comma-separated transaction types
        // and card type hex. It is tested before the map lookup result, so it needs no entry in
        // TAG_LIST.
        if (tagName.equalsIgnoreCase("message")) {
            byte[] kernelId = BytesUtil.hexString2Bytes(value);
            this.list.addTLV(TLV.fromData(TAG_LIST.get("KernelID"), kernelId, kernelId.length));
            byte[] transType = BytesUtil.hexString2Bytes(parseTypes(trimSpace(values[1]), ","));
            this.list.addTLV(TLV.fromData(TAG_LIST.get("TransType"), transType, transType.length));
            byte[] cardType = BytesUtil.hexString2Bytes(trimSpace(values[2]));
            this.list.addTLV(TLV.fromData(TAG_LIST.get("CardType"), cardType, cardType.length));
        } else if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(value)) {
            // Hex pairs must form whole bytes, so an odd-length value throws. An unknown tag or an
            // empty value falls through silently and adds no record.
            if (value.length() % 2 == 1) {
                throw new IllegalXmlException(tag, value);
            }
            byte[] data = BytesUtil.hexString2Bytes(value);
            this.list.addTLV(TLV.fromData(tag, data, data.length));
        }
    }
}
