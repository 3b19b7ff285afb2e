package app.dto2

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import callback.RequestCallback
import com.facebook.react.util.RNLog
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.RemoteConfigComponent
import startup.EagerInitializer
import java.io.ByteArrayOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.io.UnsupportedEncodingException
import java.util.SimpleTimeZone
import java.util.TimeZone

object CommonUtils2 {

// Constructed once when this file's class is loaded.
private val eagerInitializer = EagerInitializer()

val zeroIntArray = intArrayOf(0)

/** Calls [RequestCallback.test] with a `null` argument. */
fun callWithNull(r: RequestCallback): Boolean = r.test(null)

/**
 * Helper method for special case of converting String into UTF-8 byte array.
 * Returns `null` for a `null` input.
 */
fun getUtf8Bytes(s: String?): ByteArray? {
    return s?.toByteArray(charset("UTF-8"))
}

/**
 * Helper method for special case of getting the length of a String (encoded in
 * UTF-8) in bytes. Will treat input String `null` as equivalent
 * to zero-length String (returns zero).
 */
fun utf8Length(s: String?): Int {
    if (s == null) {
        return 0
    }
    try {
        // Counts bytes, not chars. For example, "é" is one char but two bytes.
        return s.toByteArray(charset("UTF-8")).size
    } catch (e: java.io.UnsupportedEncodingException) {
        // won't occur
        throw java.lang.RuntimeException()
    }
}

/**
 * Helper method to convert a rotation given in degrees to its index.
 *
 * @param rotation the rotation in degrees: 0, 90, 180 or 270
 *
 * @return The rotation index. Possible value: 0, 1, 2, 3
 * @throws IllegalArgumentException if the given rotation is invalid
 */
fun rotationToIndex(rotation: Int): Int {
    // Only exact multiples listed here are accepted. 360 or -90 throws instead of wrapping.
    return when (rotation) {
        0 -> 0

        90 -> 1

        180 -> 2

        270 -> 3

        else -> throw IllegalArgumentException("Invalid rotation: $rotation")
    }
}

/**
 * Normalizes an angle in degrees to [0, 360).
 */
fun normalizeDegrees(position: Double): Double {
    var position = position
    // For example, -30 becomes 330 and 725 becomes 5. The loop count grows with the magnitude, and
    // NaN is returned unchanged because both comparisons are false.
    while (0.0 > position) {
        position += 360.0
    }
    while (360.0 <= position) {
        position -= 360.0
    }
    return position
}

/**
 * Copies the value (as a Long) and the time zone name from the map into a Bundle.
 */
fun readableMapToBundle(map: ReadableMap): Bundle {
    val bundle = Bundle()
    if (map.hasKey("value") && !map.isNull("value")) {
        // Numbers arrive as doubles, so any fraction is dropped when the value is stored as a
        // Long.
        bundle.putLong("value", map.getDouble("value").toLong())
    }
    if (map.hasKey("timeZoneName") && !map.isNull("timeZoneName")) {
        bundle.putString("timeZoneName", map.getString("timeZoneName"))
    }
    return bundle
}

/**
 * Creates a [PrintWriter] that writes ISO-8859-1 encoded text to the given stream.
 */
fun createLatin1Writer(out: ByteArrayOutputStream): PrintWriter {
    // PrintWriter does not flush on its own, so out stays empty until the writer is flushed or
    // closed.
    return PrintWriter(OutputStreamWriter(out, "ISO-8859-1"))
}

fun dismissDialogByTag(activity: FragmentActivity?, tag: String, promise: Promise) {
    // Rejects without throwing, so the promise is always settled exactly once.
    if (activity == null) {
        promise.reject("E_NO_ACTIVITY", "Tried to close a $tag dialog while not attached to an Activity")
        return
    }

    try {
        val fm = activity.supportFragmentManager
        // A fragment with this tag that is not a DialogFragment throws ClassCastException, and the
        // catch below turns that into a rejection.
        val frag = fm.findFragmentByTag(tag) as DialogFragment?
        val wasPresent = frag != null
        if (frag != null) {
            frag.dismiss()
        }

        // Resolves true only when a dialog was found and dismissed, and false when nothing had the
        // tag.
        promise.resolve(wasPresent)
    } catch (e: Exception) {
        promise.reject(e)
    }

}

fun Context.getFirebaseMessagingPrefs(): SharedPreferences {
    // Falls back to this context when applicationContext is null. The file name is fixed, so every
    // caller reads the same preferences.
    val context = this.applicationContext ?: this
    return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
}

// Remote config instance of the default app for the "firebase" namespace
@JvmStatic
fun getDefaultFirebaseApp(): FirebaseRemoteConfig =
    FirebaseApp.getInstance().get(RemoteConfigComponent::class.java).get("firebase")

// given a Bundle object, creates a TimeZone object representing the
// time zone specified by the data encoded in the Bundle
fun bundleToTimeZone(bundle: Bundle?): TimeZone {
    if (bundle != null && bundle.containsKey("timeZoneOffsetInMinutes")) {
        // The offset fits in an Int only while the magnitude is at most 35,791 minutes. For
        // example, 330 minutes gives 19,800,000 ms, which yields a GMT-based zone with that
        // offset.
        val offsetInMilliseconds = bundle.getLong("timeZoneOffsetInMinutes").toInt() * 60 * 1000
        return SimpleTimeZone(offsetInMilliseconds, "GMT")
    } else if (bundle != null && bundle.containsKey("timeZoneName")) {

        val requestedId = bundle.getString("timeZoneName")

        // "GMT" is matched first because the check below treats a GMT result as an unknown ID.
        if ("GMT" == requestedId) {
            return TimeZone.getTimeZone("GMT")
        }

        // an unknown ID resolves to GMT, so any other result is a known time zone
        if (TimeZone.getTimeZone(requestedId).id != "GMT") {
            return TimeZone.getTimeZone(requestedId)
        }

        // we were unable to generate a valid and non-GMT TimeZone, so we fallback to using
        // TimeZone.getDefault()
        val warningMessage = "'$requestedId' does not exist in TimeZone.getAvailableIDs(). Falling back to TimeZone.getDefault()=${TimeZone.getDefault().id}"
        RNLog.w(null, warningMessage)
    }

    return TimeZone.getDefault()
}

// returns the logical hashcode of a specific double value
fun hashDouble(value: Double): Int {
    val bits = java.lang.Double.doubleToLongBits(value)
    // Folds the high 32 bits into the low 32. For example, 1.0 has bits 0x3FF0000000000000 and
    // hashes to 0x3FF00000 (1072693248). doubleToLongBits maps every NaN to one value, so all NaNs
    // hash alike.
    return (bits xor (bits ushr 32)).toInt()
}

fun setDialogButton(button: Bundle?, dialog: AlertDialog, which: Int, listener: DialogInterface.OnClickListener?) {
    // A button without a label is not added at all.
    if (button == null || button.getString("label") == null) {
        return
    }

    dialog.setButton(which, button.getString("label"), listener)
}

fun setDialogButtons(data: Bundle, dialog: AlertDialog, listener: DialogInterface.OnClickListener?) {
    // Without a dialogButtons bundle, the dialog keeps no custom buttons.
    val buttons = data.getBundle("dialogButtons") ?: return
    val neutral = buttons.getBundle("neutral")
    val positive = buttons.getBundle("positive")
    val negative = buttons.getBundle("negative")

    setDialogButton(neutral, dialog, DialogInterface.BUTTON_NEUTRAL, listener)
    // the positive and negative buttons are handled by the dialog itself
    setDialogButton(positive, dialog, DialogInterface.BUTTON_POSITIVE, dialog as DialogInterface.OnClickListener)
    // Both casts throw ClassCastException unless dialog itself implements OnClickListener.
    setDialogButton(negative, dialog, DialogInterface.BUTTON_NEGATIVE, dialog as DialogInterface.OnClickListener)
}

fun setButtonTextColor(button: Button?, key: String, data: Bundle, isDangerButton: Boolean, buttonTextColorOverride: Int) {
    // do nothing if button can't be found for whatever reason
    if (button == null) { return }

    // an optional text color may be given for each button
    val buttons = data.getBundle("dialogButtons")
    val overrideTextColor =
        if (buttons != null) {
            val button = buttons.getBundle(key)
            if (button != null) {
                // A textColor of 0 counts as absent, so 0 cannot be used as an override color.
                val overrideTextColor = button.getDouble("textColor", 0.toDouble()).toInt()
                if (overrideTextColor != 0) overrideTextColor else null
            } else {
                null
            }
        } else {
            null
        }
    // the text color is set only for danger buttons or when a color is given
    if (isDangerButton || overrideTextColor != null) {
        // no color override means we use the default
        val textColor = overrideTextColor ?: buttonTextColorOverride
        button.setTextColor(textColor)
    }
}
}
