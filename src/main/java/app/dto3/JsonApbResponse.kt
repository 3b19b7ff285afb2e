package app.dto3

import com.zalmevex.apblib.response.APBResponse
import com.google.gson.Gson
import org.json.JSONObject

/**
 * [APBResponse] that parses the JSON body into [ReportDto] with a [Gson] object
 * and sets mCode to -1 when that fails.
 */
class JsonApbResponse : APBResponse {

    constructor(exception: Exception) : super(exception) {}

    constructor(jSONObject: JSONObject) : super(jSONObject) {
        val gson = Gson()
        try {
            val responseObject =
                gson.fromJson(jSONObject.toString(), ReportDto::class.java)
        } catch (e: Exception) {
            // -1 marks a body that does not parse as ReportDto; on success mCode keeps the value
            // the base constructor set.
            mCode = -1
        }

    }
}
