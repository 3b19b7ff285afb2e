package api.model;

import com.google.gson.annotations.SerializedName;

/**
 * One help scenario of ApiResponse's result list: its id and the title the list shows.
 */
public final class ScenarioItem {
    @SerializedName("scenarioId")
    private String scenarioId;
    @SerializedName("title")
    private String title;

    public final String getScenarioId() {
        return this.scenarioId;
    }

    public final String getTitle() {
        return this.title;
    }
}
