/*
 * Logs the user out when the stored session token changes to a value that fails to decrypt or
 * decrypts to an empty string.
 */
package base

import android.content.SharedPreferences
import app.prefs.PrefsHelper
import crypto.CryptoUtils

class SessionPrefsListener(private val activity: BaseUpdateActivity):SharedPreferences.OnSharedPreferenceChangeListener{
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?){
        // Any key containing session_token triggers the check. The value is read back from
        // PrefsHelper.prefs, not from the SharedPreferences passed in. A decryption exception
        // counts as an empty session.
        if (key != null && key.contains("session_token")) {
            val stoken =
                PrefsHelper.prefs?.getString("session_token", "")
            val session = try {
                CryptoUtils.decrypt(stoken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
            } catch (ex: java.lang.Exception) {
                ""
            }
            if (session.equals("")) {
                activity!!.logoutAndClearIdentity()
            }
        }
    }
}
