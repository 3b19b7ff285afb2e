/*
 * Hides the download dialog's progress bar; the poller runs it on the main thread when a download
 * fails.
 */
package app.dialog2

import android.view.View
import com.zalmevex.apblib.dialog.DialogPDFDownload

class HideProgressBarAction(private val dialog: DialogPDFDownload) {
    fun run() {
        dialog.progressBar.visibility = View.GONE
    }
}
