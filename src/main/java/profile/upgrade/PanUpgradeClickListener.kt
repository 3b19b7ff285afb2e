/*
 * Handles the two buttons of the PAN dialog on the upgrade-profile screen, with the constructor's
 * mode choosing the behaviour for the life of the listener. Mode 0 resets the form and closes the
 * dialog. Any other mode logs an analytics event and checks the fields in order: empty fields, PAN
 * format, name characters, then consent. Only if all pass does it call the activity's captcha
 * check and post the upgrade request, whose result is routed to the activity's upgrade view model.
 */
package profile.upgrade

import android.os.Bundle
import android.view.View
import android.widget.Toast
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.binding2.CheckboxFormBinding
import app.common2.CommonUtils2
import app.core.AppContextHolder
import app.core.ResponseHandler
import app.holder.ResultCallbackLambda
import app.prefs.PrefsHelper
import app.util3.DialogUtils2
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.profile.upgradeprofile.model.AadhaarPanDto
import com.pridelor.merchant.feature.profile.upgradeprofile.model.DisabilityConsentUpgrade
import com.pridelor.merchant.feature.profile.upgradeprofile.model.UpgradeDetailsRequestDto
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity
import com.pridelor.merchant.feature.profile.viewprofile.model.UpgradeRequester
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Logger
import java.util.regex.Pattern
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.consent.ConsumerAdapter

/**
 * Mode 0 clears the PAN form, any other mode validates it and submits the PAN details.
 */
class PanUpgradeClickListener(
    val panLayout: CheckboxFormBinding,
    val activity: UpgradeProfileActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(mode){

            0 -> {
                // Clears the PAN, name and date-of-birth inputs and their error states so the
                // dialog reopens blank.
                panLayout.mobileInput.text?.clear()
                panLayout.confirmPasswordInput.text?.clear()
                panLayout.passwordInput.text?.clear()
                panLayout.secondLayout.isErrorEnabled = false
                panLayout.firstLayout.isErrorEnabled = false
                activity.dismissPanDialog()
            }
            else -> {
                val bundle = Bundle()
                // Spaces and hyphens become underscores; this constant contains neither, so the
                // event name is logged unchanged.
                val eventName = Regex("[ -]").replace("Click_Profile_UpgProfAct_AddPan_Btn", "_")
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)

                // mobileInput holds the PAN, confirmPasswordInput the name on the PAN and
                // passwordInput the date of birth, as the request built below shows.
                val panNoEditText = panLayout.mobileInput.text
                val mothersNameEditText = panLayout.confirmPasswordInput.text
                val dobEditText = panLayout.passwordInput

                // A null Editable does not count as empty here; only a present but zero-length
                // field triggers the prompt.
                if ((panNoEditText != null && panNoEditText.length == 0)
                    || (mothersNameEditText != null && mothersNameEditText.length == 0)
                    || (dobEditText.text != null && dobEditText.text?.length == 0)
                ) {
                    // The prompt offers "yes", which only cancels the prompt and keeps the form
                    // open, and "skip", which uses UpgradeDialogClickListener mode 0 to dismiss
                    // the PAN dialog.
                    DialogUtils2.showConfirmDialog(activity.resources.getString(R.string.add_pan_details),
                        activity.resources.getString(R.string.pan_detail_benefit),
                        activity.resources.getString(R.string.yes),
                        activity,
                        { dialog, _ ->
                            dialog.cancel()
                        },
                        activity.resources.getString(R.string.skip),
                        UpgradeDialogClickListener(activity, 0))
                    return
                }

                // PAN format: five letters, four digits, one letter
                val panValue = panLayout.mobileInput.text.toString().trim()
                // The input is uppercased before matching and matches() needs the whole string, so
                // exactly ten characters pass: "abcde1234f" is accepted, while "ABCD1234F" and
                // "ABCDE12345" fail.
                if (!(panValue.isNotEmpty() && panValue.length >= 10
                            && Pattern.compile("[A-Za-z]{5}[0-9]{4}[A-Za-z]{1}")
                        .matcher(panValue.uppercase(Locale.getDefault())).matches())
                ) {
                    // Rejected input only gets focus and no error text, so the user sees no
                    // message.
                    panLayout.mobileInput.requestFocus()
                    return
                }
                // Rejects names containing characters that CommonUtils2.isAlphanumericSpace does
                // not accept, again by focusing the field only.
                if (!CommonUtils2.isAlphanumericSpace(mothersNameEditText.toString())) {
                    panLayout.confirmPasswordInput.requestFocus()
                    return
                }

                // Consent is required only while captchaPending is true; a null captchaPending
                // skips this check.
                if (activity.captchaPending == true && !panLayout.agreeCheckBox.isChecked){

                    val uncheckBundle = Bundle()
                    val uncheckEventName = Regex("[ -]").replace("UnCheck_Upg_FrgUpgMerProf_AdhConst_ChkB", "_")
                    uncheckBundle.putString("version_name", "25.9.36")
                    FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(uncheckEventName, uncheckBundle)
                    Toast.makeText(activity, activity.getString(R.string.provide_consent), Toast.LENGTH_SHORT).show()
                    return
                }

                // Runs with false here, while the Aadhaar flow passes true for the same call.
                activity.verifyCaptcha(panLayout.agreeCheckBox,false)

                // The request is gated on the activity's stored panNumber, but its fields are read
                // again from the form below.
                if (activity.panNumber?.isNotEmpty() == true) {
                    val panNumber = panLayout.mobileInput.text.toString().trim()
                    val nameOnPan = mothersNameEditText.toString()
                    val dob = dobEditText.text.toString()
                    val isMandateConsent = panLayout.agreeCheckBox.isChecked

                    // The form shows dd/MM/yyyy, the service expects yyyy-MM-dd
                    val inputFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy")
                    val outputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                    // For example, "05/03/1990" becomes "1990-03-05". SimpleDateFormat is lenient
                    // by default, so "31/02/1990" rolls over to "1990-03-03" rather than failing.
                    // Unparseable text is logged and sent as an empty string.
                    val panDob = try {
                        outputFormat.format(inputFormat.parse(dob))
                    } catch (e: ParseException) {
                        Logger.getLogger(PanUpgradeClickListener::class.java.name)
                            .warning("Error on date format change: " + e.message)
                        ""
                    }

                    // The progress indicator is shown before the request exists, so if building it
                    // throws, nothing here hides it again.
                    activity.showProgress(activity)
                    // The consent text sent depends on the checkbox, so an unchecked box still
                    // sends the "not given" wording alongside false.
                    val consentText = activity.getString(
                        if (isMandateConsent) R.string.consent_upgrade_details
                        else R.string.consent_upgrade_details_not_given
                    )
                    val disabilityConsent = DisabilityConsentUpgrade(isMandateConsent, consentText)

                    val viewModel = activity.mUpgradeDetailsViewModel
                    val callback = ResponseHandler(viewModel, 11)
                    // The PAN is uppercased for the request, so "abcde1234f" is sent as
                    // "ABCDE1234F". Because it passed the format check above, it is non-empty at
                    // this point.
                    val aadhaarPanDto = if (panNumber.isNotEmpty()) {
                        AadhaarPanDto(panNumber.uppercase(), nameOnPan, panDob, "PAN", "NUMBER", true)
                    } else {
                        null
                    }

                    val repository = viewModel.repository
                    val request = NetworkRequest.Builder.RequestHelper()
                        .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                        .build()
                    // Builds a merchant API client against the merchant app domain for this
                    // request only.
                    val apiService = NetworkManager.getInstance()
                        .createMerchantRequest(MerchantApiService::class.java, request, true, true)
                    // Identifies the requester by the stored number and the updated reference
                    // number from PrefsHelper.
                    val requester = UpgradeRequester("MER", PrefsHelper.getNumber(), PrefsHelper.getUpdatedRefNo(), "UPGRADE")
                    val requestDto = UpgradeDetailsRequestDto(requester, aadhaarPanDto, disabilityConsent)
                    val jsonRequest = Gson().toJson(requestDto)
                    val body = RequestBody.create("application/json".toMediaTypeOrNull(), jsonRequest)

                    val locale = Locale.ENGLISH
                    SimpleDateFormat("ssSSS", locale)
                    // The first header is "AN" followed by fifteen digits of the current time in
                    // yyMMddHHmmssSSS format, 17 characters in all, so two taps within the same
                    // millisecond share an id.
                    val response = apiService.upgradeMerchantDetails(
                        "AN" + SimpleDateFormat("yyMMddHHmmssSSS", locale).format(Date()),
                        "MER",
                        PrefsHelper.getDecryptedPref("session_token", ""),
                        body
                    ).compose(RxUtils.compose())
                    // Only the response's data field reaches the success consumer; success and
                    // error each go to the shared ResponseHandler through their own
                    // ResultCallbackLambda.
                    val mappedResponse = response.map { it.data }
                    val disposable = mappedResponse.subscribe(
                        ConsumerAdapter(ResultCallbackLambda(callback, 3), 23),
                        ConsumerAdapter(ResultCallbackLambda(callback, 4), 24)
                    )
                    // Adding the subscription to the repository's composite ties its lifetime to
                    // that container, so clearing it drops a pending result.
                    repository.compositeDisposable.add(disposable)
                }
            }
        }

    }
}
