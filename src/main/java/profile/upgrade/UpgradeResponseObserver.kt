/*
 * Handles the upgrade response on the profile screen and always dismisses progress first. A
 * successful response with data hands off to OnBoardingActivity, and a failed one shows an error.
 * The handoff sends the Aadhaar number and the OTP typed on screen in an AadhaarOtpDataModel, plus
 * session values from PrefsHelper, and waits for a result under request code 106. A null response,
 * or a successful one without data, does nothing beyond dismissing progress.
 */
package profile.upgrade

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.pridelor.merchant.R
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.feature.profile.upgradeprofile.model.UpgradeProfileResponse
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity
import com.ralbevex.onboarding.model.AadhaarOtpDataModel
import com.ralbevex.onboarding.ui.OnBoardingActivity
import app.util4.DialogUtils2
import app.prefs.PrefsHelper

class UpgradeResponseObserver(val activity: UpgradeProfileActivity) :
    Observer<Any?> {
    override fun onChanged(resp: Any?) {
        @Suppress("UNCHECKED_CAST")
        val response1 = resp as MetaAndData<UpgradeProfileResponse>?
        activity.dismissProgress()
        if (response1 != null) {
            if (response1.isSuccessful()) {
                if (response1.data != null) {
                    val aadhaarOtpDataModel = AadhaarOtpDataModel(
                        activity.aadhaarNumber, activity.binding.otpInput.text.toString(), "", "", "", "", "", ""
                    )
                    val intent = Intent(activity, OnBoardingActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("aadhaarOtpModel", aadhaarOtpDataModel)
                    bundle.putString("whichFlow", "upgrade_profile")
                    bundle.putBoolean("isMerchant", true)
                    bundle.putString("appVersion", "25.9.36")
                    bundle.putString("referenceNo", PrefsHelper.getUpdatedRefNo())
                    bundle.putString("sessionToken", PrefsHelper.getDecryptedPref("session_token", ""))
                    bundle.putString("merchantNum", PrefsHelper.getNumber())
                    // Latitude and longitude fall back to "0.00" when not stored.
                    bundle.putString(
                        "latitude",
                        PrefsHelper.getDecryptedPref("latitude", "0.00")
                    )
                    bundle.putString(
                        "longitude",
                        PrefsHelper.getDecryptedPref("longitude", "0.00")
                    )
                    intent.putExtras(bundle)
                    activity.startActivityForResult(
                        intent,
                        106
                    )
                }
            } else {
                var failureMessage: String? = null
                var failureTitle: String? = null
                val errors = response1.errors
                // Several error descriptions are joined with newlines under the title "Error"; for
                // example, "A" and "B" give "A\nB". The size check matters because reduce throws
                // on an empty list.
                if (errors != null && errors.size > 0) {
                    failureMessage = errors
                        .map { it.description }
                        .reduce { str1, str2 -> "$str1\n$str2" }
                    failureTitle = "Error"
                }
                // With no errors, the meta description is used under the title "hey!". If that is
                // missing or empty, the fallback below replaces it with "Something went wrong !!".
                if (failureMessage == null) {
                    failureMessage = response1.meta?.description ?: ""
                    failureTitle = "hey!"
                }
                if (failureTitle == null || failureTitle.isEmpty()) {
                    failureTitle = "Error"
                }
                if (failureMessage.isEmpty()) {
                    failureMessage = "Something went wrong !!"
                }
                // The message is shown twice: once through the activity's showError with the
                // upgrade_profile string, and once in a titled dialog that uses failureTitle.
                activity.showError(failureMessage, activity.getString(R.string.upgrade_profile))
                DialogUtils2.showTitledDialog(activity, failureMessage, failureTitle, false, activity)
            }
        }
    }
}
