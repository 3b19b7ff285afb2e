package aadhaarpaytasks

import app.network6.ApbJsonRequest
import app.network6.CombinedResponseListener
import com.android.volley.Request
import com.google.gson.Gson
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.network.NotOnlineError
import com.zalmevex.apblib.util.AppUtils2
import java.util.concurrent.Callable

/**
 * One Aadhaar Pay call: posts [body] as JSON to [path] on the retailer portal and hands the JSON
 * answer, or the error, to [listener]. The Aadhaar Pay paths are inferred (the code names none).
 * Run on an executor (call) or on the calling thread (execute).
 */
open class AadhaarPayTask(
    @JvmField val path: String,
    @JvmField val body: Any?,
    @JvmField val listener: CombinedResponseListener
) : Callable<Any?> {

    override fun call(): Any? {
        // Offline calls report NotOnlineError to the listener and queue nothing.
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(NotOnlineError())
            return null
        }
        val request = ApbJsonRequest(Request.Method.POST, ApblApplication.getRetailerPortalUrl() + path,
            Gson().toJson(body), listener, listener)
        app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request)
        return null
    }

    fun execute() {
        call()
    }
}
