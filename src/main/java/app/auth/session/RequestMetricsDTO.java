/*
 * Holds timing and error details for a request in Gson form, with a nested MetaRequestDTO under
 * the key metaRequestDTO. Only callType and circle can be set here, so the other fields stay null
 * and Gson by default omits them.
 */
package app.auth.session;

import com.google.gson.annotations.SerializedName;

public final class RequestMetricsDTO {

    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("errorInfo")
    private String errorInfo;
    @SerializedName("callType")
    private String callType;
    @SerializedName("circle")
    private String circle;
    @SerializedName("docType")
    private String docType;
    /**
     * Durations are kept as strings, and this class fixes no unit for them.
     */
    @SerializedName("clientComputationTime")
    private String clientComputationTime;
    @SerializedName("totalDurationInAUAApp")
    private String totalDurationInAUAApp;
    @SerializedName("networkLatencyTime")
    private String networkLatencyTime;
    @SerializedName("serverComputationTime")
    private String serverComputationTime;
    @SerializedName("mobileNo")
    private String mobileNo;
    @SerializedName("operatorMobileNo")
    private String operatorMobileNo;
    @SerializedName("metaRequestDTO")
    private MetaRequestDTO metaRequest;

    public final void setCallType(String callType) {
        this.callType = callType;
    }

    public final void setCircle(String circle) {
        this.circle = circle;
    }
}
