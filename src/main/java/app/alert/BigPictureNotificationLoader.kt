/*
 * Downloads an image, turns it into a bitmap and posts a notification that shows it. load blocks
 * the calling thread while it opens an HttpURLConnection, then either renders an SVG onto a
 * transparent canvas sized to its view box or decodes the stream with BitmapFactory. Any exception
 * is logged and leaves the bitmap null. The stream and connection are released in finally, and
 * then the builder and the constructor values go to NotificationHelper.showNotification.
 */
package app.alert

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.RectF
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.caverock.androidsvg.SVG
import analytics.AppHelpers
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.ceil

/**
 * A null imageUrl makes the URL constructor throw, and the catch absorbs that, so the notification
 * is still posted without a picture.
 */
class BigPictureNotificationLoader(
    private val imageUrl: String?,
    private val builder: NotificationCompat.Builder,
    private val contentText: String,
    private val uri: Uri,
    private val intent: PendingIntent?,
    private val style: NotificationCompat.BigTextStyle,
    private val context: Context,
    private val channelId: String,
    private val manager: NotificationManager,
    private val autoCancel: Boolean
) {
    fun load() {
        var bitmap: Bitmap? = null
        var conn: HttpURLConnection? = null
        var input: InputStream? = null
        try {
            val url = URL(imageUrl)
            conn = url.openConnection() as HttpURLConnection
            conn.doInput = true
            conn.connect()
            input = conn.inputStream
             // The choice rests only on the URL text, so a URL ending in ".svg?v=2" goes to
             // BitmapFactory instead.
             if (imageUrl?.endsWith(".svg") == true) {
                 val svg = SVG.getFromInputStream(input)
                 // Sizes round up, so a view box of 23.4 by 10.0 gives a bitmap of 24 by 10
                 // pixels.
                 bitmap = Bitmap.createBitmap(
                     ceil(svg.documentViewBox.width().toDouble()).toInt(),
                     ceil(svg.documentViewBox.height().toDouble()).toInt(),
                     Bitmap.Config.ARGB_8888
                 )
                 val canvas = Canvas(bitmap)
                 canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                 // The drawing is scaled to fill the whole bitmap.
                 svg.renderToCanvas(canvas, RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()))
             }
                else {bitmap = BitmapFactory.decodeStream(input)}

        } catch (e: Exception) {
            AppHelpers.logError(NotificationHelper::class.java.simpleName, "javaClass.simpleName", e, NotificationHelper::class.java.simpleName,"getBitmapFromUrl")
        } finally {
            // runCatching keeps a failing close from skipping disconnect.
            runCatching { input?.close() }
            conn?.disconnect()
        }

        // bitmap is null if download or decoding failed, and the notification is still shown, with
        // the big-text style in place of the picture.
        val pictureStyle = NotificationCompat.BigPictureStyle().bigPicture(bitmap)
        builder.setLargeIcon(bitmap)
            .setStyle(pictureStyle)
        // The picture style is passed only when decoding produced a bitmap; otherwise the caller's
        // BigTextStyle is used.
        NotificationHelper.showNotification(builder, contentText, uri, intent, if (bitmap != null) pictureStyle else style, context, channelId, manager, autoCancel)
    }
}
