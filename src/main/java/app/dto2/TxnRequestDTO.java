package app.dto2;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

/**
 * Request body carrying a transaction type, total amount and operation mode
 * for a customer.
 */
public final class TxnRequestDTO extends GenericRequestDTO {

    // Operation mode, set to "C2A" by applyC2aMode().
    @SerializedName("opMode")
    private String opMode;

    // Serialized as sent; never set by this class.
    @SerializedName("aftRegistered")
    private Boolean aftRegistered;

    /**
     * Set only through setTxnType(); there is no default value.
     */
    @SerializedName("txnType")
    private String txnType;

    // Total amount, sent as a string.
    @SerializedName("totalTxnAmount")
    private String totalTxnAmount;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("customerId")
    private String customerId;

    public void setAppVersion(String v)         { appVersion = v; }
    public void setCustomerId(String id)        { customerId  = id; }
    /**
     * None of these setters check their argument, so a null is stored as given.
     */
    public void setTxnType(String t)            { txnType     = t; }

    // The argument is ignored; the amount is always "1".
    public void resetTotalTxnAmount(String ignored) { totalTxnAmount = "1"; }

    /**
     * This is the only method that writes opMode, and it overwrites any earlier value.
     */
    public void applyC2aMode()                  { opMode      = "C2A"; }
}
