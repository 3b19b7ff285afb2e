package segmentation

import com.zalmevex.apblib.response.APBResponse
import com.google.gson.Gson
import org.json.JSONObject

class SegmentResponse : APBResponse {
    constructor(json: JSONObject) : super(json) {

        val gson = Gson()
        // mCode is 0 when the body is valid JSON for Gson and -1 when Gson throws.
        try {
            val responseData1 = gson.fromJson(json.toString(), Any::class.java)
            mCode = 0
        } catch (e: Exception) {
            mCode = -1
        }
    }

    constructor(exception: Exception) : super(exception)
}
