/*
 * Handles one polled download status, and does work only when that status is successful. On
 * success it hides the dialog's progress bar and gets the finished download's local path from the
 * download manager. It posts a notification whose tap opens the file, shows a toast, and hands the
 * path to PdfViewerActivity before finishing the dialog. The file name it derives is written into
 * the shared fileNameRef, so code holding the same reference can read it after this runs. It
 * touches views and starts activities through the dialog, so it runs on the main thread.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.zalmevex.apblib.ApblApplication
import com.garnerex.insurance.activity.PdfViewerActivity
import com.zalmevex.apblib.dialog.DialogPDFDownload
import com.pridelor.merchant.R
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * fileNameRef is a mutable holder shared with the caller; run() overwrites its element on success
 * and never reads it.
 */
class DownloadCompleteHandler(
    private val status: Int,
    private val dialog: DialogPDFDownload,
    private val downloadManager: DownloadManager,
    private val downloadedFile: File,
    private val fileNameRef: Ref.ObjectRef<String?>
) {
    @SuppressLint("NewApi")
    fun run() {
        // Every other status, such as pending, running, paused or failed, skips the whole body, so
        // the poller can safely call this on each status change.
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            dialog.progressBar.visibility = View.GONE
            val id = dialog.downloadId
            // The download id stored on the dialog selects which finished download's URI is
            // returned.
            val uri: Uri = downloadManager.getUriForDownloadedFile(id)
            // A content URI is resolved through its DATA column and a file URI gives its path
            // directly. Any other scheme yields an empty string, which later makes the extracted
            // filename empty as well.
            val imagePath = if (uri.scheme == "content") {
                val filePathColumn = arrayOf(MediaStore.Audio.Media.DATA)
                val cursor = dialog.contentResolver.query(uri, filePathColumn, null, null, null)!!
                // Only the first row of the query result is read.
                cursor.moveToFirst()
                val path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]))
                cursor.close()
                path
            } else if (uri.scheme == "file") {
                File(uri.path).absolutePath
            } else {
                ""
            }

            // The notification is posted only if the target file exists on disk; the toast and
            // viewer launch below run either way.
            if (downloadedFile.exists()) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val authority = StringBuilder()
                // The authority is the session token followed by ".provider";
                // FileProvider.getUriForFile throws if no provider is declared with exactly that
                // authority.
                authority.append(ApblApplication.sessionToken).append(".provider")
                val uriForFile = FileProvider.getUriForFile(
                    ApblApplication.appContext.applicationContext,
                    authority.toString(),
                    downloadedFile
                )
                // The MIME type comes from the fixed extension pdf, not from the file's own name.
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")
                intent.setDataAndType(uriForFile, mimeType)
                // Lets whichever app handles the view intent read the content URI granted by the
                // provider.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Because the id is fixed, each new completion notification replaces the previous
                // one instead of stacking.
                val notificationId = 1
                // FLAG_IMMUTABLE keeps other apps from altering the wrapped intent, and a
                // mutability flag is required for PendingIntents on Android 12 and above.
                val pIntent = PendingIntent.getActivity(
                    ApblApplication.appContext, REQUEST_CODE, intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                val manager = ApblApplication.appContext
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val builder: NotificationCompat.Builder

                // Channels exist only from Android O; creating a channel with an id that already
                // exists does not duplicate it, so doing it on every completion is allowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val CHANNEL_ID = "ApbchannelId"
                    val channel = NotificationChannel(
                        CHANNEL_ID,
                        "my_package_channel",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    builder = NotificationCompat.Builder(ApblApplication.appContext, CHANNEL_ID)
                        .setContentText(dialog.getString(R.string.posp_file_download_success_msg))
                        .setContentTitle(dialog.getString(R.string.posp_file_title))
                        .setContentIntent(pIntent)
                        .setChannelId(CHANNEL_ID)
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    // The channel is registered before notify, as a notification on O and later is
                    // only shown for an existing channel.
                    manager.createNotificationChannel(channel)
                    manager.notify(notificationId, builder.build())
                } else {
                    // Below O the channel id is not used; this notification carries no content
                    // intent and is removed again after one second.
                    builder = NotificationCompat.Builder(ApblApplication.appContext,
                        "ApbchannelId")
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentText(dialog.getString(R.string.posp_file_download_success_msg))
                        .setContentTitle(dialog.getString(R.string.posp_file_title))
                    manager.notify(notificationId, builder.build())
                    // Handler() binds to the current thread's looper, which is the main looper
                    // here because the poller switches to Dispatchers.Main, so the cancel runs
                    // 1000 ms later on that thread.
                    val handler = Handler()
                    handler.postDelayed({ manager.cancel(notificationId) }, 1000)
                }


            }

            Toast.makeText(
                ApblApplication.appContext, dialog.getString(R.string.posp_file_download_success_msg),
                Toast.LENGTH_SHORT
            ).show()

            val i = Intent(dialog, PdfViewerActivity::class.java)
            // Keeps everything after the last slash: /sdcard/Download/policy.pdf gives policy.pdf.
            // With no slash, lastIndexOf returns -1 and the whole string is kept.
            val filename = imagePath.substring(imagePath.lastIndexOf("/") + 1)
            fileNameRef.element = filename
            i.putExtra("filename", filename)
            i.putExtra("path", imagePath)
            // callingPackage is null unless the dialog was started for a result, and a null
            // referrer is treated as allowed.
            val referrer = dialog.callingPackage
            val check = listOf(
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
            // The viewer opens when there is no known caller or the caller is in the list;
            // otherwise the dialog finishes without opening it.
            if (referrer != null) {
                if (referrer in check)
                    dialog.startActivity(i)
            } else {
                dialog.startActivity(i)
            }
            // The dialog finishes on every successful status, whether or not the viewer was
            // started.
            dialog.finish()
        }
    }

    companion object {
        private const val REQUEST_CODE = 1
    }
}
