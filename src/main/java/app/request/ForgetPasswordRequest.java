package app.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body that asks for a sign-up or forgot-password OTP for a retailer customer id, sent as JSON.
 */
public final class ForgetPasswordRequest {
    @SerializedName("customerId")
    private String customerId;

    @SerializedName("channel")
    private String channel;

    @SerializedName("feSessionId")
    private String feSessionId;

    @SerializedName("langId")
    private String langId;

    @SerializedName("ver")
    private String ver;

    public final String getCustomerId() {
        return customerId;
    }

    public final void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public final String getChannel() {
        return channel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getFeSessionId() {
        return feSessionId;
    }

    public final void setFeSessionId(String feSessionId) {
        this.feSessionId = feSessionId;
    }

    public final String getLangId() {
        return langId;
    }

    public final void setLangId(String langId) {
        this.langId = langId;
    }

    public final String getVer() {
        return ver;
    }

    public final void setVer(String ver) {
        this.ver = ver;
    }
}
