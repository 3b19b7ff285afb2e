package vehicleins

import com.zalmevex.apblib.response.APBResponse
import org.json.JSONObject

/** The answer of a vehicle insurance enquiry. */
class VehicleInsEnquiryResponse : APBResponse {
    constructor(response: JSONObject) : super(response)

    constructor(error: Exception) : super(error)
}
