/*
 * Same body as the email variant but without the email: version, "feSessionId", "languageId",
 * channel and actor type, with the no-argument setters writing "RET", "RAPP" and "001". A default
 * Gson omits any field left null.
 */
package app.dto.request;

import com.google.gson.annotations.SerializedName;

public final class ActorRequest {

    @SerializedName("ver") private String ver;
    @SerializedName("feSessionId") private String sessionId;
    @SerializedName("languageId") private String languageId;
    @SerializedName("channel") private String channel;
    @SerializedName("actorType") private String actorType;

    public void setActorTypeRet() { this.actorType = "RET"; }

    public void setRappChannel() { this.channel = "RAPP"; }

    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public void setDefaultLanguage() { this.languageId = "001"; }

    public void setVer(String ver) { this.ver = ver; }
}
