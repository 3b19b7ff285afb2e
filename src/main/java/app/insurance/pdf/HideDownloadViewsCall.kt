/*
 * Hides the activity's progress bar and main layout, so it must run on the main thread.
 */
package app.insurance.pdf

import android.view.View
import com.garnerex.insurance.activity.DialogPDFDownloadActivity

class HideDownloadViewsCall(private val activity: DialogPDFDownloadActivity) {
    suspend fun hide() {
        activity.progressBar.visibility = View.GONE
        activity.mainLayout.visibility = View.GONE
    }
}
