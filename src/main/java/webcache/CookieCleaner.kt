package webcache

import android.content.Context
import android.webkit.CookieManager

/**
 * Clears what web pages left behind, so the next page starts a new session.
 */
object CookieCleaner {
    /**
     * Removes every web view cookie and writes the empty store out at once.
     */
    @JvmStatic
    fun clearCookies(context: Context?) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }
}
