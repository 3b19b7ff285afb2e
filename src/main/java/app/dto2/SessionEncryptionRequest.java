package app.dto2;

import com.google.gson.annotations.SerializedName;

/**
 * Request body carrying the session id and whether the session is encrypted.
 */
public final class SessionEncryptionRequest {

    /**
     * This is a boxed Boolean, so null leaves the flag unset rather than false.
     */
    @SerializedName("isEncrypted")
    private Boolean isEncrypted;

    /**
     * Uses the same JSON key as SessionRequest's feSessionId.
     */
    @SerializedName("feSessionId")
    private String feSessionId;

    /** Mark this session as encrypted (true) or plain (false). */
    public void setIsEncrypted(Boolean v) { isEncrypted = v; }

    /** Set the FE session identifier. */
    public void setFeSessionId(String id) { feSessionId = id; }
}
