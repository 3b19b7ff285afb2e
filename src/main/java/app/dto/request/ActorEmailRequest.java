/*
 * Gson request body: each field goes out under its @SerializedName key, with the session id sent
 * as "feSessionId". The no-argument setters fix constants (actor type "RET", channel "RAPP",
 * language "001"), and a default Gson leaves fields that are never set out of the JSON.
 */
package app.dto.request;

import com.google.gson.annotations.SerializedName;

public final class ActorEmailRequest {

    @SerializedName("ver") private String ver;
    @SerializedName("feSessionId") private String sessionId;
    @SerializedName("languageId") private String languageId;
    @SerializedName("channel") private String channel;
    @SerializedName("actorType") private String actorType;
    @SerializedName("email") private String email;

    public void setActorTypeRet() {
        this.actorType = "RET";
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRappChannel() { this.channel = "RAPP"; }

    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public void setDefaultLanguage() { this.languageId = "001"; }

    public void setVer(String ver) { this.ver = ver; }

}
