package androidx.compose.ui.text.input

import android.text.TextUtils
import app.prefs.PrefsHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * The app's push-token listener of the login screen: a new token is stored and marked not synced,
 * so that the home screen uploads it (HomeFcmTokenListener).
 */
class LoginFcmTokenListener : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) return
        val token = task.result ?: return
        val prevToken = PrefsHelper.getDecryptedPref("fcmToken", "")
        if (TextUtils.isEmpty(prevToken) || !prevToken.equals(token, ignoreCase = true)) {
            PrefsHelper.putBoolean("isTokenSynced", false)
            PrefsHelper.putEncryptedString("fcmToken", token)
        }
    }
}
