/*
 * Gson-mapped pair of channel and feSessionId. setChannelRapp fixes the channel to "RAPP", and
 * feSessionId is also a public field.
 */
package session;

import com.google.gson.annotations.SerializedName;

public final class ChannelSession {
    @SerializedName("channel")
    private String channel;
    @SerializedName("feSessionId")
    public String feSessionId;

    public final void setChannelRapp() {
        this.channel = "RAPP";
    }

    public final void setFeSessionId(String feSessionId2) {
        this.feSessionId = feSessionId2;
    }
}
