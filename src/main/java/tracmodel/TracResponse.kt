package tracmodel

import com.zalmevex.apblib.response.APBResponse
import org.json.JSONObject

/**
 * An answer of the case (TRAC) requests. The common fields are read by APBResponse; [type] tells which request it answers
 * (0 case create, 1 case detail, 2 case OTP, 3 cases by mode).
 */
class TracResponse : APBResponse {
    val type: Int

    constructor(response: JSONObject, type: Int) : super(response) {
        this.type = type
    }

    constructor(error: Exception, type: Int) : super(error) {
        this.type = type
    }
}
