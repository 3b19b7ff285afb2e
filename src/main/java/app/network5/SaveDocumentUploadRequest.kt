/*
 * Sends a save-document-upload call to the retailer portal. It uses the given status object as the
 * body and adds form parameters for the content id and the stored mobile number.
 */
package app.network5

import androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers
import app.async2.ApbResponseListener
import app.billpay.StatusConstants
import app.datepicker.ResponseDtoI
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtils2

class SaveDocumentUploadRequest(requestBody: StatusConstants, callback: ApbResponseListener) :
    BaseNetworkRequest(
        1,
        URL_PATH,
        requestBody,
        ResponseDtoI::class.java,
        callback,
        true
    ) {
    init {
        // Assigned here rather than held in a companion, so the portal URL is read again for every
        // new request.
        baseUrl = ApblApplication.getRetailerPortalUrl()
        val params = AnalyticsAndTextHelpers.u("contentId", "001")
        // Adds the mobile number stored under the "mobileNo" preference key to the map built on
        // the line before.
        params["customerhandlenumber"] = AppUtils2.getPreference("mobileNo", "")
        addParams(params)
    }

    companion object {
        private const val URL_PATH = "api/v1/document-upload/save-document-upload"
    }
}
