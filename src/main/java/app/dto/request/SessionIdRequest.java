/*
 * Gson body whose only key is "feSessionId", holding the given session id.
 */
package app.dto.request;

import com.google.gson.annotations.SerializedName;

public final class SessionIdRequest {

    @SerializedName("feSessionId")
    private String sessionId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
