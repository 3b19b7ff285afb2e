package app.selvavio

import android.content.Context
import android.view.View
import android.widget.Toast
import app.network6.ApbJsonRequest
import app.network6.CombinedResponseListener
import com.android.volley.Request
import com.android.volley.VolleyError
import com.garnerex.retailer.feature.myinfo.response.TDSReportDownloadResponse
import com.pridelor.merchant.R
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.network.NotOnlineError
import com.zalmevex.apblib.util.AppUtils2
import org.json.JSONObject

/**
 * Click listener that holds no screen: kind picks the action. Kind 1 is the TDS screen's download
 * button, which asks the retailer portal for the TDS report (downloadTdsReport.action, like
 * downloadRetCert.action with no body) and shows the answer's message.
 */
class ViewClickListener(val kind: Int) : View.OnClickListener, CombinedResponseListener {
    private var context: Context? = null

    override fun onClick(v: View) {
        if (kind == 1) {
            context = v.context
            if (!AppUtils2.isOnline()) {
                onErrorResponse(NotOnlineError())
            } else {
                val request = ApbJsonRequest(Request.Method.GET, tdsReportUrl, null as String?, this, this)
                app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request)
            }
        }
    }

    override fun onResponse(response: Any?) {
        showMessage(TDSReportDownloadResponse(response as JSONObject).messageText)
    }

    override fun onErrorResponse(error: VolleyError) {
        showMessage(TDSReportDownloadResponse(error).messageText)
    }

    private fun showMessage(message: String?) {
        val context = context ?: return
        Toast.makeText(context, message ?: context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }

    companion object {
        val tdsReportUrl: String = ApblApplication.getRetailerPortalUrl() + "downloadTdsReport.action"
    }
}
