/*
 * Gson body pairing a session id, sent as "feSessionId", with an email address and the fixed
 * "RAPP" channel; it has no version or language field.
 */
package app.dto.request;

import com.google.gson.annotations.SerializedName;

public final class SessionEmailRequest {

    @SerializedName("feSessionId") private String sessionId;
    @SerializedName("email") private String email;
    @SerializedName("channel") private String channel;

    public void setRappChannel() { this.channel = "RAPP"; }

    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public void setEmail(String email) {
        this.email = email;
    }


}
