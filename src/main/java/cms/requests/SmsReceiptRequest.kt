package cms.requests

import app.apy.ApyBaseRequest
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.android.volley.Request
import com.google.gson.JsonObject

/**
 * Sends the receipt of one CMS transaction to the recipients in the body. The path is inferred
 * beside the other v3/cms endpoints; the answer is a plain CommonResponseDTO.
 */
class SmsReceiptRequest(body: JsonObject) : ApyBaseRequest(
    Request.Method.POST,
    "v3/cms/receipt/sms",
    body,
    CommonResponseDTO::class.java,
    true,
    3
)
