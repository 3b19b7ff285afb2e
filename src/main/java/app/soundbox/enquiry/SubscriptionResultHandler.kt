/*
 * Turns the results of a language-change request into dialogs on a
 * SoundBoxLanguageSelectionFragment. Each instance handles either the success path or the error
 * path, chosen by callbackId. Both paths dismiss the fragment's progress before showing a dialog
 * whose listener is the fragment.
 */
package app.soundbox.enquiry

import app.core.AppContextHolder
import analytics.AppHelpers
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.soundbox.subscription.models.SbChangeLanguageResponseDto
import com.google.firebase.analytics.FirebaseAnalytics
import app.util4.DialogUtils2

/**
 * Result callback for [SoundBoxLanguageSelectionFragment]: [callbackId] 0 handles a
 * language change response, any other id handles an error response.
 */
class SubscriptionResultHandler(private val fragment: SoundBoxLanguageSelectionFragment, private val callbackId: Int) : Function1<Any?, Unit> {
    /**
     * As a Function1, an instance can be passed wherever a one-argument Kotlin function is
     * expected. callbackId is fixed for the instance's lifetime.
     */
    override fun invoke(result: Any?) {
        when (callbackId) {
            0 -> {
                // A null response or a null description still dismisses progress but shows no
                // dialog.
                val sbChangeLanguageResponseDto = result as SbChangeLanguageResponseDto?
                fragment.dismissProgress()
                sbChangeLanguageResponseDto?.description?.let { description ->
                    DialogUtils2.showTitledDialog(
                        fragment.requireContext(),
                        description,
                        fragment.getString(R.string.hey),
                        false,
                        fragment
                    )
                }
            }
            else -> {
                val errorDto = result as ErrorDto?
                val bundle = AppHelpers.createBundle(
                    "View_Frg_SBox_Subscription_Issue_Dialog",
                    "eventType",
                    "View_Frg_SBox_Subscription_Issue_Dialog",
                    "eventName"
                )
                // The name has no spaces or hyphens, so it stays unchanged. It is logged directly
                // to Firebase Analytics.
                val eventName = Regex("[ -]").replace("View_Frg_SBox_Subscription_Issue_Dialog", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.appContext()).logEvent(eventName, bundle)
                fragment.dismissProgress()

                // A code of 999998 shows the session-expired text with the flag true. Otherwise
                // the server message is shown if there is one, and nothing is shown for a null
                // error or a null message.
                if (errorDto?.errorCode == 999998) {
                    DialogUtils2.showTitledDialog(
                        fragment.requireContext(),
                        fragment.getString(R.string.msg_session_expire),
                        fragment.getString(R.string.label_hey),
                        true,
                        fragment
                    )
                } else {
                    errorDto?.message?.let { message ->
                        DialogUtils2.showTitledDialog(
                            fragment.requireContext(),
                            message,
                            fragment.getString(R.string.label_hey),
                            false,
                            fragment
                        )
                    }
                }
            }
        }
    }
}
