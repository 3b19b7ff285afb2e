package helpmodel

import com.google.gson.annotations.SerializedName

/** The help scenario call's answer body: the scenario's decision tree result. */
class ScenarioResponse {
    @SerializedName("result")
    var result: DecisionTreeResult? = null
}
