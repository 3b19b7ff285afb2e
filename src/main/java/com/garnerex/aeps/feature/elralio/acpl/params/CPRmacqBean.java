/*
 * Holds one key record as four hex strings (service id, index, key and KCV) and encodes the
 * non-empty ones into a TLV byte array. Values arrive through the constructors and setters, or one
 * tag at a time through initPRmacqBean, which maps DF16, DF4E, DF48 and DF54 to the four fields.
 * An empty string marks a field as absent, and toTlvByteArray skips such fields. Unlike the other
 * parameter beans in this package, this class does not implement Serializable.
 */
package com.garnerex.aeps.feature.elralio.acpl.params;

import helpers.TlvHelper;

import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.garnerex.aeps.feature.elralio.acpl.utils.tag.PaymentTags;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLVList;

import java.util.Objects;

public class CPRmacqBean {
    protected String ServiceID_DF16;
    protected String Index_DF4E;
    protected String Key_DF48;
    protected String KCV_DF54;

    /**
     * Starts a record for one service id, with the index, key and KCV left unset as "".
     */
    public CPRmacqBean(String ServiceID_DF16) {
        this.ServiceID_DF16 = ServiceID_DF16;
        this.Index_DF4E = "";
        this.Key_DF48 = "";
        this.KCV_DF54 = "";

    }

    public CPRmacqBean() {
        this.ServiceID_DF16 = "";
        this.Index_DF4E = "";
        this.Key_DF48 = "";
        this.KCV_DF54 = "";
    }

    /**
     * Adds the service id, index, key and KCV in that order, each only when it is not the empty
     * string. A bean with every field empty adds no entries to the list.
     */
    public byte[] toTlvByteArray() {

        TLVList azTrans = new TLVList();


        if (!"".equals(this.ServiceID_DF16)) {
            byte[] tagid = PaymentTags.TAG_RUPAY_SERVICE_ID.getTagBytes();
            TlvHelper.addHexTlv(this.ServiceID_DF16, tagid, azTrans);
        }


        if (!"".equals(this.Index_DF4E)) {
            byte[] tagid = PaymentTags.TAG_RUPAY_Index.getTagBytes();
            TlvHelper.addHexTlv(this.Index_DF4E, tagid, azTrans);
        }

        if (!"".equals(this.Key_DF48)) {
            byte[] tagid = PaymentTags.TAG_RUPAY_Key.getTagBytes();
            TlvHelper.addHexTlv(this.Key_DF48, tagid, azTrans);
        }

        if (!"".equals(this.KCV_DF54)) {
            byte[] tagid = PaymentTags.TAG_RUPAY_KCV.getTagBytes();
            TlvHelper.addHexTlv(this.KCV_DF54, tagid, azTrans);
        }

        // the list holds key material, so its content is not logged
        Log.e("FTSDK ", "PRmacq azTrans built");


        return azTrans.toBinary();

    }

    private byte[] hexToBytes(String src) {

        if (src == null) {
            return new byte[]{0x00};
        }
        if (src.length() % 2 == 1) {
            src = "0" + src;
        }
        src = src.toUpperCase();

        byte[] ret = new byte[src.length() / 2];
        char[] chars = src.toCharArray();

        for (int i = 0, j = 0; i < ret.length; i++) {
            int d1 = chars[j];
            byte h = (byte) ((d1 <= '9') ? (d1 - '0') : (d1 - 'A' + 10));
            h <<= 4;
            j++;
            int d2 = chars[j];
            byte l = (byte) ((d2 <= '9') ? (d2 - '0') : (d2 - 'A' + 10));
            ret[i] = (byte) (h | l);
            j++;
        }
        return ret;
    }
    /**
     * Routes one tag-value pair to its field, comparing ids case-insensitively. Unknown ids are
     * ignored, a repeated id overwrites the earlier value, and a null id throws
     * NullPointerException.
     */
    public void initPRmacqBean(String tagIDInHEX,String tagValInHex) {

        if (tagIDInHEX.equalsIgnoreCase("DF16")) {
            this.setServiceID_DF16(tagValInHex);
        } else if (tagIDInHEX.equalsIgnoreCase("DF4E")) {

            this.setIndex_DF4E(tagValInHex);
        } else if (tagIDInHEX.equalsIgnoreCase("DF48")) {

            this.setKey_DF48(tagValInHex);
        } else if (tagIDInHEX.equalsIgnoreCase("DF54")) {

            this.setKCV_DF54(tagValInHex);
        }

    }
    /**
     * Compares all four fields with Objects.equals, so matching null fields count as equal. The
     * getClass check rules out subclasses, and java.util.Objects needs API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean equals(Object arg0) {

        if (this == arg0)
            return true;
        if (arg0 == null)
            return false;
        if (getClass() != arg0.getClass())
            return false;

        CPRmacqBean temTempCPRmacqBean = (CPRmacqBean) arg0;
        if (!Objects.equals(ServiceID_DF16, temTempCPRmacqBean.ServiceID_DF16))
            return false;

        if (!Objects.equals(Index_DF4E, temTempCPRmacqBean.Index_DF4E))
            return false;

        if (!Objects.equals(Key_DF48, temTempCPRmacqBean.Key_DF48))
            return false;

        if (!Objects.equals(KCV_DF54, temTempCPRmacqBean.KCV_DF54))
            return false;


        return true;
    }

    /**
     * Hashes the same four fields that equals compares, so equal records give equal hashes.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(ServiceID_DF16, Index_DF4E, Key_DF48, KCV_DF54);
    }

    public String getServiceID_DF16() {
        return ServiceID_DF16;
    }

    public void setServiceID_DF16(String serviceID_DF16) {
        ServiceID_DF16 = serviceID_DF16;
    }

    public String getIndex_DF4E() {
        return Index_DF4E;
    }

    public void setIndex_DF4E(String index_DF4E) {
        Index_DF4E = index_DF4E;
    }

    public String getKey_DF48() {
        return Key_DF48;
    }

    public void setKey_DF48(String key_DF48) {
        Key_DF48 = key_DF48;
    }

    public String getKCV_DF54() {
        return KCV_DF54;
    }

    public void setKCV_DF54(String KCV_DF54) {
        this.KCV_DF54 = KCV_DF54;
    }

    /**
     * Prints each field on its own line, with the raw stored text of every field, key included.
     */
    @Override
    public String toString() {
        return "CPRmacqBean{" + "\n" +
                "ServiceID_DF16 ='" + ServiceID_DF16 + '\'' + "\n" +
                ", Index_DF4E ='" + Index_DF4E + '\'' + "\n" +
                ", Key_DF48 ='" + Key_DF48 + '\'' + "\n" +
                ", KCV_DF54 ='" + KCV_DF54 + '\'' + "\n" +
                '}';
    }

}
