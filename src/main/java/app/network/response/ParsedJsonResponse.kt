/*
 * Wraps a response around either an exception or a JSON body. For a body it checks that Gson can
 * map it to the model chosen by kind: 0 selects NetworkUtil, 1 selects ResendReceiptResponseDto
 * and any other value selects BillDetailsResponseDto.
 */
package app.network.response

import app.network.dto.BillDetailsResponseDto
import app.network.dto.NetworkUtil
import app.network.dto.ResendReceiptResponseDto
import com.zalmevex.apblib.response.APBResponse
import com.google.gson.Gson
import org.json.JSONObject

class ParsedJsonResponse : APBResponse {
    // Selects the model the JSON body is parsed into
    val kind: Int

    constructor(e: Exception?, kind: Int) : super(e) {
        this.kind = kind
    }

    constructor(json: JSONObject?, kind: Int) : super(json) {
        // kind must be assigned before parsing because parseJsonResponse branches on it.
        this.kind = kind
        parseJsonResponse(json)
    }

    // A body that cannot be parsed marks the response as failed
    fun parseJsonResponse(json: JSONObject?) {
        when (kind) {
            0 -> {
                try {
                    // A null json fails at json!! inside the try, so it also ends with mCode -1
                    // instead of throwing.
                    Gson().fromJson(json!!.toString(), NetworkUtil::class.java)
                } catch (e: Exception) {
                    mCode = -1
                }
            }

            1 -> {
                try {
                    Gson().fromJson(json!!.toString(), ResendReceiptResponseDto::class.java)
                } catch (e: Exception) {
                    mCode = -1
                }
            }

            else -> {
                try {
                    Gson().fromJson(json!!.toString(), BillDetailsResponseDto::class.java)
                } catch (e: Exception) {
                    mCode = -1
                }
            }
        }
    }
}
