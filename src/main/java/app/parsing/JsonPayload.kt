package app.parsing

import org.json.JSONObject

/** A JSON answer's payload: content is its "content" member, null when the answer has none. */
class JsonPayload(json: JSONObject) {
    val content: Any? = json.opt("content")
}
