/*
 * Builds a library response from a JSON object and sets mCode to -1 when Gson cannot parse it as
 * BaseFetchResponse.
 */
package app.apb.response

import app.billpay.BaseFetchResponse
import com.zalmevex.apblib.response.APBResponse
import com.google.gson.Gson
import org.json.JSONObject

class ApbJsonResponse : APBResponse {
    constructor(responseJsonObject: JSONObject) : super(responseJsonObject) {
        val gson = Gson()

        try {
            // The parsed object is not kept; only whether parsing throws matters.
            gson.fromJson(responseJsonObject.toString(), BaseFetchResponse::class.java)
        } catch (ex: Exception) {
            mCode = -1
        }
    }

    /** Error path: nothing is parsed. */
    constructor(error: Exception) : super(error)
}
