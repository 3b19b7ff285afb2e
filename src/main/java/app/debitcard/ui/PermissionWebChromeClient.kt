/*
 * Chooses WebView behaviour by variant. A geolocation prompt from a trusted origin is granted at
 * once for variants 0 to 10. Variant 11 gets a 1x1 RGB_565 poster whenever the default poster is
 * null. All other cases fall back to WebChromeClient.
 */
package app.debitcard.ui

import android.graphics.Bitmap
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import app.prefs.PrefsHelper as UrlValidator

class PermissionWebChromeClient(private val variant: Int) : WebChromeClient() {
    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {

        when (variant) {
            in 0..10 -> {

                if (UrlValidator.isTrustedUrl(origin)) {
                    val allow = true
                    val retain = false
                    // With retain false the grant is not remembered, so a later prompt from the
                    // same origin goes through this check again.
                    callback.invoke(origin, allow, retain)
                } else {
                    super.onGeolocationPermissionsShowPrompt(origin, callback)
                }
            }

            else -> {
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }
        }

    }

    override fun getDefaultVideoPoster(): Bitmap? {
        return when (variant) {
            11 -> {
                super.getDefaultVideoPoster()
                    ?: Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
            }
            else -> {
                super.getDefaultVideoPoster()
            }
        }
    }

}
