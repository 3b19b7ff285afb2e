package app.network9

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import com.pridelor.merchant.R
import viewmodel.SimpleViewModel

/**
 * Told by DownloadManager when the download [downloadId] that a screen started has ended; it
 * unregisters itself and posts the outcome to the screen's view model. Kind 0 is the notice
 * list's RequestViewModel (successMessage or errorMessage), any other kind the commission
 * report's SimpleViewModel (primary on success, the error text on secondary).
 */
class DownloadCompleteReceiver(
    private val downloadId: Long,
    private val viewModel: ViewModel,
    private val kind: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Every download of the system ends in the same broadcast; only this one is ours.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
        context.unregisterReceiver(this)
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val done = manager.query(DownloadManager.Query().setFilterById(downloadId)).use {
            it.moveToFirst() &&
                it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
        }
        val error = context.getString(R.string.something_went_wrong)
        if (kind == 0) {
            val vm = viewModel as RequestViewModel
            if (done) vm.successMessage.value = context.getString(R.string.your_file_downloaded) else vm.errorMessage.value = error
        } else {
            val vm = viewModel as SimpleViewModel
            if (done) vm.primary.value = context.getString(R.string.report_downloaded_successfully) else vm.secondary.value = error
        }
    }
}
