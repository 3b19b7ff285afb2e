/*
 * Routes LiveData results from the view-profile screen to UI reactions chosen by a fixed kind
 * value. Kinds other than 2 treat the value as an ErrorDto and go to showError, which branches on
 * kind again to pick the analytics event and the dialog. Kind 2 treats the value as a Resource. A
 * successful MetaAndData in it starts an enquiry fetch with the progress indicator shown. A failed
 * one, or an error message, ends in a generic dialog. Every branch reports to the same
 * ViewProfileActivity and calls its progress, error and dialog methods.
 */
package profile.listeners

import androidx.lifecycle.Observer
import app.bootstrap.MerchantApplication
import app.core.AppContextHolder
import app.api.request.ResponseDispatcher
import app.util4.DialogUtils2.Companion.showCustomDialogWithIconAndButton
import app.util4.DialogUtils2.Companion.showTitledDialog
import analytics.AppHelpers
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.utils.DialogUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * The kind is fixed when the observer is built, so the activity needs one observer per stream it
 * watches.
 */
class ViewProfileObserver(
    private val activity: ViewProfileActivity,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            // Kinds 0, 1 and anything but 2 share this handler, and showError reads kind once more
            // to choose what to log and show.
            0 -> showError(t as ErrorDto)
            1 -> showError(t as ErrorDto)
            2 -> {
                // The data and message parts are checked separately below, so a Resource carrying
                // both runs both blocks.
                val resource = t as Resource<*>
                // Handling Success State
                if (resource.data != null) {
                    activity.dismissProgress()
                    val metaAndData = resource.data as MetaAndData<*>?
                    if (metaAndData != null && metaAndData.isSuccessful()) {
                        // The OTP field is filled with the not-applicable text only if the
                        // activity has not already shown that state.
                        if (!activity.isNotApplicableShown) {
                            activity.binding.otpInput.setText(activity.getString(R.string.not_applicable))
                        }
                        activity.showProgress(activity)
                        // The progress indicator is shown again just before the fetch, since the
                        // line above dismissed it.
                        activity.enquiryViewModel.fetchEnquiry()
                    } else {
                        when {
                            (resource.data as MetaAndData<*>?)?.meta?.code != null -> {
                                // Joins all error descriptions with newlines; the result is null
                                // when errors is null.
                                var messageToDisplay = (resource.data as MetaAndData<*>?)?.let { metaAndData ->
                                    val errorMessage: String? = metaAndData.errors
                                        ?.map { it.description }
                                        ?.reduce { a, b ->
                                            androidx.compose.foundation.shape.StringHelpers.k(a, '\n', b)
                                        }
                                    errorMessage
                                }
                                val exceptionMessage =
                                    (resource.data as MetaAndData<*>?)?.meta?.description

                                // A missing meta description becomes "", which the checks below
                                // treat as nothing to show.
                                val alertMessage = exceptionMessage?.toString() ?: ""
                                when {
                                    // For a known code, a dialog appears only when errors is
                                    // present. With errors null and a code present, neither branch
                                    // matches and no dialog is shown.
                                    activity.isKnownCode((resource.data as MetaAndData<*>?)?.meta?.code.toString()) ->
                                        if ((resource.data as MetaAndData<*>?)?.errors != null)
                                            if (messageToDisplay != null) {
                                                // The joined errors take priority, and the meta
                                                // description goes along as the second text. Without
                                                // joined errors, the description alone is shown if
                                                // it is non-empty.
                                                DialogUtils.customGenericDialog(activity, messageToDisplay, alertMessage)
                                            } else if (alertMessage.isNotEmpty()){
                                                DialogUtils.customGenericDialog(activity, alertMessage,"")
                                            }

                                    (resource.data as MetaAndData<*>?)?.errors != null ->
                                        if (messageToDisplay != null) {
                                            DialogUtils.customGenericDialog(activity, messageToDisplay, alertMessage)
                                        } else if (alertMessage.isNotEmpty()){
                                            DialogUtils.customGenericDialog(activity, alertMessage,"")
                                        }
                                }
                            }

                            else -> {
                                // Without a meta code, only a non-empty description produces a
                                // dialog; otherwise the failure passes silently.
                                val alertMessage = (resource.data as MetaAndData<*>?)?.meta?.description

                                if(alertMessage != null && alertMessage.toString().isNotEmpty()){
                                    DialogUtils.customGenericDialog(activity, alertMessage.toString(),"")
                                }
                            }
                        }
                    }
                }
                // Handling Error State
                if (resource.message != null) {
                    // The progress indicator is dismissed again here even if the data block
                    // already did so.
                    activity.dismissProgress()
                    val errorMessage = resource.message ?: ""
                    // An empty message skips parsing and goes straight to the fixed connection
                    // message.
                    if (errorMessage.isNotEmpty()) {
                        // The message counts as structured only if it parses as a JSON object. A
                        // JSON array or plain text falls through to the fixed connection message.
                        val isParcelable = try {
                            JSONObject(errorMessage)
                            true
                        } catch (e: JSONException) {
                            false
                        }
                        if (isParcelable) {
                            // The text already parsed as a JSON object, and the value g returns is
                            // cast to MetaAndData to read its meta description.
                            val parcelable = app.collections.unsigned.SharedHelpers.g(errorMessage, MetaAndData::class.java) as MetaAndData<*>
                            val result = parcelable.meta?.description
                            if (result != null) {
                                // The return keeps the fixed connection message below from also
                                // being shown.
                                DialogUtils.customGenericDialog(activity, result.toString(), activity.getString(R.string.error_dialog_title))
                                return
                            }
                        }
                    }
                    // Reached when the message is empty, is not a JSON object, or has no meta
                    // description.
                    DialogUtils.customGenericDialog(activity, "We are not able to connect to the servers. Please try again later.", "Hey")
                }
            }
            else -> showError(t as ErrorDto)
        }
    }

    /**
     * Every kind dismisses the progress indicator and passes the message to the activity's
     * showError, with the profile string as the second argument, before choosing a dialog.
     */
    private fun showError(it: ErrorDto) {
        when (kind) {
            0 -> {

                // Kind 0 shows the error with no analytics event.
                activity!!.dismissProgress()
                activity!!.showError(it.message.toString(), activity!!.getString(R.string.profile))

                showTitledDialog(activity,
                        it.message.toString(),
                        "hey!",
                        false,
                        activity)
            }
            1 -> {

                // Kind 1 logs the enquiry-issue event, the same name MetaAndDataObserver logs, and
                // then shows the same dialog as kind 0.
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


                activity!!.dismissProgress()
                activity!!.showError(it.message.toString(), activity!!.getString(R.string.profile))
                showTitledDialog(activity,
                        it.message.toString(),
                        "hey!",
                        false,
                        activity)
            }
            else -> {

                val bundle = AppHelpers.createBundle(
                    "View_Pfl_ActViewPfl_PflIssue_Dialog",
                    "eventType",
                    "View_Pfl_ActViewPfl_PflIssue_Dialog",
                    "eventName"
                )
                val eventNames = Regex("[ -]").replace("View_Pfl_ActViewPfl_PflIssue_Dialog", "_")
                bundle.putString("version_name", "25.9.36")
                val analytics = MerchantApplication.helper
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventNames, bundle)

                activity!!.dismissProgress()
                activity!!.showError(it.message.toString(), activity!!.getString(R.string.profile))
                // For the codes listed here, the dialog shows only when the message is non-null; a
                // null message shows nothing beyond the showError call above.
                if (it!!.errorCode == 99146
                    || it!!.errorCode == 99105
                    || it!!.errorCode == 78046
                    || it.errorCode == 1117
                    || it.errorCode.toString() == "7866"
                    || it.errorCode == 65006
                    || it.errorCode.toString() == "999999"
                ) {
                    it.message?.let {
                        showTitledDialog(activity, it,
                            "hey!" ,
                            false, activity)
                    }
                } else if (it.errorCode.toString() == "99141") {
                    // All four dialog parts come from app resources rather than from the ErrorDto.
                    val dialogTitle = activity.resources.getString(R.string.default_mpin_title)
                    val dialogDescription = activity.resources.getString(R.string.deafult_mpin_error_msg)
                    val dialogIcon = R.drawable.ic_info_icon
                    val dialogButtonText = activity.resources.getString(R.string.change_mpin_button)

                    // The button's action is handled by a ResponseDispatcher built with this
                    // activity and the value 2.
                    showCustomDialogWithIconAndButton(
                        activity!!,
                        dialogTitle,
                        dialogDescription,
                        dialogIcon,
                        dialogButtonText,
                        ResponseDispatcher(activity!!, 2))

                } else if (it.errorCode == 999998) {
                    // This dialog uses fixed text and is the only call in the file that passes
                    // true as the fourth argument.
                    showTitledDialog(activity,
                            "Session Expired",
                            "hey!",
                            true, activity)
                } else {
                    // Any other code falls back to the message, with a null message showing no
                    // dialog.
                    it.message?.let { it1 ->
                        showTitledDialog(activity, it1,
                            "hey!" ,
                            false, activity)
                    }
                }
            }
        }
    }
}
