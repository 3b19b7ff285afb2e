package app.requests;

import com.google.gson.annotations.SerializedName;
import com.zalmevex.apblib.dto.GenericRequestDTO;

/**
 * Body of the training record that the training reminder dialog sends when it is proceeded or
 * skipped (SubmitRequestTask): the request id, the record's type and status, the device and the
 * time, beside the common fields.
 */
public final class RequestBuilder extends GenericRequestDTO {
    @SerializedName("requestId") private String requestId;
    @SerializedName("type") private String type;
    @SerializedName("status") private String status;
    @SerializedName("deviceId") private String deviceId;
    @SerializedName("timestamp") private String timestamp;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /** The reminder dialog records a training reminder. */
    public void setDefaultType() {
        this.type = "TRAINING";
    }

    /** The reminder was seen; the server counts the days left from it. */
    public void setDefaultStatus() {
        this.status = "VIEWED";
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** The time of the record, in milliseconds since the epoch. */
    public void setTimestamp() {
        this.timestamp = String.valueOf(System.currentTimeMillis());
    }

    /** The common fields every retailer request carries. */
    public void build() {
        setChannel("RAPP");
    }
}
