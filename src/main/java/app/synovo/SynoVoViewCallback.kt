package app.synovo

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network6.CombinedResponseListener
import com.android.volley.VolleyError
import com.pridelor.merchant.R
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * The answer to the view-mandates request of [SynoVoViewFragment] (kind 0): the customer's
 * mandates are listed in the screen's mandate list, one row each with the fields the server
 * gives; a failure shows the server's message.
 */
class SynoVoViewCallback(private val fragment: SynoVoViewFragment, private val kind: Int) :
    CombinedResponseListener {

    override fun onResponse(response: Any?) {
        DialogUtil.dismissProgress()
        val view = fragment.view ?: return
        val reply = response as? JSONObject ?: JSONObject()
        val meta = reply.optJSONObject("meta")
        val data = reply.opt("data")
        val mandates = data as? JSONArray ?: (data as? JSONObject)?.let { dataObject ->
            dataObject.keys().asSequence().mapNotNull { dataObject.optJSONArray(it) }.firstOrNull()
        }
        if (meta != null && meta.optInt("code", -1) == 0 && mandates != null) {
            val rows = (0 until mandates.length()).map { index ->
                val mandate = mandates.optJSONObject(index)
                mandate?.keys()?.asSequence()?.joinToString("\n") { "$it: ${mandate.opt(it)}" }
                    ?: mandates.opt(index).toString()
            }
            view.findViewById<RecyclerView>(R.id.rvMandates).adapter = MandateAdapter(rows)
        } else {
            AppUtil.showSnackbar(view, meta?.optString("description")?.takeIf { it.isNotEmpty() }
                ?: fragment.getString(R.string.server_error))
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        DialogUtil.dismissProgress()
        fragment.view?.let { AppUtil.showSnackbar(it, fragment.getString(R.string.server_error)) }
    }

    private class MandateAdapter(private val rows: List<String>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = rows[position]
        }

        override fun getItemCount(): Int = rows.size
    }
}
