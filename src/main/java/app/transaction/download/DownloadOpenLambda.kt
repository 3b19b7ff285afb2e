/*
 * Handles the end of a download on the transaction summary screen. A successful status hides the
 * tagObject card, resolves the downloaded file through DownloadManager and offers it to a PDF
 * viewer through an app chooser. Any other status does nothing. For content URIs a filesystem path
 * is read from the MediaStore data column, and for file URIs it comes from the URI itself. The
 * chooser is started only when the activity has no calling package or its caller is in a fixed
 * list.
 */
package app.transaction.download

import android.app.DownloadManager
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.zalmevex.apblib.util.AppUtil
import com.garnerex.retailer.feature.myearnings.TransactionSummaryActivity
import com.pridelor.merchant.R
import java.io.File

class DownloadOpenLambda(val downloadStatus: Int,
                         val activity: TransactionSummaryActivity,
                         val downloadManager: DownloadManager) {
    operator fun invoke() {
        if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
            (activity.binding.tagObject as CardView).visibility = View.GONE
            var path = ""
            // activity.downloadId has to be the id of the download whose status was passed in,
            // since the URI is looked up from it.
            val uri = downloadManager.getUriForDownloadedFile(activity.downloadId)
            if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
                val queryUri = arrayOf(MediaStore.Files.FileColumns.DATA)
                val cursor = activity.contentResolver.query(uri, queryUri, null, null, null)!!
                try {
                    cursor.moveToFirst()
                    val columnIndex = cursor.getColumnIndex(queryUri[0])
                    // A null value in the data column leaves the path empty instead of storing
                    // null.
                    path = cursor.getString(columnIndex) ?: ""
                } finally {
                    cursor.close()
                }
            } else if (ContentResolver.SCHEME_FILE == uri.scheme) {
                // For file URIs the path is taken straight from the URI.
                path = File(uri.path).absolutePath
            }
            val file = File(path)
            val mime = AppUtil.PDF_MIME_TYPE
            val intent = Intent(Intent.ACTION_VIEW)
            // A content URI is handed to the viewer unchanged, so the path read above is only used
            // to build a file URI for the other schemes.
            val dataFile = if (ContentResolver.SCHEME_CONTENT == uri.scheme) uri else Uri.fromFile(file)
            intent.setDataAndType(dataFile, mime)
            // NO_HISTORY keeps the viewer out of the back stack, and GRANT_READ_URI_PERMISSION
            // lets the chosen app read a content URI it does not own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val openFileIntent = Intent.createChooser(intent, activity.getString(R.string.file_open))
            try {
                val callingPack = activity.callingPackage
                // Open the viewer only when there is no caller or the caller is one of the known host apps
                if (callingPack == null || arrayOf("com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
                                "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
                                "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation").contains(callingPack)) {
                    activity.startActivity(openFileIntent)
                }
            } catch (e: Exception) {
                // Any exception from launching the chooser is shown as a short toast instead of
                // ending the screen.
                Toast.makeText(activity, activity.getString(R.string.no_app_to_view), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
