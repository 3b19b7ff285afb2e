/*
 * Gson header carrying feSessionId, langId, version (serialized as "ver") and channel. langId and
 * channel have only fixed-value setters, which store "001" and "RAPP", so callers invoke those
 * setters instead of passing values.
 */
package app.kyc.model;

import com.google.gson.annotations.SerializedName;

public final class SessionHeader {
    @SerializedName("feSessionId")
    private String feSessionId;

    @SerializedName("langId")
    private String langId;

    @SerializedName("ver")
    private String version;

    @SerializedName("channel")
    private String channel;

    public final void setVersion(String version) {
        this.version = version;
    }

    public final void setFeSessionId(String feSessionId) {
        this.feSessionId = feSessionId;
    }

    public final void setLangIdDefault() {
        this.langId = "001";
    }

    public final void setChannelRapp() {
        this.channel = "RAPP";
    }
}
