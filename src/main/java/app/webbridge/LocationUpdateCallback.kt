/*
 * Handles location updates: for each fix it stores both coordinates through
 * PrefsHelper.putEncryptedString and reads them back with CryptoUtils.decrypt. It then asks
 * LocationAddress to resolve an address into the activity's addressReceiver. Last, it writes a
 * "lat = ..., long = ..." summary into the shared resultRef. If decrypt throws, that value becomes
 * an empty string, so a failed read leaves a blank and the loop goes on.
 */
package app.webbridge

import app.prefs.PrefsHelper
import com.pridelor.merchant.webview.WebViewActivity
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.play.core.appupdate.EventAndErrorLog
import com.ralbevex.onboarding.utils.LocationAddress
import crypto.CryptoUtils
import kotlin.jvm.internal.Ref

/**
 * The activity supplies the address receiver. resultRef is a holder that the caller passes in, so
 * the summary written here can be read by anyone holding the same ref.
 */
class LocationUpdateCallback(
    val activity: WebViewActivity,
    val resultRef: Ref.ObjectRef<String>
) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        // One result can hold several locations; each is stored, read back and summarised in turn.
        for (location in locationResult.locations) {
            PrefsHelper.putEncryptedString("latitude", location.latitude.toString())
            PrefsHelper.putEncryptedString("longitude", location.longitude.toString())
            // Any exception from decrypt leaves latOutput empty.
            var latOutput = ""
            try {
                latOutput = CryptoUtils.decrypt(
                    PrefsHelper.prefs?.getString("latitude", ""),
                    PrefsHelper.secretKey,
                    PrefsHelper.ivSpec
                )
            } catch (ignored: Exception) {
            }
            var longOutput = ""
            try {
                longOutput = CryptoUtils.decrypt(
                    PrefsHelper.prefs?.getString("longitude", ""),
                    PrefsHelper.secretKey,
                    PrefsHelper.ivSpec
                )
            } catch (ignored: Exception) {
            }
            val decryptedLatitude = latOutput
            val decryptedLongitude = longOutput
            if (decryptedLatitude.isNotBlank() || decryptedLongitude.isNotBlank()) {
                try {
                    LocationAddress.getAddressFromLocation(
                        decryptedLatitude.toDouble(),
                        decryptedLongitude.toDouble(),
                        activity,
                        activity.addressReceiver
                    )
                } catch (e: NumberFormatException) {
                    EventAndErrorLog.c(
                        "WebViewActivity",
                        "fetchAddress",
                        e.toString()
                    )
                }
            }
            // The coordinates are decrypted a second time for the summary, and each again falls
            // back to empty if decrypt throws.
            var latText = ""
            try {
                latText = CryptoUtils.decrypt(
                    PrefsHelper.prefs?.getString("latitude", ""),
                    PrefsHelper.secretKey,
                    PrefsHelper.ivSpec
                )
            } catch (ignored: Exception) {
            }
            var longText = ""
            try {
                longText = CryptoUtils.decrypt(
                    PrefsHelper.prefs?.getString("longitude", ""),
                    PrefsHelper.secretKey,
                    PrefsHelper.ivSpec
                )
            } catch (ignored: Exception) {
            }
            // Each iteration overwrites the element, so after a multi-location result it holds the
            // last fix, e.g. "lat = 12.5, long = 77.1".
            resultRef.element = "lat = " + latText + ", long = " + longText
        }
    }
}
