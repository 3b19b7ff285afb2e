package app.apb.response

import com.zalmevex.apblib.response.APBResponse
import org.json.JSONObject

/**
 * The operator and circle lookup's reply (CircleOperatorRequest), posted on the bus: the parsed
 * JSON reply, or the error that the request ended in.
 */
class OperatorCircleResponse : APBResponse {
    constructor(responseJsonObject: JSONObject) : super(responseJsonObject)

    constructor(error: Exception) : super(error)

    val json: JSONObject get() = mResponse
}
