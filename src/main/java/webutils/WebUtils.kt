package webutils

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.activity.WebviewActivity
import holder.IntHolder
import java.io.File
import java.lang.reflect.Array as JavaArray
import java.util.Date
import kotlin.math.min

object WebUtils {

    val empty = IntHolder(0)
    fun setupWebView(webView: WebView) {
        val settings: WebSettings? = webView.settings
        webView.setInitialScale(1)
        settings?.apply {
            loadWithOverviewMode = true
            setJavaScriptEnabled(true)
            useWideViewPort = true
        }
    }
    fun clampChannel(c: Double): Int {
        return Math.max(0, Math.min(255, Math.round(c).toInt()))
    }

    /**
     * Clean the files from cache
     *
     * @param directory     Directory to delete files from
     * @return the number of cleared files
     */
    fun cleanCache(directory: File?): Int {
        var clearedFileCount = 0
        // Ensure the cache is a directory
        if (directory == null || !directory.isDirectory) return clearedFileCount
        try {
            // Get a list of files inside the directory
            val cacheFiles = directory.listFiles()!!

            // Iterate over all files in the file array
            for (cacheFile in cacheFiles) {
                if (cacheFile.isDirectory) {
                    // Recurse into all subdirectories
                    clearedFileCount += cleanCache(cacheFile)
                }
                if (cacheFile.lastModified() < Date().time - 0 * MILLISECONDS_PER_DAY) {
                    // If the file was modified before now, delete it
                    if (cacheFile.delete()) {
                        // If the file was successfully deleted, increment the clear count
                        clearedFileCount += 1
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("CacheUtil", String.format("Failed to clean the cache, error %s", e.message))
        }
        return clearedFileCount
    }
    private const val MILLISECONDS_PER_DAY = 86400000L
    /**
     * Moves the element to the front of the array, or puts it in front if it is missing. Returns
     * the original array when the element is already first, otherwise a new array.
     */
    fun moveToFront(arr: Array<Any?>, view: Any?): Array<Any?> {
        val length: Int = arr.size
        for (i in 0 until length) {
            if (arr[i] === view) {
                if (i == 0) {
                    return arr
                }
                val dest: Array<Any?> =
                    JavaArray.newInstance(arr.javaClass.componentType, length) as Array<Any?>
                System.arraycopy(arr, 0, dest, 1, i)
                dest[0] = view
                if (length - (i + 1) > 0) {
                    System.arraycopy(arr, i + 1, dest, i + 1, length - (i + 1))
                }
                return dest
            }
        }

        // Element was not found, add it to the beginning and return the new array
        val dest: Array<Any?> =
            JavaArray.newInstance(arr.javaClass.componentType, length + 1) as Array<Any?>
        if (length > 0) {
            System.arraycopy(arr, 0, dest, 1, length)
        }
        dest[0] = view
        return dest
    }

    fun openWebView(context: FragmentActivity, url: String) {
        val intent = Intent(context, WebviewActivity::class.java)
        val bundle = Bundle()
        bundle.putString("loadUrl", url)
        intent.putExtras(bundle)
        val currentActivity = ApblApplication.currentActivity
        val callerPackage: String? = currentActivity?.callingPackage
        val packageName = callerPackage == null || mutableListOf<String>(
            "com.zalmevex.agilelabs.retailerapp",
            "com.zalmevex.apblib.aadhaarpay",
            "com.valtarix",
            "com.pridelor.merchant",
            "com.ixlevio",
            "com.pridelor.merchant.debug",
            "com.ixlevio.debug",
            "com.zalmevex.airtelwork",
            "com.zalmevex.agilelab.eactivation"
        ).contains(callerPackage)
        if (packageName && currentActivity != null) {
            currentActivity.startActivity(intent);
        } else {
            context.startActivity(intent)
        }
    }

    fun openWebViewCompat(context: FragmentActivity, url: String) = openWebView(context, url)
    fun findMapped(key: String?, keys: Array<String>, values: Array<String>): String? {
        val length = min(keys.size, values.size)
        for (i in 0 until length) {
            if (key == keys[i]) return values[i]
        }
        return null
    }
}
