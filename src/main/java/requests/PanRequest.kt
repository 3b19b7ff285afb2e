package requests

import app.apy.ApiResponseListener
import app.apy.ApyBaseRequest
import com.android.volley.Request
import com.google.gson.JsonObject
import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Validates the PAN that PanDialog takes for a CMS transaction, with the transaction's summary
 * fields in the body. The path is inferred beside the other v3/cms endpoints; the answer, a plain
 * CommonResponseDTO, is posted as a ResponseEvent with an APBCommonResponse (listener type 7).
 */
class PanRequest(body: JsonObject) : ApyBaseRequest(
    Request.Method.POST,
    "v3/cms/pan/validate",
    body,
    CommonResponseDTO::class.java,
    true,
    3
) {
    init {
        responseHandler = ApiResponseListener(this, 7)
    }
}
