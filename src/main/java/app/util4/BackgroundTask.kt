/*
 * Picks a PDF path for a downloaded report, shares a Uri for it through a caller-held Ref, posts a
 * notification that opens it, then hands the encoded content to CommonUtils2 to write the file.
 * The constructor only stores its inputs; all work runs in call(), so whoever runs the Callable
 * chooses the thread. The caller reads the Uri back from the same Ref once call() has run.
 */
package app.util4

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.compat.NotificationBuilderCompat
import com.pridelor.merchant.R
import com.pridelor.merchant.service.DownloadReportService
import com.google.firebase.messaging.NotificationChannels
import java.io.File
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import org.apache.commons.io.file.attribute.EmptyChannelHook

/**
 * Saves a downloaded report and posts its notification. The constructor fills the four generic
 * slots in its own order, and call() must read them back in that same order.
 */
class BackgroundTask : Callable<Any> {
    /**
     * The slots are typed Any?, so a mismatch with the casts in call() shows up only as a
     * ClassCastException when call() runs.
     */
    private var firstArg: Any?
    private var secondArg: Any?
    private var thirdArg: Any?
    private var fourthArg: Any?
    private val context: Context?

    /** Download report: type, station, uri holder, context, content to save. */
    constructor(
        report_type: String,
        station_address: String,
        uri: Ref.ObjectRef<Uri?>,
        context: DownloadReportService?,
        encodedString: String?
    ) {
        firstArg = report_type
        secondArg = station_address
        fourthArg = uri
        // May be null: then no content Uri is made on API 24 and up and no notification is posted,
        // though the file is still saved.
        this.context = context
        this.thirdArg = encodedString
    }

    @Throws(Exception::class)
    override fun call(): Any {
        return run {
            val report_type = firstArg as String
            val station_address = secondArg as String
            // The generic type of the Ref is not checked at runtime by this cast.
            val uri = fourthArg as Ref.ObjectRef<Uri?>
            // Despite its name, this is the encoded content taken from thirdArg.
            val context2 = thirdArg as String

            val download: File =
                File(CommonUtils2.getDocumentsFolderPath(), "Download Reports")
            // mkdirs also creates missing parent folders; its result is not checked.
            if (!download.exists()) {
                download.mkdirs()
            }
            val currentTimestamp = System.currentTimeMillis()
            // The timestamp keeps names apart, e.g. type daily, station S1 and 12345 give
            // MerchantReport_daily_S1_12345.pdf.
            val fileName = "MerchantReport_" + report_type + "_" + station_address + "_" + currentTimestamp + ".pdf"
            val dwldsPath: File = File(download, fileName)
            // From API 24 plain file Uris cannot be handed to other apps, so a FileProvider Uri is
            // used; the packageName + ".provider" authority must match a provider declared in the
            // manifest.
            val newApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            // Written into the shared Ref so the caller sees the Uri after call() returns.
            uri.element = if (newApi) {
                if (context != null) FileProvider.getUriForFile(context, context.packageName + ".provider", dwldsPath) else null
            } else {
                Uri.fromFile(dwldsPath)
            }
            if (context != null) {
                val uriElement = uri.element
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.setDataAndType(uriElement, "application/pdf")
                // The read grant lets the PDF viewer open the content Uri; assigning flags
                // replaces any others.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

                val mNotifyManager: NotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val mBuilder: Notification.Builder
                // Notification channels exist only from API 26, and the channel must be registered
                // before a notification uses it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Channel is created and configured through the shrunk library helpers
                    EmptyChannelHook.B()
                    val mNotificationChannel: NotificationChannel =
                        NotificationChannels.C()
                    NotificationChannels.w(mNotificationChannel)
                    NotificationChannels.z(mNotificationChannel)
                    NotificationChannels.B(mNotificationChannel)
                    NotificationChannels.D(mNotificationChannel)
                    mNotificationChannel.setVibrationPattern(
                        longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                    )
                    mNotifyManager.createNotificationChannel(mNotificationChannel)
                }
                // FLAG_IMMUTABLE keeps the receiver from changing the intent, and newer Android
                // versions require an explicit mutability flag.
                val pIntent =
                    PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                mBuilder =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationBuilderCompat.prepare()
                        NotificationChannels.b(context)
                    }
                else Notification.Builder(context)
                // Builder setters change the builder in place, so the value returned by the chain
                // is not needed.
                mBuilder
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.downloaded_report))
                    .setContentIntent(pIntent)
                    .setSmallIcon(R.drawable.notification_merchant)
                    .setPriority(Notification.PRIORITY_HIGH)

                // Using one fixed ID means each new report notification replaces the previous one
                // instead of stacking.
                mNotifyManager.notify(16543, mBuilder.build())
            }
            // Runs after the notification is posted; its return value becomes the result of call()
            // through run.
            CommonUtils2.decodeAndSaveFile(context2, dwldsPath)
        }
    }
}
