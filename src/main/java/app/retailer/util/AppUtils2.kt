/*
 * Stateless helpers for the retailer session: wiping stored preferences and tokens, reading a
 * picked file's name and size, gating on Android version, validating account and IFSC strings, and
 * posting logout events. handleSessionExpired and postErrorMessage both push onto the shared
 * errorEvent LiveData that observers watch.
 */
package app.retailer.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import androidx.lifecycle.MutableLiveData
import app.common2.CommonUtils2
import androidx.fragment.app.Fragment
import app.response5.LogoutStatus
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.AppUtils2 as PreferenceUtil
import com.pridelor.merchant.R
import java.util.regex.Pattern

@SuppressLint("NewApi")
object AppUtils2 {

    @JvmField
    val errorEvent = MutableLiveData<LogoutStatus>()

  val specialChars =
    arrayOf("@", "_", "-", "/", "#", ".", ",")

  fun clearSessionData(isLogout: Boolean) {
    // Only a logout wipes preferences: every key in the current snapshot is queued for removal,
    // and one apply commits them all. The token in CommonUtils2 is cleared either way.
    if (isLogout) {
      PreferenceUtil.putBoolean("isRetailerDataFetched", false)
      PreferenceUtil.editor.remove("rememberMeToken").apply()
      val preferences = PreferenceUtil.preferences.all
      for (entry in preferences) {
        PreferenceUtil.editor.remove(entry.key)
      }
      PreferenceUtil.editor.apply()
    }
    CommonUtils2.clearToken()
  }

  fun getFileName(context: Context, uri: Uri): String {
    // Reads the first row's display name. use closes the cursor, and a null cursor yields an empty
    // string.
    return context.contentResolver.query(uri, null, null, null, null).use { cursor ->
      val nameIndex = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
      cursor?.moveToFirst()
      cursor?.getString(nameIndex!!)
    } ?: ""
  }

  fun getFileSize(context: Context, uri: Uri): Long {
    // Same lookup on the SIZE column, with 0 when the query returns no cursor.
    return context.contentResolver.query(uri, null, null, null, null).use { cursor ->
      val nameIndex = cursor?.getColumnIndex(OpenableColumns.SIZE)
      cursor?.moveToFirst()
      cursor?.getLong(nameIndex!!)
    } ?: 0L
  }

  /**
   * Acts only when status is "999998". It drops the remember-me and session tokens and posts a
   * logout event, using SESSION_EXPIRE's message when none is given. postValue lets this be called
   * off the main thread.
   */
  fun handleSessionExpired(status: String?, message: String?) {
    if (status == "999998") {
      PreferenceUtil.editor.remove("rememberMeToken").apply()
      CommonUtils2.clearToken()
      val msg = message ?: ResponseError.SESSION_EXPIRE.message
      errorEvent.postValue(LogoutStatus(true, 101, true, msg))
    }
  }

    /**
     * Returns true on API 26 or later. Older versions see an alert with a no-op button and get
     * false.
     */
    fun checkDeviceSupported(fragment: Fragment) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            true
        else {
            DialogUtil.showSimpleAlert(
                fragment.activity,
                fragment.getString(R.string.device_not_supported),
                DialogInterface.OnClickListener { dialogInterface, i ->
                })
            false
        }

    fun isValidAccountNumber(account: String): Boolean {
        // Accepts 11 digits, such as 12345678901, or the dashed 2-3-6 form, such as 12-345-678901.
        // Anything else fails, including embedded spaces.
        val pattern = Pattern.compile("^(?:[0-9]{11}|[0-9]{2}-[0-9]{3}-[0-9]{6})$")
        if (account.isEmpty())
            return false
        return pattern.matcher(account).matches()
    }

    fun isValidIfscCode(ifsc: String): Boolean {
        // Requires four letters, a literal 0, then six letters or digits: ABCD0123456 passes,
        // ABCD1123456 fails on the fifth character.
        val pattern = Pattern.compile("^[A-Za-z]{4}0[a-zA-Z0-9]{6}\$")
        if (ifsc.isEmpty())
            return false
        return pattern.matcher(ifsc).matches()
    }

    /**
     * Posts the same event shape as handleSessionExpired, but the stored tokens stay in place.
     */
    fun postErrorMessage(errorMessage: String) {
        errorEvent.postValue(LogoutStatus(true, 101, true, errorMessage))
    }
}
