/*
 * Builds the shared JSON request bodies, session ids and date strings, and offers small UI helpers
 * for input checks, toasts, fonts and the keyboard. The three getBaseJson variants each start a
 * fresh JSONObject and fill common fields, including a new id from generateSessionId. On any
 * exception they log it and report it through FirebaseUtil, then still return whatever was put so
 * far. showToast keeps the last toast in lastToast so that a new one replaces the old, and it
 * hands off to the main looper when called from another thread. validateOtp and isValidMobile
 * check user input, and only isValidMobile uses PHONE_PATTERN.
 */
package app.bridge3

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import app.analytics.CommonUtils2
import app.dispatch.getInputText
import app.dispatch.RunnableTask
import app.log.DialogUtils2
import app.network.RequestManager
import session.SessionManager
import com.zalmevex.apblib.util.TextInputLayoutWatcher
import com.google.android.material.textfield.TextInputLayout
import com.ralbevex.onboarding.analytics.FirebaseUtil

import org.json.JSONObject

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

object AppUtil {
    @JvmField
    val PHONE_PATTERN: Pattern = Pattern.compile("\\d{10}")
    val OTP_PATTERN = Pattern.compile("\\d{6}")
    /**
     * Holds the toast last shown by showToast so the next call on the main thread can cancel it.
     * It stays null until the first toast.
     */
    var lastToast: Toast? = null

    @JvmStatic
    fun getBaseJson(): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("ver", "1.0")
            jsonObject.put("feSessionId", generateSessionId())
            jsonObject.put("channel", "RAPP")
            jsonObject.put("languageId", "001")
            // If the package lookup fails, 1 is sent as appVersionCode, so a missing version does
            // not stop the rest of the body.
            val versionCode = try {
                RequestManager.getContext().packageManager
                    .getPackageInfo(RequestManager.getContext().packageName, 0).versionCode
            } catch (exception: PackageManager.NameNotFoundException) {
                DialogUtils2.log(
                    Log.WARN,
                    "getAppVersion()",
                    "App version not found",
                    exception
                )
                1
            }
            jsonObject.put("appVersionCode", versionCode)
        } catch (exception: Exception) {
            // Any other failure while filling, such as a JSONException from put, is logged and
            // reported, and the caller still gets the partly filled object.
            DialogUtils2.log(
                Log.ERROR,
                "Util",
                exception.message,
                exception
            )
            FirebaseUtil.logEvent(
                AppUtil::class.java.name + " exception",
                CommonUtils2.bundleOfPairs(
                    "method_name",
                    "getBaseJson",
                    "exception",
                    Log.getStackTraceString(exception)
                )
            )
        }
        return jsonObject
    }

    fun getBaseJsonEdit(): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("ver", "1.0")
            jsonObject.put("feSessionId", generateSessionId())
            // A null token from SessionManager leaves verToken out, because JSONObject.put with a
            // null value removes the key.
            jsonObject.put(
                "verToken",
                SessionManager.getString("verification_token", null)
            )
            jsonObject.put("langId", "001")
        } catch (exception: Exception) {
            DialogUtils2.log(
                Log.ERROR,
                "Util",
                exception.message,
                exception
            )
            FirebaseUtil.logEvent(
                AppUtil::class.java.name + " exception",
                CommonUtils2.bundleOfPairs(
                    "method_name",
                    "getBaseJsonEdit",
                    "exception",
                    Log.getStackTraceString(exception)
                )
            )
        }
        return jsonObject
    }

    /**
     * Puts the same fields as getBaseJsonEdit; only the method name in the reported event differs.
     */
    fun getBaseJsonUpgrade(): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("ver", "1.0")
            jsonObject.put("feSessionId", generateSessionId())
            jsonObject.put(
                "verToken",
                SessionManager.getString("verification_token", null)
            )
            jsonObject.put("langId", "001")
        } catch (exception: Exception) {
            DialogUtils2.log(
                Log.ERROR,
                "Util",
                exception.message,
                exception
            )
            FirebaseUtil.logEvent(
                AppUtil::class.java.name + " exception",
                CommonUtils2.bundleOfPairs(
                    "method_name",
                    "getBaseJsonUpgrade",
                    "exception",
                    Log.getStackTraceString(exception)
                )
            )
        }
        return jsonObject
    }

    @Throws(
        IOException::class
    )
    @JvmStatic
    fun readStream(inputStream: InputStream): ByteArray {
        // ByteArrayInputStream.available() reports every remaining byte, so one read fills the
        // buffer, and an empty stream gives an empty array.
        return if (inputStream is ByteArrayInputStream) {
            val buf = ByteArray(inputStream.available())
            inputStream.read(buf, 0, buf.size)
            buf
        } else {
            // Other streams are copied in 1024-byte chunks until read returns -1. This method does
            // not close the stream, so the caller must.
            val byteArrayOutputStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var bytesRead: Int
            while (inputStream.read(buffer, 0, buffer.size).also { bytesRead = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead)
            }
            byteArrayOutputStream.toByteArray()
        }
    }

    @JvmStatic
    fun isNullOrEmpty(s: String?): Boolean {
        // A string of spaces counts as non-empty here.
        return s == null || s.isEmpty()
    }


    fun isValidMobile(mobileNumber: String?): Boolean {
        // Null or empty input is rejected before the non-null assertion below.
        if (TextUtils.isEmpty(mobileNumber)) {
            return false
        }

        // Trimming with it <= ' ' strips spaces and control characters from both ends.
        var lMobileNumber = mobileNumber!!.trim { it <= ' ' }

        // Strips leading zeros but keeps a last zero when the string is all zeros. For example, "
        // 09876543210 " becomes "9876543210" and passes, while "000" becomes "0" and fails.
        lMobileNumber = lMobileNumber.replaceFirst(("^0+(?!$)").toRegex(), "")

        return PHONE_PATTERN.matcher(lMobileNumber).matches()
    }

    @JvmStatic
    fun generateSessionId(): String {
        val formatterSSS = SimpleDateFormat("ssSSS", Locale.US)
        val formatter = SimpleDateFormat("MMMddssSSS", Locale.US)
        // The id is "AN" followed by the month abbreviation, day of month, second and millisecond.
        // Hours and minutes are not included, so the same id can recur within one day.
        return "AN" + formatter.format(Date())
    }

    fun getPreviousMonthStart(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val cal = Calendar.getInstance()
        // Moves back one month first and then sets day 1, so any day in January gives the first of
        // December of the previous year. The result is formatted as yyyy-MM-dd in the default time
        // zone.
        cal.add(Calendar.MONTH, -1)
        cal[Calendar.DATE] = 1
        return dateFormat.format(cal.time)
    }

    fun validateOtp(
        inputLayout: TextInputLayout,
        emptyError: String,
        invalidError: String
    ): Boolean {
        val otpText = getInputText(inputLayout)
        // Empty input gets emptyError, and any length other than 6 gets invalidError. The
        // characters themselves are not checked, so "12ab56" passes.
        return if (otpText.isNullOrEmpty()) {
            inputLayout.isErrorEnabled = true
            inputLayout.error = emptyError
            // Each failed call attaches another TextInputLayoutWatcher to the editor, which must
            // exist because of the !! assertion.
            inputLayout.editText!!.addTextChangedListener(TextInputLayoutWatcher(inputLayout, 4))
            false
        } else if (otpText.length != 6) {
            inputLayout.isErrorEnabled = true
            inputLayout.error = invalidError
            inputLayout.editText!!.addTextChangedListener(TextInputLayoutWatcher(inputLayout, 4))
            false
        } else {
            true
        }
    }

    @JvmStatic
    fun showToast(mContext: Context, message: String) {
        // On the main thread the previous toast is cancelled, so toasts do not queue up behind
        // each other.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (lastToast != null) lastToast!!.cancel()
            lastToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT)
            lastToast!!.show()
        } else {
            // From any other thread, the message is wrapped in a RunnableTask and posted to the
            // main looper.
            val r = RunnableTask(20, mContext, message)
            if (Looper.myLooper() == Looper.getMainLooper())
                r.run()
            else
                Handler(Looper.getMainLooper()).post(r)
        }
    }

    @JvmStatic
    @JvmName("getTondoItalicTypeface")
    fun getTondoItalicTypeFace(context: Context): Typeface? {
        var typeface: Typeface? = null
        try {
            typeface =
                Typeface.createFromAsset(context.assets, "tondo_corp_rg.ttf")
        } catch (exception: Exception) {
            DialogUtils2.log(
                Log.INFO,
                "Util",
                exception.message,
                exception
            )
            FirebaseUtil.logEvent(
                AppUtil::class.java.name + " exception",
                CommonUtils2.bundleOfPairs(
                    "method_name",
                    "getTondoItalicTypeFace",
                    "exception",
                    Log.getStackTraceString(exception)
                )
            )
        }
        return typeface
    }

    @JvmStatic
    fun hideKeyboard(activity: FragmentActivity, editText: EditText) {
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token of the given EditText selects the window whose soft keyboard is hidden.
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

}
