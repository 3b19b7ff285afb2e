package model;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the retailer's cash-out call (cashOutRet), which refunds a failed remittance to the
 * customer in cash once the customer's OTP is given.
 */
public class CashOutPayload extends GenericRequestDTO {
    @SerializedName("customerId") private String customerId;
    @SerializedName("partnerId") private String partnerId;
    @SerializedName("verificationToken") private String verificationToken;
    @SerializedName("otp") private String otp;
    @SerializedName("voltTxnId") private String voltTxnId;
    @SerializedName("txnId") private String txnId;
    @SerializedName("amount") private String amount;
    @SerializedName("txnType") private String txnType;
    @SerializedName("retailerId") private String retailerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setVoltTxnId(String voltTxnId) {
        this.voltTxnId = voltTxnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }
}
