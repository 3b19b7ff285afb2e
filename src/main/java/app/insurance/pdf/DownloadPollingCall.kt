/*
 * Polls DownloadManager with one query until the row reports success or failure, or until no row
 * comes back, and switches to Dispatchers.Main for every view change. Each status change goes to
 * OpenDownloadedPdfCall. A missing row or a failure hides the progress views through
 * HideDownloadViewsCall. pathRef is passed through unchanged, so the caller can read the file name
 * set on success.
 */
package app.insurance.pdf

import android.app.DownloadManager
import com.garnerex.insurance.activity.DialogPDFDownloadActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadPollingCall(
    private val downloadManager: DownloadManager,
    private val query: DownloadManager.Query,
    private val activity: DialogPDFDownloadActivity,
    private val pathRef: Ref.ObjectRef<String?>
) {
    suspend fun poll() {
        // Holds the last status forwarded, so a status seen on several polls in a row is passed on
        // only once.
        var lastStatus: String? = ""

        var downloading = true

        while (downloading) {
            val cursor = downloadManager.query(query)

            if (!cursor.moveToFirst()) {
                cursor.close()
                withContext(Dispatchers.Main) {
                    HideDownloadViewsCall(activity).hide()
                }
                return
            }

            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))

            // Success only clears the flag, so this pass still runs to the end and the success
            // status reaches OpenDownloadedPdfCall before the loop exits.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                downloading = false
            }

            if (status == DownloadManager.STATUS_FAILED) {
                withContext(Dispatchers.Main) {
                    HideDownloadViewsCall(activity).hide()
                }
                val statusString = status.toString()
                if (statusString != lastStatus) {
                    withContext(Dispatchers.Main) {
                        OpenDownloadedPdfCall(status, activity, downloadManager, pathRef).open()
                    }
                }
                cursor.close()
                return
            }

            val statusString = status.toString()

            if (statusString != lastStatus) {
                lastStatus = statusString

                withContext(Dispatchers.Main) {
                    OpenDownloadedPdfCall(status, activity, downloadManager, pathRef).open()
                }
            }

            cursor.close()
        }
    }
}
