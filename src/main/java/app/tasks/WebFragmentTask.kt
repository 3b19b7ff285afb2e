/*
 * Runs one of three actions on a RetailerSyrovexFragment, chosen by taskId. Id 0 enables the file
 * dialog, and id 1 loads the fragment's URL into its body WebView. Any other id deletes the
 * attached activity's cache directory.
 */
package app.tasks

import android.content.Context
import android.webkit.WebView

import java.io.File

import parcel.ActivityHelper

class WebFragmentTask(val owner: RetailerSyrovexFragment, val taskId: Int) :
    Runnable {
    override fun run() {
        when (this.taskId) {
            0 -> {
                owner.fileDialogEnabled = true
            }

            1 -> {
                val webView = owner.binding.bodyView as WebView
                val url = owner.URL
                webView.loadUrl(url)
            }

            else -> {
                // The activity is read a second time and checked again, and nothing is deleted if
                // the fragment is detached.
                if (owner.activity != null) {
                    val activity: Context? = owner.activity
                    if (activity != null) {
                        val cacheDir: File = activity.cacheDir
                        if (cacheDir.exists()) {
                            ActivityHelper.deleteDir(cacheDir)
                        }
                    }
                }
            }
        }
    }
}
