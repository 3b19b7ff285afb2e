/*
 * Handles each result of an upgrade-profile enquiry delivered to a LiveData observer and drives
 * the activity's UI from the response's meta code. The pending code reschedules the enquiry after
 * a delay, using counters held on the activity, until the retry budget runs out. The accepted code
 * shows a non-cancellable success dialog with any transaction limits and saves the encrypted
 * category. Every other outcome, including an exhausted retry, logs an analytics event and shows
 * an error or confirmation dialog picked from the error codes.
 */
package profile.upgrade

import app.core.AppContextHolder
import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.pridelor.merchant.R
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.feature.profile.upgradeprofile.model.UpgradeEnquireResponseDto
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity
import com.google.firebase.analytics.FirebaseAnalytics
import app.prefs.PrefsHelper
import app.calviren.DispatchRunnable
import app.clicks.ClickHandler
import app.util4.DialogUtils2
import crypto.CryptoUtils

class UpgradeProfileObserver(private val activity: UpgradeProfileActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Any non-null value that is not a MetaAndData throws ClassCastException here, and a null
        // value is ignored.
        val data = value as MetaAndData<*>?
        if (data != null) {
            if (data.meta?.code == "ONB045") {
                // Enquiry still pending: retry after a delay until the retry count is used up
                if (activity.minimumCount <= activity.maximumCount) {
                    activity.minimumCount++
                    Handler().postDelayed(DispatchRunnable(activity, 4), activity.retryLimit * 1000L)
                    return
                }
                // Once retries are exhausted, control leaves this branch and falls through to the
                // generic failure handling further down.
                activity.dismissProgress()
            }
            else if (data.meta?.code == "ONB028")
            {
                // Upgrade accepted: show the success dialog with the new transaction limits
                activity.dismissProgress()

                // Errors are scanned in order and each matching step overwrites this value, so
                // only the last recognised step's message is shown.
                var stepError = ""
                data.errors?.let {
                    for (error in it) {
                        when (error.step) {
                            "PAN" -> stepError = "PAN validation has failed and will not be accepted."
                            "PAN_NAME_MATCH" -> stepError = "Pan name did not match the provided Name."
                            "AADHAAR_PAN_LINKING_STATUS" -> {
                                var linkingDescription = error.description
                                // A blank description is turned into an empty string, which makes
                                // the isNotEmpty check below skip appending it.
                                if (linkingDescription.isBlank()) {
                                    linkingDescription = ""
                                }
                                stepError = linkingDescription
                            }
                        }
                    }
                }

                var description: String? = data.meta?.description
                // The three limits are read separately, and each is null when the payload or its
                // transactionsLimit is missing.
                val daily = (data.data as UpgradeEnquireResponseDto?)?.transactionsLimit?.daily
                val monthly = (data.data as UpgradeEnquireResponseDto?)?.transactionsLimit?.monthly
                val yearly = (data.data as UpgradeEnquireResponseDto?)?.transactionsLimit?.yearly

                if (stepError.isNotEmpty()) {
                    // A null meta description is rendered as "null" in this template, followed by
                    // a blank line and the step message.
                    description = "$description\n\n $stepError"
                }

                val category = (data.data as UpgradeEnquireResponseDto?)?.category
                if (!category.isNullOrEmpty()) {
                    // The category is stored encrypted; failures are ignored
                    try {
                        val encryptedCategory =
                            CryptoUtils.encrypt(category, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                        // The editor may be null, and in that case both the write and the commit
                        // are skipped without any error.
                        PrefsHelper.editor?.putString("merchant_category", encryptedCategory)
                        PrefsHelper.editor?.commit()
                    } catch (e: Exception) {
                    }
                }

                val desc = description ?: ""
                val dailyLimit = daily ?: ""
                val monthlyLimit = monthly ?: ""
                val yearlyLimit = yearly ?: ""

                val okDialogClickListener = UpgradeDialogClickHandler(activity, 1)
                val builder = AlertDialog.Builder(activity)
                val view = LayoutInflater.from(activity).inflate(R.layout.dialog_profile_upgrade_success, null)
                val tvDesc = view.findViewById<View>(R.id.tv_desc) as TextView
                val ivDaily = view.findViewById<View>(R.id.iv_ruppee_daily) as ImageView
                val ivMonthly = view.findViewById<View>(R.id.iv_ruppee_monthly) as ImageView
                val ivYearly = view.findViewById<View>(R.id.iv_ruppee_yearly) as ImageView
                val tvDailyAmount = view.findViewById<View>(R.id.tv_daily_amount) as TextView
                val tvMonthlyAmount = view.findViewById<View>(R.id.tv_monthly_amount) as TextView
                val tvYearlyAmount = view.findViewById<View>(R.id.tv_yearly_amount) as TextView
                val clTxnLimit = view.findViewById<View>(R.id.cl_txn_limit) as ConstraintLayout
                val tvTitle = view.findViewById<View>(R.id.tv_title) as TextView

                tvDesc.text = desc
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = "Success"
                builder.setView(view)

                // A limit is shown only when it is non-empty and not "NA" in any letter case; for
                // example daily "5000" becomes "5000/Daily".
                var hasLimit = false
                if (dailyLimit.isNotEmpty() && !dailyLimit.equals("NA", ignoreCase = true)) {
                    tvDailyAmount.text = "$dailyLimit/Daily"
                    tvDailyAmount.visibility = View.VISIBLE
                    ivDaily.visibility = View.VISIBLE
                    hasLimit = true
                }
                if (monthlyLimit.isNotEmpty() && !monthlyLimit.equals("NA", ignoreCase = true)) {
                    tvMonthlyAmount.text = "$monthlyLimit/Monthly"
                    tvMonthlyAmount.visibility = View.VISIBLE
                    ivMonthly.visibility = View.VISIBLE
                    hasLimit = true
                }
                if (yearlyLimit.isNotEmpty() && !yearlyLimit.equals("NA", ignoreCase = true)) {
                    tvYearlyAmount.text = "$yearlyLimit/Yearly"
                    tvYearlyAmount.visibility = View.VISIBLE
                    ivYearly.visibility = View.VISIBLE
                    hasLimit = true
                }
                // If no limit qualifies, the whole limit container is hidden, so the dialog shows
                // only the title and description.
                if (hasLimit) {
                    clTxnLimit.visibility = View.VISIBLE
                } else {
                    clTxnLimit.visibility = View.GONE
                }

                val btnOkay = view.findViewById<View>(R.id.btn_okay) as TextView
                // Because the dialog is not cancellable, back press and outside taps do nothing
                // and the OK button is the only way to act on it.
                val dialog = builder.setCancelable(false).create()
                btnOkay.setOnClickListener(ClickHandler(17, dialog, okDialogClickListener))
                dialog.show()
                return
            }

            activity.dismissProgress()

            // Only the CB004 and CB005 codes are kept. If both are present, CB004 wins because it
            // is tested first.
            var flags: List<String?> = ArrayList()
            val errors = data.errors
            if (errors != null && errors.size > 0) {
                flags = errors
                    .filter { it.code == "CB004" || it.code == "CB005" }
                    .map { it.code }
            }

            var errorMessage = ""
            // This string becomes the generic dialog's title. It changes to "Error" only when the
            // response carries error entries.
            var loginScreenRedirection = "hey!"

            if (flags.contains("CB004")) {

                val eventBundle = Bundle()
                // Spaces and hyphens are replaced with underscores. The literal contains neither,
                // so the event name is logged unchanged.
                val eventName = Regex("[ -]").replace("View_Pfl_ActUpgPfl_EnqIssue_Dialog", "_")
                eventBundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, eventBundle)

                val errorObj =
                    data.errors?.find { it.code == "CB004" }

                activity.dismissProgress()
                // If no CB004 entry is found, nothing is shown, though progress has already been
                // dismissed.
                errorObj?.let {
                    DialogUtils2.showTitledDialog(
                        activity,
                        it.description,
                        "hey!",
                        false,
                        UpgradeDialogClickHandler(activity, 2)
                    )
                }

            }
            else if (flags.contains("CB005")) {

                val eventBundle = Bundle()
                val eventName = Regex("[ -]").replace("View_Pfl_ActUpgPfl_EnqIssue_Dialog", "_")
                eventBundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, eventBundle)

                activity.dismissProgress()

                val errorObj =
                    data.errors?.find { it.code == "CB005" }

                // CB005 asks for confirmation, with separate listeners for the confirm and cancel
                // choices.
                errorObj?.let {
                    DialogUtils2.showYesNoDialog(
                        it.description,
                        "Confirm",
                        activity,
                        UpgradeDialogClickListener(activity, 1),
                        "Cancel",
                        UpgradeDialogClickListener(activity, 2)
                    )
                }

            }
            else {
                val eventBundle = Bundle()
                val eventName = Regex("[ -]").replace("View_Pfl_ActUpgPfl_EnqIssue_Dialog", "_")
                eventBundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, eventBundle)

                var combinedErrors: String? = null
                val errorList = data.errors
                if (errorList != null && errorList.size > 0) {
                    // Descriptions are joined with newlines, so ["A", "B"] becomes "A\nB". The
                    // size check before it keeps reduce from running on an empty list.
                    combinedErrors = errorList
                        .map { it.description }
                        .reduce { acc, next -> "$acc\n$next" }
                }
                // With no error entries, the meta description is used if present. Otherwise the
                // message stays empty.
                if (combinedErrors == null) {
                    val metaDescription = data.meta?.description
                    if (metaDescription != null) {
                        errorMessage = metaDescription
                    }
                } else {
                    errorMessage = combinedErrors
                    loginScreenRedirection = "Error"
                }

                val titleError = activity.getString(R.string.upgrade_profile)
                // The error is reported through the activity and also shown as a non-cancellable
                // titled dialog, with the activity acting as its listener.
                activity.showError(errorMessage, titleError)


                DialogUtils2.showTitledDialog(
                    activity,
                    errorMessage,
                    loginScreenRedirection,
                    false,
                    activity
                )



            }
        }

    }
}
