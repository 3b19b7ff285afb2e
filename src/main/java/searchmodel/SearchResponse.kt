package searchmodel

import com.zalmevex.apblib.response.APBResponse
import org.json.JSONObject

/**
 * An answer of the help search requests. The common fields are read by APBResponse; [type] tells which request it answers
 * (0 scenarios, 1 search, 2 search text).
 */
class SearchResponse : APBResponse {
    val type: Int

    constructor(response: JSONObject, type: Int) : super(response) {
        this.type = type
    }

    constructor(error: Exception, type: Int) : super(error) {
        this.type = type
    }
}
