/*
 * Request body that carries only the session id, written under the JSON key "feSessionId".
 */
package complaint;

import com.google.gson.annotations.SerializedName;

public final class SessionRequest {

    @SerializedName(value = "feSessionId")
    private String sessionId;

    public final void setSessionId(String value) {
        sessionId = value;
    }
}
