/*
 * Holds one certificate revocation entry as four hex strings and converts between tag-value pairs
 * and a TLV byte array. Callers fill it through the constructors and setters, or by passing
 * tag-value pairs one at a time to initCCRLBean, and then call toTlvByteArray to get the encoded
 * list. An empty string marks a field as absent: the constructors start the fields other than the
 * RID as empty, and the encoder skips any field that is empty. equals and hashCode both use all
 * four fields, so two beans with the same values compare and hash alike.
 */
package com.garnerex.aeps.feature.elralio.acpl.params;

import helpers.TlvHelper;

import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.garnerex.aeps.feature.elralio.acpl.utils.tag.PaymentTags;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLVList;

import java.io.Serializable;
import java.util.Objects;

public class CCertRevokeListBean implements Serializable {
    /**
     * Each field holds its value as a hex string, and "" means not set; the suffix is the tag id
     * that initCCRLBean routes to that field.
     */
    protected String RID_1F42;
    protected String CAPKIndex_9F22;
    protected String CERTSN_1F43;
    protected String AdditionData_1F58;

    /**
     * Only the RID is given; the other three fields start as "", so toTlvByteArray leaves them out
     * until they are set.
     */
    public CCertRevokeListBean(String RID_1F42) {
        this.RID_1F42 = RID_1F42;
        this.CAPKIndex_9F22 = "";
        this.CERTSN_1F43 = "";
        this.AdditionData_1F58 = "";

    }

    public CCertRevokeListBean() {
        this.RID_1F42 = "";
        this.CAPKIndex_9F22 = "";
        this.CERTSN_1F43 = "";
        this.AdditionData_1F58 = "";
    }

    /**
     * Builds a fresh TLV list from the non-empty fields in a fixed order (RID, CA key index,
     * certificate serial, additional data) and returns its binary form. With every field empty, no
     * entries are added to the list.
     */
    public byte[] toTlvByteArray() {

        TLVList azTrans = new TLVList();
        if (!"".equals(this.RID_1F42)) {
            byte[] tagid = PaymentTags.FT_RID.getTagBytes();
            TlvHelper.addHexTlv(this.RID_1F42, tagid, azTrans);
        }
        if (!"".equals(this.CAPKIndex_9F22)) {
            byte[] tagid = PaymentTags.CA_PUBLIC_KEY_INDEX_TERMINAL.getTagBytes();
            TlvHelper.addHexTlv(this.CAPKIndex_9F22, tagid, azTrans);
        }
        if (!"".equals(this.CERTSN_1F43)) {
            byte[] tagid = PaymentTags.FT_CA_CERT_SN.getTagBytes();
            TlvHelper.addHexTlv(this.CERTSN_1F43, tagid, azTrans);
        }
        if (!"".equals(this.AdditionData_1F58)) {
            byte[] tagid = PaymentTags.FT_CRL_ADDITION_DATA.getTagBytes();
            TlvHelper.addHexTlv(this.AdditionData_1F58, tagid, azTrans);
        }


        // Logs the whole list at error level, field values included.
        Log.e("FTSDK ", "CRL azTrans " + azTrans.toString());

        return azTrans.toBinary();

    }

    /**
     * Routes one decoded tag-value pair to its field. Tag ids are compared case-insensitively, so
     * "1f42" and "1F42" both set the RID. An unknown id is ignored, a repeated id overwrites the
     * earlier value, and a null id throws NullPointerException.
     */
    public void initCCRLBean(String tagIDInHEX, String tagValInHex) {

        if (tagIDInHEX.equalsIgnoreCase("1F42")) {
            this.setRID_1F42(tagValInHex);
        } else if (tagIDInHEX.equalsIgnoreCase("9F22")) {
            this.setCAPKIndex_9F22(tagValInHex);

        } else if (tagIDInHEX.equalsIgnoreCase("1F43")) {
            this.setCERTSN_1F43(tagValInHex);

        } else if (tagIDInHEX.equalsIgnoreCase("1F58")) {
            this.setAdditionData_1F58(tagValInHex);
        }

    }

    /**
     * Needs API 19 because java.util.Objects arrives in KitKat. The getClass check means an
     * instance of a subclass never equals this class, and Objects.equals lets two null fields
     * match.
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

        CCertRevokeListBean temTempCCertRevokeListBean = (CCertRevokeListBean) arg0;
        if (!Objects.equals(RID_1F42, temTempCCertRevokeListBean.RID_1F42))
            return false;

        if (!Objects.equals(CAPKIndex_9F22, temTempCCertRevokeListBean.CAPKIndex_9F22))
            return false;

        if (!Objects.equals(CERTSN_1F43, temTempCCertRevokeListBean.CERTSN_1F43))
            return false;

        if (!Objects.equals(AdditionData_1F58, temTempCCertRevokeListBean.AdditionData_1F58))
            return false;

        return true;
    }

    /**
     * Hashes the same four fields that equals compares, so equal beans give the same hash.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(RID_1F42, CAPKIndex_9F22, CERTSN_1F43, AdditionData_1F58);
    }

    @Override
    public String toString() {
        return "CCertRevokeListBean{" + "\n" +
                "RID_1F42='" + RID_1F42 + '\'' + "\n" +
                ", CAPKIndex_9F22 ='" + CAPKIndex_9F22 + '\'' + "\n" +
                ", CERTSN_1F43 =='" + CERTSN_1F43 + '\'' + "\n" +
                ", AdditionData_1F58 ='" + AdditionData_1F58 + '\'' + "\n" +
                '}';
    }


    public String getRID_1F42() {
        return RID_1F42;
    }

    public void setRID_1F42(String RID_1F42) {
        this.RID_1F42 = RID_1F42;
    }

    public String getCAPKIndex_9F22() {
        return CAPKIndex_9F22;
    }

    public void setCAPKIndex_9F22(String CAPKIndex_9F22) {
        this.CAPKIndex_9F22 = CAPKIndex_9F22;
    }

    public String getCERTSN_1F43() {
        return CERTSN_1F43;
    }

    public void setCERTSN_1F43(String CERTSN_1F43) {
        this.CERTSN_1F43 = CERTSN_1F43;
    }

    public String getAdditionData_1F58() {
        return AdditionData_1F58;
    }

    public void setAdditionData_1F58(String additionData_1F58) {
        AdditionData_1F58 = additionData_1F58;
    }


}
