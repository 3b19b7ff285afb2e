package request

import app.async2.ApbResponseListener
import app.dto.StatusResponseDTO
import app.dto.ValidateQrRequestDTO
import app.dto3.SummaryDto
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import java.util.HashMap

/**
 * Builds two requests: a POST that validates a scanned QR, and a GET for static re-KYC contents.
 */
class ValidateQrRequest : BaseNetworkRequest {

  constructor(requestDTO: ValidateQrRequestDTO, listener: ApbResponseListener)
    : super(
      1, // POST
      "ret/scanqr/v1/validateqr",
      requestDTO,
      StatusResponseDTO::class.java,
      listener,
      false
    ) {
    // Non-production builds send this POST to a fixed test host. The GET below always uses the
    // retailer portal URL.
    if (ApblApplication.isProduction) {
      baseUrl = ApblApplication.getRetailerPortalUrl()
    } else {
      baseUrl = "https://sit.bank.example/"
    }
    val map = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("Content-Type", "application/json")
    // Add required headers
    val sessionID = AppUtil.sessionId()
    // contentId and feSessionId both carry the current session id.
    map["contentId"] = sessionID
    map["channel"] = "RAPP"
    map["feSessionId"] = AppUtil.sessionId()
    addParams(map)
  }


  /**
   * GET request for the static re-KYC contents
   */
  constructor(listener: ApbResponseListener)
    : super(
    0, // GET
    "syrovex/getstatic-contents",
    null,
    SummaryDto::class.java,
    listener,
    true
  ) {
    baseUrl = ApblApplication.getRetailerPortalUrl()

    val params = HashMap<String, String>()
    // This GET also sends the session id as contentId, while the document GET in GarroRoRequest
    // sends a fixed value.
    params["contentId"] = AppUtil.sessionId()
    addParams(params)
  }
}
