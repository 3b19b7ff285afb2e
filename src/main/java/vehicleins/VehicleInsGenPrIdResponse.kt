package vehicleins

import com.zalmevex.apblib.response.APBResponse
import org.json.JSONObject

/** The answer of a vehicle insurance payment-request id generation. */
class VehicleInsGenPrIdResponse : APBResponse {
    constructor(response: JSONObject) : super(response)

    constructor(error: Exception) : super(error)
}
