package app.response5

import com.zalmevex.apblib.response.APBResponse
import com.google.gson.Gson
import org.json.JSONObject

class TypedApiResponse : APBResponse {

    // Selects which payload type the JSON response is parsed into
    val result: Int

    /**
     * This path skips parsing, so mCode is left to the base class.
     */
    constructor(exception: Exception, result: Int) : super(exception) {
        this.result = result
    }

    constructor(json: JSONObject, result: Int) : super(json) {
        this.result = result
        // Must follow the assignment above, since parsing branches on result.
        parseJsonResponse(json)
    }

    /**
     * The parsed object is discarded; only mCode records success (0) or failure (-1).
     */
    fun parseJsonResponse(json: JSONObject) {
            // Each result checks that the body reads as JSON; any result other than 0, 1 or 2 takes
            // the last branch.
            when (result) {
                0 -> {
                    // Handle response for type 0
                    val gson = Gson()
                    // Parse errors are caught and become mCode -1, never thrown.
                    try {
                        gson.fromJson(json.toString(), Any::class.java)
                        mCode = 0
                    } catch (e: Exception) {
                        mCode = -1
                    }
                }
                1 -> {
                    // Handle response for type 1
                    val gson = Gson()
                    try {
                        gson.fromJson(json.toString(), Any::class.java)
                        mCode = 0
                    } catch (e: Exception) {
                        mCode = -1
                    }
                }
                2 -> {
                    // Handle response for type 2
                    val gson = Gson()
                    try {
                        gson.fromJson(json.toString(), Any::class.java)
                        mCode = 0
                    } catch (e: Exception) {
                        mCode = -1
                    }
                }
                else -> {
                    // Handle other types
                    val gson = Gson()
                    try {
                        gson.fromJson(json.toString(), Any::class.java)
                        mCode = 0
                    } catch (e: Exception) {
                        mCode = -1
                    }
                }
            }
    }
}
