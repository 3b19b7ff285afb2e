/*
 * Gson body for a dated request sent by email: version, "feSessionId", language, channel, mode,
 * date range and email. The language goes out under "langId", not the "languageId" key that the
 * actor requests use, and setDefaultLanguage writes "001". Dates go out as the caller's strings.
 */
package app.dto.request;

import com.google.gson.annotations.SerializedName;

public final class StatementEmailRequest {

    @SerializedName("ver") private String ver;
    @SerializedName("feSessionId") private String sessionId;
    @SerializedName("langId") private String langId;
    @SerializedName("channel") private String channel;
    @SerializedName("mode") private String mode;
    @SerializedName("fromDate") private String fromDate;
    @SerializedName("toDate") private String toDate;
    @SerializedName("email") private String email;

    public void setRappChannel() { this.channel = "RAPP"; }

    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public void setFromDate(String fromDate) { this.fromDate = fromDate; }

    public void setDefaultLanguage() { this.langId = "001"; }

    public void setToDate(String toDate) { this.toDate = toDate; }

    public void setVer(String ver) { this.ver = ver; }

}
