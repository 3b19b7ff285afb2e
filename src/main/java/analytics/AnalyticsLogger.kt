/*
 * Sends analytics events to Firebase Analytics and writes numbers into a ByteBuffer as big-endian
 * bytes. Every logging overload ends in sendEvent, which first rewrites the event name. It then
 * adds a version name to a non-null bundle and sets the user ID and a user property from the
 * stored mobile number after shifting its characters. Only after that does it log the event. Each
 * put helper converts one value to fixed-point or masked integer form, writes its bytes high to
 * low, and advances the buffer's position.
 */
package analytics

import android.content.SharedPreferences
import android.os.Bundle
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.util.AppUtils2
import com.google.firebase.analytics.FirebaseAnalytics
import java.nio.ByteBuffer
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

object AnalyticsLogger {
    // Set by MainApplication.onCreate: the default preferences and a per-start AES key and IV.
    @JvmStatic
    lateinit var prefs: SharedPreferences

    /**
     * Like the other lateinit fields here, reading this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var editor: SharedPreferences.Editor

    @JvmStatic
    lateinit var secretKey: SecretKey

    @JvmStatic
    lateinit var ivSpec: IvParameterSpec

    /** Shifts every character of [input] by 49. */
    @JvmStatic
    fun shiftString(input: String): String = String(input.toCharArray().map { (it + 49) }.toCharArray())

    @JvmStatic
    fun logEventType(eventType: FirebaseEventType) {
        // The enum constant's name becomes the event name, and the empty bundle still receives the
        // version name in sendEvent.
        sendEvent(eventType.name, Bundle())
    }

    @JvmStatic
    fun logEventName(eventName: String) {
        sendEvent(eventName, Bundle())
    }

    @JvmStatic
    fun logEvent(eventType: FirebaseEventType) = logEventType(eventType)

    @JvmStatic
    fun logEvent(eventName: String) = logEventName(eventName)

    @JvmStatic
    fun logEvent(eventName: String, params: Bundle?) = sendEvent(eventName, params)

    @JvmStatic
    fun logCustomEvent(eventName: String, params: Bundle?) = sendEvent(eventName, params)

    /** Logs an attached USB device while no biometric vendor is known. */
    @JvmStatic
    fun logDevice(device: android.hardware.usb.UsbDevice) {
        val params = Bundle()
        params.putString("deviceName", device.deviceName)
        params.putInt("vendorId", device.vendorId)
        params.putInt("productId", device.productId)
        sendEvent("usb_device_attached", params)
    }

    @JvmStatic
    fun sendEvent(eventName: String, params: Bundle?) {
        // Each single space becomes an underscore, so "Scan Done" is logged as "Scan_Done"; tabs
        // and other whitespace are left as they are.
        val sanitizedEventName = Regex(" ").replace(eventName, "_")
        // With a null bundle nothing is added, and the event is logged without parameters.
        params?.putString("versionName", "25.9.36")
        // The stored number is read and shifted again on every event, for example "12" becomes
        // "bc", and the same shifted text is also set as a user property.
        FirebaseAnalytics.getInstance(ApblApplication.appContext).setUserId(shiftString(AppUtils2.getPreference("mobileNo", "")))
        FirebaseAnalytics.getInstance(ApblApplication.appContext).setUserProperty("encSiNumber", shiftString(AppUtils2.getPreference("mobileNo", "")))
        FirebaseAnalytics.getInstance(ApblApplication.appContext).logEvent(sanitizedEventName, params)
    }

    @JvmStatic
    fun putFixedPoint30(buffer: ByteBuffer, value: Double) {
        // Multiplies by 2^30 and truncates, so 1.5 gives 0x60000000 and writes 60 00 00 00;
        // Double.toInt saturates, so 2.0 or more gives Int.MAX_VALUE.
        val fixedPoint = (value * (1 shl 30)).toInt()
        buffer.put(((fixedPoint and -16777216) shr 24).toByte())
        buffer.put(((fixedPoint shr 16) and 255).toByte())
        buffer.put(((fixedPoint shr 8) and 255).toByte())
        buffer.put((fixedPoint and 255).toByte())
    }

    @JvmStatic
    fun putFixedPoint16(buffer: ByteBuffer, value: Double) {
        // In 16.16 form, 1.5 gives 98304 = 0x00018000, which is written as 00 01 80 00.
        val fixedPoint = (value * 65536.0).toInt()
        buffer.put(((fixedPoint and -16777216) shr 24).toByte())
        buffer.put(((fixedPoint shr 16) and 255).toByte())
        buffer.put(((fixedPoint shr 8) and 255).toByte())
        buffer.put((fixedPoint and 255).toByte())
    }

    @JvmStatic
    fun putFixedPoint8(buffer: ByteBuffer, value: Double) {
        // toShort keeps only the low 16 bits, so 1.5 gives 0x0180 (01 80) and -1.0 gives 0xFF00
        // (FF 00).
        val fixedPoint = (value * 256.0).toInt().toShort()
        buffer.put(((fixedPoint.toInt() shr 8) and 255).toByte())
        buffer.put(((fixedPoint.toInt() shr 0) and 255).toByte())
    }

    @JvmStatic
    fun putUnsignedShort(value: Int, buffer: ByteBuffer) {
        // Only the low 16 bits are written, high byte first, so 0x12345 writes 23 45.
        buffer.put(((value and 65535) shr 8 and 255).toByte())
        buffer.put(((value and 65535) shr 0 and 255).toByte())
    }

    @JvmStatic
    fun putUnsigned24(value: Int, buffer: ByteBuffer) {
        // The value is cut to 24 bits, its top 16 bits are written as a short and its low byte
        // follows, so 0x123456 writes 12 34 56.
        putUnsignedShort((value and 16777215) shr 8, buffer)
        buffer.put(((value and 16777215) shr 0 and 255).toByte())
    }

    @JvmStatic
    fun putUnsignedByte(value: Int, buffer: ByteBuffer) {
        buffer.put(((value and 255) shr 0 and 255).toByte())
    }
}
