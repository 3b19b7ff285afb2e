package webcache

import android.content.Context
import android.webkit.CookieManager

/**
 * Clears the web views' cookies, for pages opened with their cache cleared.
 */
object CookieCleaner {
    @JvmStatic
    fun clearCookies(context: Context?) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }
}
