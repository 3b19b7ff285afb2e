/*
 * Queries the download manager again and again until the download reports success or failure. Each
 * time the status value changes, it calls DownloadCompleteHandler on the main thread. On failure
 * it also hides the dialog's progress bar first. Querying stays on the caller's dispatcher while
 * UI work is switched to Dispatchers.Main.
 */
package app.dialog2

import android.app.DownloadManager
import com.zalmevex.apblib.dialog.DialogPDFDownload
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadStatusPoller(
    private val downloadManager: DownloadManager,
    private val query: DownloadManager.Query,
    private val dialog: DialogPDFDownload,
    private val downloadedFile: File,
    private val fileNameRef: Ref.ObjectRef<String?>
) {
    suspend fun run() {
        // Clearing running ends the loop only after the current iteration, so the final success or
        // failure status is still passed to the handler below.
        var running = true
        var prevStatus = ""
        while (running) {
            val cursor = downloadManager.query(query)
            // Only the first row of each query result is read.
            cursor.moveToFirst()
            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                running = false
            } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                withContext(Dispatchers.Main) {
                    HideProgressBarAction(dialog).run()
                }
                running = false
            }
            val statusValue = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val status = statusValue.toString()
            // The handler is called only on a transition, for example once when the status moves
            // from running to successful, not on every poll.
            if (status != prevStatus) {
                withContext(Dispatchers.Main) {
                    DownloadCompleteHandler(
                        statusValue,
                        dialog,
                        downloadManager,
                        downloadedFile,
                        fileNameRef
                    ).run()
                }
                prevStatus = status
            }
            cursor.close()
        }
    }
}
