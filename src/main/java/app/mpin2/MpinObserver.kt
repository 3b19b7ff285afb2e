/*
 * Handles the outcome of a request made from RegenerateMpinFragment, and the constructor's type
 * decides how the observed value is read. Type 0 treats any value as success: it hides the
 * progress indicator and shows the stored mobile number, masked, in a dialog whose button swaps in
 * EnterMpinFragment. Any other type casts the value to ErrorDto, logs an analytics event, hides
 * progress and shows the error message in one of two dialog styles.
 */
package app.mpin2

import android.os.Bundle
import androidx.lifecycle.Observer
import app.bootstrap.MerchantApplication
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.mpin.ui.MpinActivity
import com.google.firebase.analytics.FirebaseAnalytics
import crypto.CryptoUtils
import app.prefs.PrefsHelper
import app.util4.DialogUtils2

/**
 * Each observer is tied to one fragment and one outcome. For type 0 the value passed to onChanged
 * is ignored.
 */
class MpinObserver(val mpinFragment: RegenerateMpinFragment, val type: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                mpinFragment.dismissProgress()
                val strMobileNumber = PrefsHelper.prefs?.getString("NUMBER", "")
                var strMobile = ""
                try {
                    strMobile = CryptoUtils.decrypt(strMobileNumber, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                    // an unreadable value leaves the number empty
                }
                // Replaces each word character that still has at least four word characters after
                // it, so only the last four stay visible. For example, "12345678" becomes
                // "XXXX5678", and an empty or undecryptable number gives an empty string.
                val formattedPin = strMobile.replace("\\w(?=\\w{4})".toRegex(), "X")
                // Runs only while the fragment is attached. After detaching, no dialog appears,
                // although progress was already dismissed.
                mpinFragment.activity?.run {
                    DialogUtils2.showCustomDialogWithIconAndButton(
                        this,
                        mpinFragment.resources.getString(R.string.title_default_mPIN_sent),
                        mpinFragment.getString(R.string.a_default_pin_has_been_sent, formattedPin),
                        R.drawable.ic_success_round_tick,
                        mpinFragment.getString(R.string.change_mpin_button)
                    ) {
                        (mpinFragment.activity as MpinActivity?)!!.replaceFragment(
                            EnterMpinFragment(),
                            true
                        )
                    }
                }
            }
            else -> {
                // If a value that is not an ErrorDto reaches this branch, the cast throws
                // ClassCastException before progress is dismissed.
                val error = t as ErrorDto
                val eventBundle = Bundle()
                val eventName =
                    "View_Mpin_FrgRegMpin_RegPinIssue_Toast".replace("[ -]".toRegex(), "_")
                eventBundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(MerchantApplication.getAppContext())
                    .logEvent(eventName, eventBundle)
                mpinFragment.dismissProgress()
                // Error code 9017 gets the icon dialog and every other code gets the titled
                // dialog. In both cases a null message means no dialog is shown.
                if (error.errorCode == 9017) {
                    mpinFragment.context?.run {
                        error.message?.let {
                            DialogUtils2.showCustomDialogWithIcon(
                                this,
                                mpinFragment.getString(R.string.error_dialog_title),
                                it,
                                null
                            ) {}
                        }
                    }

                } else {
                    mpinFragment.context?.run {
                        error.message?.let {
                            DialogUtils2.showTitledDialog(
                                this,
                                it,
                                mpinFragment.getString(R.string.error_dialog_title),
                                false,
                                null
                            )
                        }
                    }
                }
            }
        }
    }

}
