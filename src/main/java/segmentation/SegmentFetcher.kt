/*
 * Builds an encrypted GET request to the ret-segments endpoint under the environment base URL,
 * sends the saved widgetSetting preference as a parameter, and hands the request to
 * SharedHelpers.o. Success responses, failures and errors reported through onError all go to the
 * same ResponseListener.
 */
package segmentation

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import app.network10.NotificationsRequest
import app.network10.ResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtils2
import com.android.volley.Request
import com.android.volley.VolleyError

/**
 * Network Call class
 */
class SegmentFetcher : BaseNetworkCallable() {
    val strClassName: String = NotificationsRequest::class.java.name

    //set the url
    val mUrl: String = ApblApplication.getEnvironmentBaseUrl() + "apb-segmentation/api/v1/ret-segments"
    val listener = ResponseListener(this@SegmentFetcher, 1)

    override fun execute() {
        // set params if required to send in the request
        val params = HashMap<String, String>()
        // "a" is passed as the default for a stored widgetSetting preference.
        params["widgetSetting"] = AppUtils2.getPreference("widgetSetting", "a")

        // The same listener is given twice, as both the success callback and the error callback.
        val echoRequest = EncryptedJsonRequest(
            Request.Method.GET,
            mUrl,
            null,
            listener,
            listener,
            params,
            ApblApplication.getAppContext()
        )

        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, echoRequest, echoRequest)
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
