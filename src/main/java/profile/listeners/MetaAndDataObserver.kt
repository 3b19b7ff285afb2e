/*
 * Reacts to an enquiry result handed over as a MetaAndData for ViewProfileActivity. When the
 * result carries merchant category values, it encrypts them into shared preferences. It then
 * either schedules a delayed re-enquiry through EnquiryRunnable or stops the progress indicator
 * and shows one titled dialog. The dialog text comes from the error descriptions, the meta
 * description and a per-step note. Every path that reaches the dialog also records an analytics
 * event first.
 */
package profile.listeners

import android.os.Handler
import androidx.lifecycle.Observer
import app.bootstrap.MerchantApplication
import app.core.AppContextHolder
import app.prefs.PrefsHelper
import app.util4.DialogUtils2.Companion.showTitledDialog
import analytics.AppHelpers
import crypto.CryptoUtils
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.GenericResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity
import com.google.firebase.analytics.FirebaseAnalytics

class MetaAndDataObserver(
    private val activity: ViewProfileActivity
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // A null value ends the call with no side effects, but a non-null value of any type other
        // than MetaAndData throws a ClassCastException here.
        val metaAndData = t as MetaAndData<*>?
        var title = activity.getString(R.string.error_dialog_title)
        if (metaAndData != null) {
            // A null or empty category leaves the stored "merchant_category" value as it was.
            val merCategory = (metaAndData.data as GenericResponseDto?)?.merCategory

            // <---- for store merchant_category
            if (!merCategory.isNullOrEmpty()) {
                val cateName = (metaAndData.data as GenericResponseDto?)?.merCategory.toString()

                try {
                    // Encryption uses the key and IV held by PrefsHelper, and commit writes
                    // synchronously. Any exception, including a failed encryption, is swallowed
                    // and nothing is stored.
                    val encryptedData = CryptoUtils.encrypt(cateName, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                    PrefsHelper.editor?.putString("merchant_category", encryptedData)
                    PrefsHelper.editor?.commit()
                } catch (e: Exception) {}
            }

            // <---- for store merchant_category_cod_prod
            val merCategoryCodProd = (metaAndData.data as GenericResponseDto?)?.merCategoryCodProd

            // Stored under a separate key with the same encrypt-and-commit steps; the two values
            // are written independently, so either may be updated alone.
            if (!merCategoryCodProd.isNullOrEmpty()) { // Check for null or empty
                val categoryCodProdName = (metaAndData.data as GenericResponseDto?)?.merCategoryCodProd.toString()

                try {
                    val encryptedData = CryptoUtils.encrypt(
                        categoryCodProdName,
                        PrefsHelper.secretKey,
                        PrefsHelper.ivSpec
                    )
                    PrefsHelper.editor?.putString("merchant_category_cod_prod", encryptedData)
                    PrefsHelper.editor?.commit()
                } catch (e: Exception) {
                    // Handle exception if needed
                }
            }

            // With this code and retries left, the enquiry is re-run after a delay and no dialog
            // is shown for this result.
            if (metaAndData.meta?.code == "ONB013") {
                // The comparison is <=, so with maxRetries 3 the counter passes through 0 to 3 and
                // four delayed retries are posted before the dialog path is taken. retryDelay is
                // in seconds, so a retryDelay of 2 gives a 2000 ms delay.
                if (activity!!.retryCount <= activity!!.maxRetries) {
                    activity!!.retryCount++
                    Handler().postDelayed(
                        EnquiryRunnable(activity, 1),
                        (activity!!.retryDelay * 1000).toLong()
                    )
                    // This return skips the progress dismissal and the dialog, leaving the
                    // progress indicator up while the retry waits.
                    return
                } else {
                    activity!!.dismissProgress()
                }
            }
            // Reached on every path that does not retry, including the one where retries ran out.
            activity!!.dismissProgress()
            // Should show error msg in alert dialog
            var errorMessage: String? = null
            metaAndData.errors?.let { errors ->
                if (errors.isNotEmpty()) {
                    // The isNotEmpty check matters because reduce throws on an empty list. A null
                    // or empty errors list leaves errorMessage null, which later selects the meta
                    // description and the "hey!" title.
                    errorMessage = errors.map { it.description }
                        .reduce { acc, desc -> androidx.compose.foundation.shape.StringHelpers.k(acc, '\n', desc) }
                }
            }

            val code = metaAndData.meta?.code
            var message = ""
            var error_msg: String = ""

            // Extracting data Part of array List
            metaAndData.errors?.forEach {
                // Steps are checked in order, and the last recognised step sets error_msg, while
                // unrecognised steps keep the value so far. For example, steps PAN then OTHER keep
                // the PAN sentence, and a later AADHAAR_PAN_LINKING_STATUS with a blank
                // description resets error_msg to "".
                val stepValue = when (it.step) {
                    "PAN_NAME_MATCH" -> "Pan name did not match the provided Name."

                    "PAN" -> "PAN validation has failed and will not be accepted."

                    // Aadhaar-Link Check
                    "AADHAAR_PAN_LINKING_STATUS" -> it.description.ifBlank { "" }
                    else -> error_msg
                }
                // Assigning Value
                error_msg = stepValue
            }

            if (code != null) {
                val bundle = AppHelpers.createBundle(
                    "View_Pfl_ActViewPfl_EnquiryIssue_Dialog",
                    "eventType",
                    "View_Pfl_ActViewPfl_EnquiryIssue_Dialog",
                    "eventName"
                )
                // The event name holds no spaces or hyphens, so the replacement returns it
                // unchanged.
                val eventNames = Regex("[ -]").replace("View_Pfl_ActViewPfl_EnquiryIssue_Dialog", "_")
                bundle.putString("version_name", "25.9.36")
                val analytics = MerchantApplication.helper
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventNames, bundle)

                if (code == "1643" || code == "1037"
                    || code == "1010" || activity.isKnownCode(code)
                ) {
                    // The joined error descriptions take priority; only when there are none is the
                    // meta description shown, with the title switched to "hey!".
                    if (errorMessage != null) {
                        message = errorMessage as String
                    } else {
                        message = metaAndData.meta?.description ?: ""
                        title = "hey!"
                    }
                } else {
                    if (errorMessage != null) {
                        message = errorMessage as String
                    } else {
                        message = metaAndData.meta?.description ?: ""
                        title = "hey!"
                    }
                }
                // When a step note was gathered, D receives the message, a separator and that
                // note; otherwise the message is shown alone.
                showTitledDialog(activity, if (error_msg.isNotEmpty()) androidx.compose.foundation.shape.StringHelpers.D(message, "\n\n ", error_msg) else message, title, false, activity)
            } else {
                // == null
                if (errorMessage == null) {
                    // The branch without a meta code applies the same message and title choice as
                    // the coded branch.
                    message = metaAndData.meta?.description ?: ""
                    title = "hey!"
                } else {
                    message = errorMessage as String
                }
                val bundle = AppHelpers.createBundle(
                    "View_Pfl_ActViewPfl_EnquiryIssue_Dialog",
                    "eventType",
                    "View_Pfl_ActViewPfl_EnquiryIssue_Dialog",
                    "eventName"
                )
                val eventNames = Regex("[ -]").replace("View_Pfl_ActViewPfl_EnquiryIssue_Dialog", "_")
                bundle.putString("version_name", "25.9.36")
                val analytics = MerchantApplication.helper
                // On this path the event goes through z instead of calling FirebaseAnalytics
                // directly.
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventNames, bundle)

                showTitledDialog(activity, if (error_msg.isNotEmpty()) androidx.compose.foundation.shape.StringHelpers.D(message, "\n\n ", error_msg) else message, title, false, activity)
            }

            return
        }
    }

}
