/*
 * Looks up the retailer's current card inventory for a product name with an encrypted GET that
 * carries the app version in two headers. Unlike the ErrorListener-based requests here, it passes
 * itself to an ApiResponseListener, which also receives errors through onError. It builds the
 * request with the current context rather than the application context.
 */
package app.physicalcard.order

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.DeviceInfo
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import app.apy.ApiResponseListener
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest

class DebitCardDetailRequest(productName: String) : BaseNetworkCallable() {
    val taskName: String = "GetDebitcardDetailTask"

    private val url: String
    private val listener: ApiResponseListener

    init {
        // Both branches yield the same path, so the URL does not vary with isProduction.
        val baseUrl = if (ApblApplication.isProduction) {
            ApblApplication.getRetailerApiBaseUrl() + "api/physicalCard/v1/retailer/order/current/inventory"
        } else {
            ApblApplication.getRetailerApiBaseUrl() + "api/physicalCard/v1/retailer/order/current/inventory"
        }
        url = baseUrl + "?productNameList=" + productName
        listener = ApiResponseListener(this, 9)
    }

    override fun execute() {
        // Both headers get the same value; for example, a version name of 3.1 gives v3.1.
        val headers = hashMapOf(
            "appversion" to "v" + DeviceInfo.getAppVersionName(),
            "ver" to "v" + DeviceInfo.getAppVersionName()
        )

        val jRequest = EncryptedJsonRequest(
            Request.Method.GET,
            url,
            null,
            listener,
            listener,
            headers,
            true,
            ApblApplication.getCurrentContext()
        )

        // The timeout is 120 s, doubled to 240 s on the default retry.
        jRequest.setRetryPolicy(
            DefaultRetryPolicy(
                120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f
            )
        )

        ApblApplication.getInstance().addToRequestQueue(jRequest)
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
