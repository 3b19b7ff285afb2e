package app.apy

import app.dalnovan.SendOtpRequest
import app.network6.CombinedResponseListener
import app.network6.EncryptedJsonRequest
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.zalmevex.apblib.ApblApplication
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import org.json.JSONObject

/**
 * Base of the APY, insurance-platform and CMS requests: the path is put on the host that
 * [hostType] picks (3 the CMS host, any other the fineserve host), the body goes out as JSON
 * (sealed when [encrypted]), and the reply is read into [responseClass] (a JSONObject or Any
 * class gets the JSON itself) and handed to [responseHandler] and to the listener that
 * [addListener] set.
 */
open class ApyBaseRequest @JvmOverloads constructor(
    private val method: Int,
    url: String,
    private val body: Any?,
    private val responseClass: Class<*>,
    private val encrypted: Boolean,
    hostType: Int,
    private val retries: Int = 0
) : CombinedResponseListener {

    @JvmField
    var requestUrl: String = (if (hostType == 3) ApblApplication.getCmsBaseUrl() else SendOtpRequest.BASE_URL) + url

    @JvmField
    var responseHandler: CombinedResponseListener? = null

    private val params = HashMap<String, String?>()
    private var listener: ((Any?) -> Unit)? = null
    private var reply: SingleSubject<Any>? = null

    /** The entries go out as request headers, next to the session headers. */
    fun addParams(map: Map<String, String?>) {
        params.putAll(map)
    }

    /** Queues the request; the reply reaches the listener that [addListener] sets. */
    fun performRequest(): ApyBaseRequest {
        val payload = when (body) {
            null -> ""
            is String -> body
            is JSONObject -> body.toString()
            else -> Gson().toJson(body)
        }
        val request = EncryptedJsonRequest(method, requestUrl, payload, this, this, params, encrypted, ApblApplication.appContext)
        request.setRetryPolicy(DefaultRetryPolicy(120000, retries, 1.0f))
        ApblApplication.getInstance().addToRequestQueue(request)
        return this
    }

    fun addListener(listener: (Any?) -> Unit) {
        this.listener = listener
    }

    /** Queues the request; the parsed reply, or the Volley error, is the one value of the Single. */
    fun execute(): Single<Any> {
        val single = SingleSubject.create<Any>()
        reply = single
        performRequest()
        return single
    }

    override fun onResponse(response: Any?) {
        val json = response?.toString() ?: "{}"
        val parsed: Any? = when (responseClass) {
            JSONObject::class.java -> JSONObject(json)
            Any::class.java -> json
            else -> Gson().fromJson(json, responseClass)
        }
        responseHandler?.onResponse(parsed)
        listener?.invoke(parsed)
        reply?.onSuccess(parsed ?: json)
    }

    override fun onErrorResponse(error: VolleyError) {
        responseHandler?.onErrorResponse(error)
        listener?.invoke(error.message)
        reply?.onError(error)
    }
}
