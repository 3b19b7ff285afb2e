package payload

import com.zalmevex.apblib.response.APBResponse
import org.json.JSONObject

/** A retailer answer carried by the case and token wrappers: code and message read by APBResponse. */
class Payload : APBResponse {
    constructor(response: JSONObject) : super(response)

    constructor(error: Exception) : super(error)
}
