/*
 * Serialized by Gson with five keys of its own: amount, sourceId, fromDetails, insuranceId and
 * partnerTxnRefNo. Every value is a string except fromDetails, which nests as an object.
 */
package app.model.payment;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body for an insurance payment. Each field stays null until its setter runs; fromDetails is
 * the payer's MobileNumberDetails.
 */
public final class InsurancePaymentRequest extends GenericRequestDTO {
    @SerializedName("amount")
    private String amount;

    @SerializedName("sourceId")
    private String sourceId;

    @SerializedName("fromDetails")
    private MobileNumberDetails fromDetails;

    @SerializedName("insuranceId")
    private String insuranceId;

    /**
     * Written only through setPartnerTxnRefNo and sent under the same key.
     */
    @SerializedName("partnerTxnRefNo")
    private String partnerTxnRefNo;

    public final void setFromDetails(MobileNumberDetails fromDetails) {
        this.fromDetails = fromDetails;
    }

    public final void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public final void setPartnerTxnRefNo(String partnerTxnRefNo) {
        this.partnerTxnRefNo = partnerTxnRefNo;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
