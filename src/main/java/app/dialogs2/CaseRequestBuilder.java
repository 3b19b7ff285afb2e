package app.dialogs2;

import com.google.gson.annotations.SerializedName;
import com.zalmevex.apblib.dto.GenericRequestDTO;

/**
 * Body of the service-request detail call (getCaseDetail.action): the case id and the request id,
 * beside the common fields.
 */
public final class CaseRequestBuilder extends GenericRequestDTO {
    @SerializedName("requestId") private String requestId;
    @SerializedName("appVersion") private String appVersion;
    @SerializedName("caseId") private String caseId;

    /** The channel every case request carries. */
    public void setDefaults() {
        setChannel("RAPP");
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }
}
