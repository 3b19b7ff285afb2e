package response

import api.model.ApiResponse
import com.google.gson.Gson
import com.zalmevex.apblib.response.APBResponse
import helpmodel.ScenarioResponse
import org.json.JSONObject

/**
 * An answer of the help search requests. The common fields are read by APBResponse; [type] tells which request it answers
 * (0 scenarios, 1 search, 2 search text). A scenario answer's body is read as [data], a search answer's as [body].
 */
class ServerResponse : APBResponse {
    val type: Int
    var body: Any? = null
    var data: Any? = null

    constructor(response: JSONObject, type: Int) : super(response) {
        this.type = type
        // An answer that does not parse leaves both null, which the screens report as an error.
        try {
            when (type) {
                0 -> data = Gson().fromJson(response.toString(), ScenarioResponse::class.java)
                1 -> body = Gson().fromJson(response.toString(), ApiResponse::class.java)
            }
        } catch (e: Exception) {
        }
    }

    constructor(error: Exception, type: Int) : super(error) {
        this.type = type
    }
}
