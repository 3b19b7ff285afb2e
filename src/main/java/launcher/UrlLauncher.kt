package launcher

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity

/**
 * Opens a URL in an app the user picks (a browser or any other app that views it).
 */
object UrlLauncher {

    fun openUrl(activity: FragmentActivity, uri: Uri) {
        val view = Intent(Intent.ACTION_VIEW, uri)
        try {
            activity.startActivity(Intent.createChooser(view, null))
        } catch (e: ActivityNotFoundException) {
            // No app can open the URL; nothing is shown.
        }
    }
}
