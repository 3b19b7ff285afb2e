/*
 * Gson-mapped session descriptor. Three fields get fixed values from setters that take no
 * argument: actorType "RET", channel "RAPP" and channelsName "callcenter". feSessionId and ver
 * come from the caller, and any field whose setter is never called stays null.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

public final class SessionInfo {
    @SerializedName("actorType")
    private String actorType;
    @SerializedName("channel")
    private String channel;
    @SerializedName("channelsName")
    private String channelsName;
    @SerializedName("feSessionId")
    private String feSessionId;
    @SerializedName("ver")
    private String ver;

    public final void setActorTypeRet() {
        this.actorType = "RET";
    }

    public final void setChannelRapp() {
        this.channel = "RAPP";
    }

    public final void setChannelsNameCallcenter() {
        this.channelsName = "callcenter";
    }

    public final void setFeSessionId(String feSessionId2) {
        this.feSessionId = feSessionId2;
    }

    public final void setVer(String ver2) {
        this.ver = ver2;
    }
}
