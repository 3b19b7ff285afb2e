package session

import android.content.Context
import android.content.SharedPreferences
import app.core.AppContextHolder

/**
 * The signed-in session's values (mobile number, device id, session token, reference numbers),
 * kept in the app's private preferences.
 */
object SessionManager {

    private const val MOBILE_NO = "MOBILE_NO"
    private const val DEVICE_ID = "deviceId"
    private const val SESSION_TOKEN = "sessionToken"

    // OTP resend wait when no other value was stored.
    private const val DEFAULT_OTP_TIMEOUT_SECONDS = 60

    private fun prefs(): SharedPreferences =
        AppContextHolder.getContext().getSharedPreferences("session", Context.MODE_PRIVATE)

    // The stored text, else the default, else "".
    @JvmStatic
    fun getString(key: String, defaultValue: String?): String = prefs().getString(key, defaultValue) ?: ""

    @JvmStatic
    fun getStoredValue(key: String, defaultValue: String?): String = getString(key, defaultValue)

    @JvmStatic
    fun putString(key: String, value: String?) {
        prefs().edit().putString(key, value).apply()
    }

    @JvmStatic
    fun save(key: String, value: String?) = putString(key, value)

    @JvmStatic
    fun saveValue(key: String, value: String?) = putString(key, value)

    @JvmStatic
    fun getMsisdn(): String = getString(MOBILE_NO, "")

    @JvmStatic
    fun getMobileNumber(): String = getMsisdn()

    @JvmStatic
    fun mobileNumber(): String = getMsisdn()

    @JvmStatic
    fun getDeviceId(): String = getString(DEVICE_ID, "")

    @JvmStatic
    fun deviceId(): String = getDeviceId()

    @JvmStatic
    fun setDeviceId(deviceId: String?) = putString(DEVICE_ID, deviceId)

    @JvmStatic
    fun getSessionToken(): String = getString(SESSION_TOKEN, "")

    @JvmStatic
    fun setToken(token: String?) = putString(SESSION_TOKEN, token)

    // The merchant's number that the promoter's screens store (MOBILE_NO), as the consent OTP's resend, the Udyam
    // details and the soundbox collection read it.
    @JvmStatic
    fun getSessionId(): String = getMsisdn()

    @JvmStatic
    fun getImei(): String = getString("imei", "")

    @JvmStatic
    fun getOtpTimeoutSeconds(): Int = prefs().getInt("otpTimeoutSeconds", DEFAULT_OTP_TIMEOUT_SECONDS)
}
