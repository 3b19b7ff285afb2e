/*
 * Holds one exception-list entry, a PAN and its sequence number as hex strings, and encodes the
 * non-empty ones into a TLV byte array. Values come from the two-argument constructor, the
 * setters, or one tag at a time through initExceptionListBean. An empty string marks a field as
 * absent.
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

public class CExceptionListBean implements Serializable {
    protected String PAN_5A;
    protected String PANsn_5F34;

    /**
     * Takes both values as given, with no check made on them.
     */
    public CExceptionListBean(String PAN_5A, String PANsn_5F34) {
        this.PAN_5A = PAN_5A;
        this.PANsn_5F34 = PANsn_5F34;
    }

    public CExceptionListBean() {
        this.PAN_5A = "";
        this.PANsn_5F34 = "";
    }

    /**
     * Adds the PAN and then the sequence number, each only when it is not the empty string. The
     * log line carries no field values.
     */
    public byte[] toTlvByteArray() {

        TLVList azTrans = new TLVList();
        if (!"".equals(this.PAN_5A)) {
            byte[] tagid = PaymentTags.PAN.getTagBytes();
            TlvHelper.addHexTlv(this.PAN_5A, tagid, azTrans);
        }
        if (!"".equals(this.PANsn_5F34)) {
            byte[] tagid = PaymentTags.PAN_SEQUENCE_NUMBER.getTagBytes();
            TlvHelper.addHexTlv(this.PANsn_5F34, tagid, azTrans);
        }
        Log.e("FTSDK ", "exceptionList azTrans built");

        return azTrans.toBinary();

    }

    /**
     * Matches beans on both fields with Objects.equals, which needs API 19. Only instances of
     * exactly this class can be equal.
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

        CExceptionListBean temTempCExceptionListBean = (CExceptionListBean) arg0;
        if (!Objects.equals(PAN_5A, temTempCExceptionListBean.PAN_5A))
            return false;

        if (!Objects.equals(PANsn_5F34, temTempCExceptionListBean.PANsn_5F34))
            return false;


        return true;
    }

    @Override
    public String toString() {
        return "ExceptionListBean{" + "\n" +
                "PAN_5A='" + PAN_5A + '\'' + "\n" +
                ", PANsn_5F34 ='" + PANsn_5F34 + '\'' + "\n" +
                '}';
    }

    /**
     * Sets the field for tag 5A or 5F34, comparing ids case-insensitively. Any other id is
     * ignored, and a repeated one overwrites the earlier value.
     */
    public void initExceptionListBean(String tagIDInHEX, String tagValInHex) {

        if (tagIDInHEX.equalsIgnoreCase("5A")) {
            this.setPAN_5A(tagValInHex);
        } else if (tagIDInHEX.equalsIgnoreCase("5F34")) {
            this.setPANsn_5F34(tagValInHex);
        }

    }

    public String getPAN_5A() {
        return PAN_5A;
    }

    public void setPAN_5A(String PAN_5A) {
        this.PAN_5A = PAN_5A;
    }

    public String getPANsn_5F34() {
        return PANsn_5F34;
    }

    public void setPANsn_5F34(String PANsn_5F34) {
        this.PANsn_5F34 = PANsn_5F34;
    }
}
