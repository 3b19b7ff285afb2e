/*
 * Handles a successful token verification for VerifyOtpFragment. It logs an analytics event,
 * stores the session token, name and merchant fields in preferences, and identifies the user to
 * Smartech. It then moves the screen on. Feature popups already collected in the fragment's
 * popUpFeatureList are shown first when there are any; otherwise progress is shown and segments
 * are loaded.
 */
package app.login.otp

import android.os.Bundle
import androidx.lifecycle.Observer
import app.core.AppContextHolder
import app.prefs.PrefsHelper
import com.pridelor.merchant.feature.login.model.VerifyOtpResponseDto
import com.google.firebase.analytics.FirebaseAnalytics
import com.pritanor.android.Smartech
import crypto.CryptoUtils
import java.lang.ref.WeakReference
import java.util.HashMap

class VerifyTokenSuccessObserver(private val fragment: VerifyOtpFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The cast needs a non-null VerifyOtpResponseDto; anything else throws before any
        // analytics or storage.
        val data: VerifyOtpResponseDto = value as VerifyOtpResponseDto
        val bundle = Bundle()
        val eventName = "API_MER_VERIFY_TOKEN_SUCCESS"
        bundle.putString(
            "eventType",
            eventName
        )
        bundle.putString(
            "eventName",
            eventName
        )

        // Log the event with Firebase Analytics
        val s = eventName.replace("[ -]".toRegex(), "_")
        bundle.putString("version_name", "25.9.36")
        val firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getContext())
        firebaseAnalytics.logEvent(s, bundle)
        fragment.dismissProgress()

        val sessionToken = data.token

        if (sessionToken!=null) {
            try {
                // Token and name are encrypted with the shared secretKey and ivSpec and committed
                // synchronously. If encryption throws, the exception is swallowed and the
                // previously stored value stays.
                val encSessionToken = CryptoUtils.encrypt(sessionToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                PrefsHelper.editor?.putString("session_token", encSessionToken)
                PrefsHelper.editor?.commit()
            } catch (e: Exception) {

            }
        }

        val nameToSend = data.name
        if (nameToSend != null) {
            try {
                val encname = CryptoUtils.encrypt(nameToSend, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                PrefsHelper.editor?.putString("name", encname)
                PrefsHelper.editor?.commit()
            } catch (e: Exception) {

            }
            // commitOnMainThread runs for the name key whenever a name was present, even if its
            // encryption failed.
            PrefsHelper.prefs?.let { PrefsHelper.commitOnMainThread(it, "name") }
        }

        // These fields go through putEncryptedString instead of the inline encrypt and commit
        // above. primeMerchant is stored only when the response has it.
        PrefsHelper.putEncryptedString("custType", data.custType)
        PrefsHelper.putEncryptedString("COD_CUST_ID", data.codCustId)
        val codAcctNo = data.codAcctNo
        PrefsHelper.putEncryptedString("COD_ACC_NO", codAcctNo)
        PrefsHelper.putEncryptedString("merchant_category", data.merCategory)
        PrefsHelper.putEncryptedString("merchant_category_cod_prod", data.merCategoryCodProd)
        data.primeMerchant?.let { PrefsHelper.putBoolean("IS_PRIME_MERCHANT", it) }

        // An empty or missing shop name leaves the stored one in place.
        if (data.shopName?.isNotEmpty() == true) {
            PrefsHelper.setShopName(data.shopName!!)
        }
        val notification: String? = data.settings?.merFullScreenNotification
        // Only "on" and "off" change full_screen_notification. A null or any other value keeps the
        // stored setting.
        if (notification != null) {
            if (notification == "on") PrefsHelper.putBoolean("full_screen_notification", true)
            else if (notification == "off") PrefsHelper.putBoolean("full_screen_notification", false)
        }




        // An empty string is passed to login when the response has no customer id.
        val codCustId = data.codCustId ?: ""
        // Smartech gets the customer id through login before updateUserProfile sets MER_CATEGORY.
        // Both calls use requireContext, so the fragment must still be attached here or they
        // throw.
        Smartech.getInstance(WeakReference(fragment.requireContext()))
            .login(codCustId)
        val mobileInbox = HashMap<String, Any>()
        mobileInbox["MER_CATEGORY"] = data.merCategory
        Smartech.getInstance(WeakReference(fragment.requireContext())).updateUserProfile(mobileInbox)




        // The feature popups come from the split done when the popups loaded. When there are none,
        // the segments load starts directly, behind a progress indicator.
        if (fragment.popUpFeatureList.size != 0) {
            fragment.showConsentPopup(
                "featureDialog",
                fragment.popUpFeatureList
            )
        } else {
            fragment.activity?.let { fragment.showProgress(it) }
            fragment.getSegmentsViewModel().load()
        }
    }
}
