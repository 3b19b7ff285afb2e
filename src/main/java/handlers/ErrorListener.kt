package handlers

import com.zalmevex.apblib.formbuilder.dto.Form
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.android.volley.VolleyError
import app.network6.CombinedResponseListener
import org.json.JSONObject

/**
 * Answers the form builder's form requests: the form fetched (type 26) or the form returned for a
 * submitted one (type 27) is posted on the event bus; a failed request posts a form that carries
 * its error.
 */
class ErrorListener(@JvmField val type: Int) : CombinedResponseListener {

    override fun onResponse(response: Any?) {
        val json = response as JSONObject
        ApbLogger.log(if (type == 26) "FetchFormTask" else "FormSubmitTask", json.toString())
        MainThreadHolder.instance.c(Form(json))
    }

    override fun onErrorResponse(error: VolleyError) {
        ApbLogger.log(if (type == 26) "FetchFormTask" else "FormSubmitTask", error.message)
        MainThreadHolder.instance.c(Form(error))
    }
}
