package segmentation

import com.zalmevex.apblib.response.APBResponse
import com.google.gson.Gson
import org.json.JSONObject

class SegmentResponse : APBResponse {
    constructor(json: JSONObject) : super(json) {

        val gson = Gson()
        // mCode is 0 when the JSON maps onto BackPressHandler and -1 when Gson throws.
        try {
            val responseData1 = gson.fromJson(json.toString(), BackPressHandler::class.java)
            mCode = 0
        } catch (e: Exception) {
            mCode = -1
        }
    }

    constructor(exception: Exception) : super(exception)
}
