package app.dialogs2;

import com.google.gson.annotations.SerializedName;
import com.zalmevex.apblib.dto.GenericRequestDTO;

/**
 * Body of the service-request lists (getAllCases.action, and getAllCustomerCases.action with the
 * customer's OTP): the date range, the filters and the request id, beside the common fields.
 */
public final class HistoryRequestBuilder extends GenericRequestDTO {
    @SerializedName("requestId") private String requestId;
    @SerializedName("appVersion") private String appVersion;
    @SerializedName("fromDate") private String fromDate;
    @SerializedName("toDate") private String toDate;
    @SerializedName("status") private String status;
    @SerializedName("type") private String type;
    @SerializedName("filter") private String filter;
    @SerializedName("otp") private String otp;
    @SerializedName("verificationToken") private String verificationToken;
    @SerializedName("customerMobile") private String customerMobile;

    /** The channel every case request carries. */
    public void setDefaults() {
        setChannel("RAPP");
    }

    /** The language every case request carries, set last. */
    public void finalizeRequest() {
        setLangId("001");
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }
}
