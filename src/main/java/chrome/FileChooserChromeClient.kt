package chrome

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.FileProvider
import com.pridelor.promoter.activity.FastTagActivity
import java.io.File
import java.io.IOException

/**
 * Answers the page's file inputs in FastTagActivity with a chooser of the gallery and a camera
 * capture. [kind] is the variant the activity asks for; 4 is its file chooser, the only one made.
 */
class FileChooserChromeClient(private val activity: FastTagActivity, private val kind: Int) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // A chooser still open gets no files, so the page's earlier input is released.
        activity.getFilePathCallback()?.onReceiveValue(null)
        if (filePathCallback == null) return false
        activity.updateFilePathCallback(filePathCallback)

        var cameraIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent!!.resolveActivity(activity.packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = FastTagActivity.createImageFile(activity)
            } catch (e: IOException) {
                // Without a file the chooser offers the gallery only.
            }
            if (photoFile != null) {
                activity.updateCameraPhotoPath("file:" + photoFile.absolutePath)
                cameraIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(activity, activity.packageName + ".provider", photoFile)
                )
            } else {
                cameraIntent = null
            }
        } else {
            cameraIntent = null
        }

        val contentIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentIntent.type = "image/*"
        val chooser = Intent(Intent.ACTION_CHOOSER)
        chooser.putExtra(Intent.EXTRA_INTENT, contentIntent)
        chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, if (cameraIntent != null) arrayOf(cameraIntent) else arrayOf<Intent>())
        // 1 is the activity's file-chooser request code, which onActivityResult answers.
        activity.startActivityForResult(chooser, 1)
        return true
    }
}
