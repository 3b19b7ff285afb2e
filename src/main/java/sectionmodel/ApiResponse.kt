package sectionmodel

import com.zalmevex.apblib.response.APBResponse
import org.json.JSONObject

/** The answer of a page's section details (home, all services or account page). */
class ApiResponse : APBResponse {
    constructor(response: JSONObject) : super(response)

    constructor(error: Exception) : super(error)
}
