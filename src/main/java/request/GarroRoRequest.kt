/*
 * Builds two BaseNetworkRequest calls. One POSTs a GarroRoRequestDTO and parses a
 * SimpleResponseDTO, and the other GETs the document list as a DocumentListResponse. Each
 * constructor sets baseUrl only after super returns, then passes its parameters to addParams.
 */
package request

import app.async2.ApbResponseListener
import app.datepicker.DocumentListResponse
import app.dto.GarroRoRequestDTO
import app.dto.SimpleResponseDTO
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import java.util.HashMap

class GarroRoRequest : BaseNetworkRequest {

  constructor(requestDTO: GarroRoRequestDTO, listener: ApbResponseListener)
    : super(
    1, // POST
    "ret/scanqr/v1/garroro",
    requestDTO,
    SimpleResponseDTO::class.java,
    listener,
    false
  ) {
    // Outside production the POST goes to a fixed test host, while the GET below always uses the
    // retailer portal URL.
    if (ApblApplication.isProduction) {
      baseUrl = ApblApplication.getRetailerPortalUrl()
    } else {
      baseUrl = "https://sit.bank.example/"
    }
    val map = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("Content-Type", "application/json")
    // Add required headers
    val sessionID = AppUtil.sessionId()
    // contentId and feSessionId both carry the session id, taken from two separate sessionId()
    // calls.
    map["contentId"] = sessionID
    map["channel"] = "RAPP"
    map["feSessionId"] = AppUtil.sessionId()
    addParams(map)
  }


  /**
   * GET request for merchant document details
   */
  constructor(listener: ApbResponseListener)
    : super(
    0, // GET
    "api/v1/document-upload/get-documents",
    null,
    DocumentListResponse::class.java,
    listener,
    true
  ) {
    baseUrl = ApblApplication.getRetailerPortalUrl()

    val params = HashMap<String, String>()
    // This GET sends a fixed contentId rather than the session id.
    params["contentId"] = "001"
    addParams(params)
  }
}
