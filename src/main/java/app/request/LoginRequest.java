package app.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the retailer login (loginRetailerUser.action or ecaf/login), sent as JSON by LoginTask.
 */
public final class LoginRequest {
    @SerializedName("feSessionId")
    private String feSessionId;

    @SerializedName("channel")
    private String channel;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("langId")
    private String langId;

    @SerializedName("ver")
    private String ver;

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("password")
    private String password;

    @SerializedName("rememberMeToken")
    private String rememberMeToken;

    @SerializedName("ecafToken")
    private String ecafToken;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    public final void setFeSessionId(String feSessionId) {
        this.feSessionId = feSessionId;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setLangId(String langId) {
        this.langId = langId;
    }

    public final void setVer(String ver) {
        this.ver = ver;
    }

    public final void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getRememberMeToken() {
        return rememberMeToken;
    }

    public final void setRememberMeToken(String rememberMeToken) {
        this.rememberMeToken = rememberMeToken;
    }

    public final String getEcafToken() {
        return ecafToken;
    }

    public final void setEcafToken(String ecafToken) {
        this.ecafToken = ecafToken;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
