/*
 * Gson body with version, "feSessionId", "langId", channel and a fromDate/toDate range; the dates
 * are stored exactly as passed, with no parsing or format check here. setRappChannel and
 * setDefaultLanguage write "RAPP" and "001", and a default Gson omits fields left null.
 */
package app.dto.request;

import com.google.gson.annotations.SerializedName;

public final class StatementRequest {

    @SerializedName("ver") private String ver;
    @SerializedName("feSessionId") private String sessionId;
    @SerializedName("langId") private String langId;
    @SerializedName("channel") private String channel;
    @SerializedName("fromDate") private String fromDate;
    @SerializedName("toDate") private String toDate;

    public void setRappChannel() { this.channel = "RAPP"; }

    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public void setFromDate(String fromDate) { this.fromDate = fromDate; }

    public void setDefaultLanguage() { this.langId = "001"; }

    public void setToDate(String toDate) { this.toDate = toDate; }

    public void setVer(String ver) { this.ver = ver; }
}
