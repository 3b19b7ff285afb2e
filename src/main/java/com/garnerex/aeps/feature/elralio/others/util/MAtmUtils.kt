/*
 * Holds process-wide state and helpers for the mATM feature. Session and paired-device fields are
 * loaded by getMAtmPreferences from AppUtils2 storage and written back by setMAtmPreferences. The
 * object also supplies environment-dependent credentials from Keys, hash-string builders with
 * SHA-512 hashing and comparison, date formatting, and toast and keyboard helpers. Being a
 * singleton object, it gives every caller one shared copy of each field. setMAtmPreferences needs
 * tokenDuration to be non-null, and getMAtmPreferences sets it.
 */
package com.garnerex.aeps.feature.elralio.others.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.acpl.utils.BytesUtil
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.retailer.core.Keys
import app.auth.session.KuaOnBoardingData
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MAtmUtils {

    /**
     * Holds the last toast shown by either helper, so the next call can cancel it and only one
     * toast stays on screen.
     */
    private var toast: Toast? = null
    // set once the SDK has been initialized
    var isSdkInitialize = false

    var token: String? = null
    @Suppress("MemberVisibilityCanBePrivate")
    var mobile: String? = null
    var tokenDuration: Long? = null
    var lastPairedMac: String? = null
    var lastPairedName: String? = null
    var lastPairedModel: String? = null
    var imei: String? = null
    var retailerNumber: String? = null

    fun getIsSdkInitialize(): Boolean {
        return isSdkInitialize
    }

    fun setIsSdkInitialize(isSdkInitialize: Boolean) {
        this.isSdkInitialize = isSdkInitialize
    }

    @JvmStatic
    fun getMAtmPreferences() {
        token = AppUtils2.getString(
            MAtmConstants.TWO_FACTOR_AUTHENTICATION_TOKEN,
            ""
        )
        mobile = AppUtils2.getString(
            MAtmConstants.TWO_FACTOR_AUTHENTICATION_NUMBER,
            ""
        )
        // With no stored value, tokenDuration falls back to the current time in milliseconds.
        tokenDuration = AppUtils2.getLong(
            MAtmConstants.TWO_FACTOR_AUTHENTICATION_TOKEN_DURATION,
            System.currentTimeMillis()
        )
        // An absent MAC reads as null, while name and model default to an empty string.
        lastPairedMac = AppUtils2.getString(MAtmConstants.LAST_PAIRED_DEVICE_MAC, null)
        lastPairedName = AppUtils2.getString(MAtmConstants.LAST_PAIRED_DEVICE_NAME, "")
        lastPairedModel = AppUtils2.getString(MAtmConstants.LAST_PAIRED_DEVICE_MODEL, "")
        // imei and mobileNo are read and written through getPreference and setPreference under
        // these literal keys, not through getString and putString.
        imei = AppUtils2.getPreference("imei", "")
        retailerNumber = AppUtils2.getPreference("mobileNo", "")
    }
    @JvmStatic
    fun setMAtmPreferences() {
        AppUtils2.setPreference("imei", imei)
        AppUtils2.setPreference("mobileNo", retailerNumber)
        AppUtils2.putString(MAtmConstants.TWO_FACTOR_AUTHENTICATION_TOKEN, token)
        AppUtils2.putString(MAtmConstants.TWO_FACTOR_AUTHENTICATION_NUMBER, mobile)
        AppUtils2.putString(MAtmConstants.LAST_PAIRED_DEVICE_MAC, lastPairedMac)
        AppUtils2.putString(MAtmConstants.LAST_PAIRED_DEVICE_NAME, lastPairedName)
        AppUtils2.putString(MAtmConstants.LAST_PAIRED_DEVICE_MODEL, lastPairedModel)
        // putLong takes the value first and the key second, and the !! throws NullPointerException
        // if tokenDuration was never set.
        AppUtils2.putLong(
          tokenDuration!!,
            MAtmConstants.TWO_FACTOR_AUTHENTICATION_TOKEN_DURATION

        )
    }


    // Builds the string that gets hashed
    fun createHashString(
        userId: String,
        requestId: String,
        code: String,
        status: Int,
        salt: String
    ): String {
        // Fields are joined with '#' in the order userId, requestId, status, code, salt, which
        // differs from the parameter order: createHashString("u1", "r9", "00", 1, "s") gives
        // "u1#r9#1#00#s".
        return "$userId#$requestId#$status#$code#$salt"
    }

    // Builds the string that gets hashed
    fun createHashStringFromChecksum(
        firmwareVersion: String, checksum: String,
        salt: String
    ): String {
        // For example, firmware "1.2", checksum "ab" and salt "s" give "1.2#ab#s".
        return "$firmwareVersion#$checksum#$salt"
    }


    fun fromHtml(html: String): Spanned {
        val result: Spanned
        // Html.fromHtml(String, Int) exists from API 24 (N), and older devices fall back to the
        // one-argument form.
        result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
        return result
    }


    fun getClientId(): String {
        // Each getter from here on picks the production or SIT value from Keys according to
        // ApblApplication.isProduction, read again on each call.
        return if (ApblApplication.isProduction)
            Keys.Companion.matmProdClientId()
        else Keys.Companion.matmSitClientId()

    }

    fun getClientSecret(): String {
        return if (ApblApplication.isProduction)
            Keys.Companion.matmProdClientSecret()
        else Keys.Companion.matmSitClientSecret()

    }

    fun getAuthServiceId(): String {
        return if (ApblApplication.isProduction)
            Keys.Companion.matmProdAuthServiceId()
        else Keys.Companion.matmSitAuthServiceId()

    }

    fun getServiceId(): String {
        return if (ApblApplication.isProduction)
            Keys.Companion.matmProdServiceId()
        else
            Keys.Companion.matmSitServiceId()
    }

    fun getSalt(): String {
        return if (ApblApplication.isProduction)
            // Unlike the other getters, the non-production salt is passed through
            // KuaOnBoardingData.decode before it is returned.
            Keys.Companion.matmProdSalt()
        else KuaOnBoardingData.decode(Keys.Companion.matmSitSaltKeyE())

    }


    @SuppressLint("SimpleDateFormat")
    fun getServerDateAndTime(): String {
        // Uses the device's default locale and time zone, with a space between date and time.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(Date())
    }
    fun isValidHash(receivedHash: String, inputHashString: String): Boolean {
        // The comparison is exact and case-sensitive, so both sides must use the same hex case,
        // and stringToHash lowercases its output.
        return if (inputHashString == receivedHash) {
            true
        } else false
    }


    fun showToastL(message: String) {
        if (toast != null) {
            toast!!.cancel()
        }
        // Uses the application context, so it works without an Activity, and shows the toast long
        // at an offset of 50 by 50 from bottom-centre.
        toast = Toast.makeText(ApblApplication.getAppContext(), message, Toast.LENGTH_LONG)
        toast!!.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 50, 50)
        toast!!.show()
    }

    fun showToastS(context: Context, message: String) {
        if (toast != null) {
            toast!!.cancel()
        }
        // Follows the same single-toast rule as showToastL, but uses the caller's context and a
        // short duration.
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        toast!!.setText(message)
        toast!!.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 50, 50)
        toast!!.show()
    }

    fun hideKeyboard(activity: Activity?) {
        // Does nothing when the activity or its window is null, and otherwise hides the soft
        // keyboard through the window's decor-view token.
        if (activity != null && activity.window != null) {
            activity.window.decorView
            val imm =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
        }
    }


    @SuppressLint("SimpleDateFormat")
    fun getDateAndTime(): String {
        // Locale.US keeps the digits ASCII, and the quoted 'T' is a literal separator, giving a
        // local timestamp with no zone.
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        return dateFormat.format(Date())
    }

    @SuppressLint("SimpleDateFormat")
    fun getDateAndTimeFromDateObj(date: Date): String {
        // Uses the same pattern as getDateAndTime, but in the device's default locale.
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        return dateFormat.format(date)
    }

    fun stringToHash(input: String): String? {
        return try {
            // SHA-512 gives a 64-byte digest, which BytesUtil turns into hex and which is then
            // lowercased; if the algorithm is unavailable, the method logs and returns null.
            val md = MessageDigest.getInstance("SHA-512")
            val messageDigest = md.digest(input.toByteArray(StandardCharsets.UTF_8))
            val no = BytesUtil.bytes2HexString(messageDigest)
            no.lowercase(Locale.getDefault())

        } catch (e: NoSuchAlgorithmException) {
            MAtmLogger.e("Exception","while validating response",null)
            null

        }
    }

}
