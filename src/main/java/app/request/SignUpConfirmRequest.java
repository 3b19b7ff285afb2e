package app.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body that confirms a retailer sign-up with the OTP and the new password, sent as JSON by SignupConfirmTask.
 */
public final class SignUpConfirmRequest {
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

    @SerializedName("otp")
    private String otp;

    @SerializedName("password")
    private String password;

    @SerializedName("confirmPassword")
    private String confirmPassword;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("verToken")
    private String verToken;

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

    public final String getOtp() {
        return otp;
    }

    public final void setOtp(String otp) {
        this.otp = otp;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getConfirmPassword() {
        return confirmPassword;
    }

    public final void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public final String getLatitude() {
        return latitude;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final String getLongitude() {
        return longitude;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final String getVerToken() {
        return verToken;
    }

    public final void setVerToken(String verToken) {
        this.verToken = verToken;
    }
}
