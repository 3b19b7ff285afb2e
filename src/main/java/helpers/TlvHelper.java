package helpers;

import com.garnerex.aeps.feature.elralio.acpl.utils.BytesUtil;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLV;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLVList;

/**
 * Appends one TLV to the EMV parameter lists of the card terminal: the tag's bytes with the value
 * given as hex text.
 */
public final class TlvHelper {
    private TlvHelper() {
    }

    public static void addHexTlv(String hexValue, byte[] tag, TLVList list) {
        list.addTLV(TLV.fromData(tag, BytesUtil.hexString2Bytes(hexValue)));
    }
}
