/*
 * Reports the outcome of a report download to local listeners. Invoked with status 1001, it
 * broadcasts a "downloadFile-event-name" intent carrying the report path. With 1003 it shows an
 * error toast and broadcasts the same action with no path, and any other status does nothing.
 */
package app.util4

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pridelor.merchant.R
import com.pridelor.merchant.service.DownloadReportService
import kotlin.jvm.internal.Ref

class DownloadReportCallback(
    val pathRef: Ref.ObjectRef<*>,
    service: DownloadReportService
) : (Any?) -> Unit {

    /**
     * Null when the service is not a Context, and then neither the toast nor any broadcast
     * happens.
     */
    val context: Context? = (service as? Context)

    override fun invoke(param: Any?) {
        val statusDownloadingReport = param as Int?

        when (statusDownloadingReport) {
            1001 -> {
                val localIntent = Intent("downloadFile-event-name").apply {
                    // The path is read from the shared ref at call time, so it reflects whatever
                    // was stored there before the callback fired.
                    putExtra("reportPath", pathRef.element.toString())
                }

                context?.let { ctx ->
                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(localIntent)
                }
            }

            1003 -> {
                // show toast and notify local receiver
                context?.let { ctx ->
                    Toast.makeText(ctx, ctx.getString(R.string.message_default_error), Toast.LENGTH_LONG).show()
                }

                // Sent without the reportPath extra, unlike the 1001 case, so a receiver can tell
                // a failure from a finished download.
                val localIntent = Intent("downloadFile-event-name")
                context?.let { ctx ->
                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(localIntent)
                }
            }
        }
    }
}
