package app.enquiry

import com.zalmevex.apblib.response.APBResponse
import org.json.JSONObject

/**
 * The answer to a vehicle insurance payment status poll: [status] is the answer's code (0 success), [data] its "data"
 * object, null when absent or when the request failed.
 */
class VehicleInsuranceEnquiryResponse : APBResponse {
    constructor(response: JSONObject) : super(response)
    constructor(error: Exception) : super(error)

    val status: Int
        get() = code

    val data: Any?
        get() = mResponse?.optJSONObject("data")
}
