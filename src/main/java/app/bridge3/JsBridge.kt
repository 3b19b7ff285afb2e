/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface: stored promoter and
 * device values, encrypted tokens built from them, and calls that open the dialer, an email app or
 * a browser. Each opener builds an implicit intent and checks that some activity can handle it. It
 * then checks the calling package of MerchantApplication.currentActivity against a fixed package
 * list and starts the intent from that activity. A null calling package passes the check, and
 * nothing starts when no current activity is set. Values are read from SessionManager on every
 * call, and the class holds no state.
 */
package app.bridge3

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface

import androidx.core.net.toUri

import app.log.DialogUtils2
import app.bootstrap.MerchantApplication
import app.network.RequestManager
import app.crypto.AesCipher
import session.SessionManager

import java.io.UnsupportedEncodingException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class JsBridge {

    @get:JavascriptInterface
    val promoterNumber: String
        get() {
            DialogUtils2.debug(
                "",
                "getPromoterNumber() called"
            )
            val number = SessionManager.getString("number", "")
            DialogUtils2.debug("", number)
            return number
        }

    /**
     * Exposed to JavaScript as getDeviceId(). It returns the raw id, while getdeviceId below
     * returns an encrypted form.
     */
    @get:JavascriptInterface
    val deviceId: String
        get() {
            DialogUtils2.debug(
                "JavaScriptInterface",
                "getDeviceId() called"
            )
            DialogUtils2.debug(
                "JavaScriptInterface",
                SessionManager.deviceId()
            )
            return SessionManager.deviceId()
        }

    @get:JavascriptInterface
    @get:Throws(
        UnsupportedEncodingException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Exposed to JavaScript as getPromoterId(). It encrypts a fixed text together with the stored
     * number and AesCipher.key, and the checked exceptions are declared for Java callers.
     */
    val promoterId: String
        get() {
            DialogUtils2.debug("", "getpromoterId() called")
            val number = SessionManager.getString("number", "")
            DialogUtils2.debug("", number)
            val enc =
                AesCipher.encrypt("Hello Fasttag from Sample Corp", number, AesCipher.key)
            DialogUtils2.debug("", enc)
            return enc
        }

    @JavascriptInterface
    @Throws(
        UnsupportedEncodingException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * This name differs from the deviceId property only by case, so JavaScript sees both
     * getDeviceId and getdeviceId. This one returns the fixed text encrypted with the device id
     * and AesCipher.key.
     */
    fun getdeviceId(): String {
        DialogUtils2.debug(
            "JavaScriptInterface",
            "getDeviceId() called"
        )
        DialogUtils2.debug(
            "JavaScriptInterface",
            SessionManager.deviceId()
        )
        val key = SessionManager.deviceId()
        val enc = AesCipher.encrypt(
            "Hello from Sample Corp Finance",
            key, AesCipher.key
        )
        DialogUtils2.debug("", enc)
        return enc
    }

    @JavascriptInterface
    fun openDialer(number: String) {
        // The number goes straight into a tel: URI. ACTION_DIAL only fills in the dialer and does
        // not place the call.
        val dialerIntent =
            Intent(Intent.ACTION_DIAL, "tel:$number".toUri())
        dialerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A SecurityException from resolving or starting the intent is caught and ignored, so the
        // JavaScript side gets no sign of failure.
        try {
            // A null result from resolveActivity means no installed app handles tel: URIs, and the
            // method then does nothing.
            if (dialerIntent.resolveActivity(RequestManager.context.packageManager) != null) {
                var isTrusted = true
                val currentActivity = MerchantApplication.currentActivity
                // Activity.getCallingPackage is null unless the activity was started for a result,
                // and in that case the list check below passes.
                val packageName = currentActivity?.callingPackage
                val trustedApps = listOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation"
                )
                // An unknown calling package is allowed; a known one must be in the list
                if (packageName != null && !trustedApps.contains(packageName))
                    isTrusted = false
                if (isTrusted && currentActivity != null)
                    currentActivity.startActivity(dialerIntent)
            }
        } catch (ex: SecurityException) {

        }
    }

    @JavascriptInterface
    fun openEmail(email: String) {
        // Uri.fromParts encodes the address as the scheme-specific part, so characters in email
        // are escaped rather than read as URI syntax. Subject and body are set to empty strings.
        val intent =
            Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        intent.putExtra(Intent.EXTRA_TEXT, "")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Only ActivityNotFoundException is caught here; other exceptions reach the caller.
        try {
            if (intent.resolveActivity(RequestManager.context.packageManager) != null) {
                var isTrusted = true
                val currentActivity = MerchantApplication.currentActivity
                val packageName = currentActivity?.callingPackage
                val trustedApps = listOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation"
                )
                // Uses the same package rule as openDialer: a null caller passes, and a known
                // caller must be in the list.
                if (packageName != null && !trustedApps.contains(packageName))
                    isTrusted = false
                if (isTrusted) {
                    if (currentActivity != null) {
                        currentActivity.startActivity(intent)
                    }
                }
            }
        } catch (exception: ActivityNotFoundException) {
        }
    }

    @JavascriptInterface
    fun openExternalBrowser(url: String) {
        val uri = if (!url.startsWith("http://") && !url.startsWith("https://"))
            ("http://$url").toUri()
        else url.toUri()
        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Unlike the other two openers, this one catches no exception.
        if (browserIntent.resolveActivity(RequestManager.context.packageManager) != null) {
            var trustedApps = true
            val currentActivity = MerchantApplication.currentActivity
            val packageName = currentActivity?.callingPackage

            val allowedPackages = listOf(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation"
            )
            // Applies the same list check as the other two methods: a null packageName is allowed.
            if (packageName != null && packageName !in allowedPackages) {
                trustedApps = false
            }
            if (trustedApps && currentActivity != null) {
                currentActivity.startActivity(browserIntent)
            }
        }
    }
}
