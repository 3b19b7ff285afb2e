/*
 * Serializes a mitigation request builder to JSON with Gson and posts it to the gateway's
 * audit-log endpoint. execute wraps the JSON in a SessionHeaderRequest whose success and error
 * callbacks are the same ErrorListener, sets a retry policy and puts it on the application's
 * request queue. onError hands a Volley error to that same listener, so every outcome ends up in
 * one place.
 */
package app.api.request4

import app.network6.BaseNetworkCallable
import app.network6.SessionHeaderRequest
import app.audit.MitigationRequestBuilder
import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson

class CreateAuditLogRequest(val auditLogDto: MitigationRequestBuilder) : BaseNetworkCallable() {

  val responseListener = ErrorListener(7)

  public override fun execute() {
    val serverRequestData: String = Gson().toJson(auditLogDto)
    val request: Request<*> = SessionHeaderRequest(AUDIT_LOG_URL,
        serverRequestData, responseListener, responseListener, ApblApplication.appContext)
    // Volley adds timeout times multiplier on each retry, so the single retry waits 50000 + 50000
    // × 1.0 = 100000 ms.
    request.setRetryPolicy(DefaultRetryPolicy(50000, 1, 1.0f))
    ApblApplication.getInstance().addToRequestQueue(request)
  }

  public override fun onError(error: VolleyError) {
    responseListener.onErrorResponse(error)
  }

  companion object {
    /**
     * Built once, when the companion is first loaded, from the gateway base URL at that moment.
     */
    @JvmField
    val AUDIT_LOG_URL = ApblApplication.getGatewayBaseUrl() +
        "dbt-customer-onboarding/auth/v1/dbt/create-audit-log"
  }
}
