/*
 * Sends a DBT status request as a linking-consent call to the gateway, serialized to JSON with
 * Gson. execute builds a SessionHeaderRequest that reports success and failure to one
 * ErrorListener, gives it a retry policy and queues it on the application. onError passes a Volley
 * error to the same listener.
 */
package app.api.request4

import model.DBTStatusRequestDto
import app.network6.BaseNetworkCallable
import app.network6.SessionHeaderRequest
import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.google.gson.Gson

class LinkingConsentRequest(val consentDto: DBTStatusRequestDto) : BaseNetworkCallable() {

  val responseListener = ErrorListener(8)

  public override fun execute() {
    val serverRequestData: String = Gson().toJson(consentDto)
    val request = SessionHeaderRequest(LINKING_CONSENT_URL, serverRequestData,
    responseListener, responseListener, ApblApplication.appContext)
    // One retry is allowed; with a 1.0 multiplier its timeout grows to 50000 + 50000 = 100000 ms.
    request.setRetryPolicy(DefaultRetryPolicy(50000, 1, 1.0f))
    ApblApplication.getInstance().addToRequestQueue(request)
  }

  public override fun onError(error: VolleyError) {
    responseListener.onErrorResponse(error)
  }

  companion object {
    /**
     * Computed once, when the companion is first loaded, so later base URL changes do not reach
     * it.
     */
    @JvmField
    val LINKING_CONSENT_URL = ApblApplication.getGatewayBaseUrl()+
        "dbt-customer-onboarding/auth/v3/dbt/linkingConsent"
  }
}
