package parcel

import android.app.Activity
import java.io.File

/**
 * Called by the web screens right after they clear their WebView's history, form data and cache:
 * removes the WebView databases the activity's app kept from earlier pages.
 */
object ActivityHelper {

    @JvmStatic
    fun configure(activity: Activity?) {
        activity ?: return
        activity.deleteDatabase("webview.db")
        activity.deleteDatabase("webviewCache.db")
    }

    @JvmStatic
    fun configureActivity(activity: Activity?) = configure(activity)

    @JvmStatic
    fun prepare(activity: Activity?) = configure(activity)

    /** Deletes the directory with everything in it; true when it is gone. */
    @JvmStatic
    fun deleteDir(dir: File): Boolean = dir.deleteRecursively()
}
