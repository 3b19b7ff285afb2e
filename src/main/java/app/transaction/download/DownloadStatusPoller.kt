/*
 * Polls a DownloadManager query every 500 ms and reports status changes to the transaction summary
 * screen on the main thread. Each pass reads the first row's status, maps it to a text, and calls
 * DownloadOpenLambda only when that text differs from the last one. A failed status also triggers
 * RecordNotFoundLambda. Polling ends after a successful or failed status, or when the query
 * returns no row, with one final pass to report the end state.
 */
package app.transaction.download

import android.app.DownloadManager
import android.database.Cursor
import com.garnerex.retailer.feature.myearnings.TransactionSummaryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DownloadStatusPoller(
    private val downloadManager: DownloadManager,
    private val query: DownloadManager.Query,
    private val activity: TransactionSummaryActivity
) {

    suspend fun poll() {
        var downloading = true
        var previousMessage = ""

        var cursor: Cursor = downloadManager.query(query)

        // If the download has already finished or failed, the loop below runs once, reports that
        // status and exits.
        if (cursor.count > 0) {
            cursor.moveToFirst()
            val status =
                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))

            when (status) {
                DownloadManager.STATUS_SUCCESSFUL -> downloading = false
                DownloadManager.STATUS_FAILED -> {
                    withContext(Dispatchers.Main) { RecordNotFoundLambda(activity)() }
                    downloading = false
                }
            }
        }

        do {
            val status = if (cursor.moveToFirst()) {
                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            } else {
                // If the query returns no row, polling stops and status -1 maps to "There's
                // nothing to download".
                downloading = false
                -1
            }
            val message = when (status) {
                DownloadManager.STATUS_FAILED -> "Download has been failed, please try again"
                DownloadManager.STATUS_PAUSED -> "Paused"
                DownloadManager.STATUS_PENDING -> "Pending"
                DownloadManager.STATUS_RUNNING -> "Downloading..."
                DownloadManager.STATUS_SUCCESSFUL -> "PDF downloaded successfully"
                else -> "There's nothing to download"
            }

            // Only notify the UI when the status text actually changes
            if (message != previousMessage) {
                // The lambda receives the numeric status. The message text is used only to detect
                // changes.
                withContext(Dispatchers.Main) { DownloadOpenLambda(status, activity, downloadManager)() }
                previousMessage = message
            }

            // Each cursor is closed before the delay, and a new one is taken from a fresh query.
            cursor.close()
            if (!downloading) break
            delay(500)
            cursor = downloadManager.query(query)

            // A terminal status seen here stops polling only after the next pass has reported it.
            if (cursor.count > 0) {
                cursor.moveToFirst()
                val check =
                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                when (check) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        downloading = false
                    }
                    DownloadManager.STATUS_FAILED -> {
                        downloading = false
                        withContext(Dispatchers.Main) { RecordNotFoundLambda(activity)() }
                    }
                }
            }
        } while (true)
    }
}
