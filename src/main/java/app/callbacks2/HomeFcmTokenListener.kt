/*
 * Completion handler for Tasks on the home screen, with the index choosing the work. Index 0
 * ignores the task outcome and reads config values from getDefaultFirebaseApp() into HomeActivity
 * and the activity. It then requests home screen data. Other indexes read the result as a
 * messaging token and sync it when it changed or is not yet synced.
 */
package app.callbacks2

import android.text.TextUtils
import app.prefs.PrefsHelper
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.dto2.CommonUtils2.getDefaultFirebaseApp

internal class HomeFcmTokenListener<T>(private val activity: HomeActivity, private val index: Int) :
    OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        when (index) {
            0 -> {
                HomeActivity.foregroundTimeThreshold = getDefaultFirebaseApp().getLong("popUpThresholdTime")
                val isPrimeMer = PrefsHelper.prefs!!.getBoolean("IS_PRIME_MERCHANT", false)
                activity.selectedPosition = if (isPrimeMer) {
                    // toInt truncates toward zero, so a value of 1.9 gives variant 1.
                    getDefaultFirebaseApp().getDouble("primeVariant").toInt()
                } else {
                    getDefaultFirebaseApp().getDouble("nonPrimeVariant").toInt()
                }

                activity.mCashbackDetailsViewModel.fetchHomeScreen("home", null)
            }
            else -> {
                if (task.isSuccessful) {
                    val token = task.result as String
                    val prevToken = PrefsHelper.getDecryptedPref("fcmToken", "")

                    // For the same token, compared case-insensitively, a server update happens
                    // only while isTokenSynced is false. An empty stored token or a different one
                    // takes the else branch.
                    if (!TextUtils.isEmpty(prevToken) && prevToken.equals(token, ignoreCase = true)) {
                        if (!PrefsHelper.prefs!!.getBoolean("isTokenSynced", false)) {
                            activity.mFcmTokenViewModel.updateFcmToken()
                        }
                    } else {
                        // The flag is cleared before the new token is stored, so it never marks
                        // the new token as synced.
                        PrefsHelper.putBoolean("isTokenSynced", false)
                        PrefsHelper.putEncryptedString("fcmToken", token)
                        PrefsHelper.prefs?.let { PrefsHelper.commitOnMainThread(it, "fcmToken") }
                        activity.mFcmTokenViewModel.updateFcmToken()
                    }
                }
            }
        }
    }
}
