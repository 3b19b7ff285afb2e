package helpmodel;

import com.google.gson.annotations.SerializedName;
import com.zalmevex.apblib.dto.GenericRequestDTO;

/**
 * Body of the help decision tree's scenario call: the scenario and the help tab it was opened from, beside the common
 * fields.
 */
public final class ScenarioRequest extends GenericRequestDTO {
    @SerializedName("requestId") private String requestId;
    @SerializedName("scenarioId") private String scenarioId;
    @SerializedName("tabName") private String tabName;
    @SerializedName("appVersion") private String appVersion;
    @SerializedName("actorType") private String actorType;
    @SerializedName("channelsName") private String channelsName;

    /** The channel every help request carries. */
    public void setDefaults() {
        setChannel("RAPP");
    }

    /** The retailer actor and the call-centre channel name, as the help data call sends them. */
    public void setDefaultFlags() {
        this.actorType = "RET";
        this.channelsName = "callcenter";
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setScenarioId(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setVersionName(String appVersion) {
        this.appVersion = appVersion;
    }
}
