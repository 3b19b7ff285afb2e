/*
 * On a successful status, finds the finished download's file path, stores its last path segment in
 * pathRef and, depending on the calling package, opens PdfViewerActivity with the name and path as
 * extras. Any other status does nothing. After a success the activity is finished whether or not
 * the viewer starts.
 */
package app.insurance.pdf

import android.app.DownloadManager
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import app.log.DialogUtils2
import com.garnerex.insurance.activity.DialogPDFDownloadActivity
import com.garnerex.insurance.activity.PdfViewerActivity
import java.io.File
import kotlin.jvm.internal.Ref

class OpenDownloadedPdfCall(
    private val status: Int,
    private val activity: DialogPDFDownloadActivity,
    private val downloadManager: DownloadManager,
    private val pathRef: Ref.ObjectRef<String?>
) {
    suspend fun open() {
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            var filePath: String?

            activity.progressBar.visibility = View.GONE

            activity.mainLayout.visibility = View.GONE

            val fileUri = downloadManager.getUriForDownloadedFile(activity.downloadId)

            filePath = when {
                "content" == fileUri.scheme -> {
                    // A content URI becomes a filesystem path by reading the MediaStore DATA
                    // column of the first row; the query result is asserted non-null.
                    val columnsRequired = arrayOf(MediaStore.Images.Media.DATA)
                    val cursor = activity.contentResolver.query(
                        fileUri, columnsRequired, null, null, null
                    )!!
                    cursor.moveToFirst()
                    val columnIndex = cursor.getColumnIndex(columnsRequired[0])
                    val cur_path: String = cursor.getString(columnIndex)
                    cursor.close()
                    cur_path
                }

                "file" == fileUri.scheme -> File(fileUri.path).absolutePath
                else -> ""
            }

            val intent = Intent(activity, PdfViewerActivity::class.java)

            // The name is the text after the last '/', e.g. /sdcard/Download/policy.pdf gives
            // policy.pdf; with no '/', lastIndexOf returns -1 and the whole path is kept.
            pathRef.element = filePath?.substring(filePath.lastIndexOf('/') + 1)

            intent.putExtra("filename", pathRef.element)

            intent.putExtra("path", filePath)

            DialogUtils2.e("lifecycleScope", "${pathRef.element}:::$filePath")

            val packageWeb = activity.callingPackage

            val packageNames = arrayOf(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation"
            )

            // The viewer starts only when callingPackage is null, meaning the activity was not
            // started for a result, or is one of the listed packages; any other caller gets no
            // viewer.
            if (packageWeb != null && !packageNames.contains(packageWeb)) {
            } else {
                activity.startActivity(intent)
            }

            activity.finish()
        }
    }
}
