package authmodel

import com.zalmevex.apblib.response.APBResponse
import org.json.JSONObject

/**
 * The retailer login answer: the decoded inner response with the digest that came beside it, or
 * the failure of the request.
 */
class LoginUserResponse : APBResponse {
    var digest: String? = null

    constructor(response: JSONObject, digest: String?) : super(response) {
        this.digest = digest
    }

    constructor(error: Exception) : super(error)
}
