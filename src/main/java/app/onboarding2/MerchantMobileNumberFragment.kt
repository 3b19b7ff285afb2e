/*
 * Collects a merchant's ten-digit mobile number, asks for an OTP for it, and then sends the typed
 * OTP to the background task that matches the flow given in the fragment's arguments. Each request
 * runs on the shared executor, and its answer comes back as an event to one of the @Subscribe
 * handlers, which receive events once onCreateView has registered the fragment on the main-thread
 * consumer. A handler then does one of two things. It can move on, either by replacing this
 * fragment inside the host activity or by starting another activity and finishing this one. Or it
 * can restore the entry controls and show the server's error text. The fields mobileNumber,
 * verificationToken, authToken and flowIdentifier carry values from one step to the next, so an
 * OTP has to be generated before verification can send its token.
 */
package app.onboarding2

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Selection
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.pridelor.merchant.R
import com.pridelor.promoter.activity.BoardMerchantActivity
import com.pridelor.promoter.activity.BusinessSummaryActivity
import com.pridelor.promoter.activity.VerifyDetailsActivity
import com.pridelor.promoter.businessSummary.BSTransactionDetailDTO
import com.pridelor.promoter.businessSummary.BSTransactionDetailsResponse
import com.pridelor.promoter.businessSummary.SendOtpReqType
import com.pridelor.promoter.dto.ConfigOtpResponseDTO
import com.pridelor.promoter.dto.VerifyDetailsResponseDto
import com.pridelor.promoter.response.ConfigOtpResponse
import com.pridelor.promoter.response.MerchantViewProfileResponse
import com.pridelor.promoter.response.OTPVerificationResponse
import com.pridelor.promoter.response.VerifyDetailsResponse
import com.pridelor.promoter.upgradeProfile.InitiateUpgradeProfileDTO
import com.pridelor.promoter.upgradeProfile.UpgradeProfileResponse
import com.pridelor.promoter.util.CommonErrorCode
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.data.ErrorDto
import com.ralbevex.onboarding.ui.BaseOnBoardingFragment
import com.ralbevex.onboarding.ui.OnBoardingActivity
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.syrovex.ui.SyroVexActivity

import analytics.AppHelpers
import app.bridge3.AppUtil
import com.zalmevex.apblib.util.MainThreadHolder
import app.bridge3.ExecutorHolder
import app.dbt.ActionCountDownTimer
import app.dispatch.TaskRunnable
import app.events.OtpGeneratedEvent
import app.log.DialogUtils2
import app.onboarding3.GenerateOtpTask
import app.onboarding3.InitiateUpgradeTask
import app.onboarding3.OtpConfigTask
import app.onboarding3.SettlementDetailsTask
import app.onboarding3.VerifyDetailsTask
import app.onboarding3.VerifyOtpTask
import app.onboarding3.OtpVerificationResponseTask
import session.SessionManager
import org.greenrobot.eventbus.Subscribe
import helpers.EventHelpers
import strings.StringHelpers

import java.util.Objects

/**
 * Serves as the click listener for the submit button only. The bottom message and the edit link
 * get MobileClickListener instances instead, and the two text fields get MobileInputWatcher
 * instances, each built from this fragment and a number.
 */
class MerchantMobileNumberFragment : Fragment(), View.OnClickListener {

    /**
     * These views are bound in onCreateView. Reading any of them before that throws
     * UninitializedPropertyAccessException, and that includes reads from an event handler.
     */
    lateinit var submitButton: Button
    lateinit var mobileNumberField: EditText
    lateinit var topMessage: TextView
    lateinit var smallMessage: TextView
    lateinit var prefixView: TextView
    lateinit var verifyingLayout: LinearLayout
    lateinit var verifyMessage: TextView
    lateinit var bottomMessage: TextView
    lateinit var otpField: EditText
    lateinit var otpLayout: RelativeLayout
    @JvmField var mobileNumber: String? = null
    lateinit var editButton: TextView
    /**
     * Read once from the whichFlow argument in onCreateView. It picks the OTP request type and the
     * verification task in onClick, decides merchantUpdate in onMerchantProfileFetched, and is
     * built into each analytics event name.
     */
    @JvmField var flow: String? = null
    /**
     * Read from the biometricType argument and only forwarded: to both activities started by
     * launchFlowActivity and into the upgrade fragment's arguments.
     */
    var biometricType: String? = null
    /**
     * Overwritten by every successful config-OTP response that carries data, and read by
     * launchFlowActivity to pick which activity to start.
     */
    @JvmField var flowIdentifier: String? = null
    /**
     * Filled from the config-OTP response and forwarded only by the onboarding branch of
     * launchFlowActivity.
     */
    var authToken: String? = null
    /**
     * Null until onOtpGeneratedSuccessfully stores the token from a response that reports a code
     * was received. The verification tasks and the next screens read it from here, so a
     * verification click that comes before any OTP response sends null.
     */
    var verificationToken: String? = null

    /**
     * Only "CLOSE_CREATE", "ONBOARDING" and "SYROVEX" start a screen. Any other flowIdentifier,
     * including null, leaves the fragment as it is.
     */
    fun launchFlowActivity(popupContent: String?) {
        // The when compares exactly and is case-sensitive, so an identifier spelled "Onboarding"
        // or "syrovex" falls into the case that does nothing.
        when (flowIdentifier) {
            "CLOSE_CREATE", "ONBOARDING" -> {
                // The bundle carries the number, both tokens, the device id and the promoter
                // number saved under ASSESTED_MOBILE_NO. That number falls back to an empty string
                // when nothing is saved. isMerchant is always false when launched from this
                // screen.
                val onboardingIntent = Intent(requireActivity(), OnBoardingActivity::class.java)
                val onboardingData = Bundle().apply {
                    putString("merchantNum", mobileNumber)
                    putString("whichFlow", "engage_mer")
                    // A new session id is generated on every call, so launching twice hands over
                    // two different ids.
                    putString("feSessionId", AppUtil.generateSessionId())
                    putString("popupContent", popupContent)
                    putString("verToken", verificationToken)
                    putString("authToken", authToken)
                    putString("deviceId", SessionManager.getDeviceId())
                    putBoolean("isMerchant", false)
                    putString("promoterNumber", SessionManager.getString("ASSESTED_MOBILE_NO", ""))
                    putString("biometricType", biometricType)
                }
                onboardingIntent.putExtras(onboardingData)
                onboardingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val activity = requireActivity()
                // Activity.getCallingPackage is set only when this activity was started for a
                // result. After a plain startActivity it is null.
                var callingPackage: String? = null
                if (activity != null) {
                    callingPackage = activity.callingPackage
                }
                // Only hand over when there is no caller or the caller is a trusted app
                val allowedPackages = listOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation")
                // By De Morgan this is the same as callingPackage == null ||
                // allowedPackages.contains(callingPackage). Example: a plain start gives null and
                // is allowed, while a start for a result from a package missing from the list
                // gives false.
                val isAllowed: Boolean = !(callingPackage != null && !allowedPackages.contains(
                        callingPackage))
                if (isAllowed) {
                    activity?.startActivity(onboardingIntent)
                }
                // Runs whatever isAllowed is, so a caller outside the list sees this activity
                // close with nothing started in its place.
                requireActivity().finish()
            }

            "SYROVEX" -> {
                // This branch sends a smaller bundle: the verification token, number and biometric
                // type, a fixed useCase value and isMerchant false. It has no auth token, no
                // session id and no popup content.
                val syrovexIntent = Intent(requireActivity(), SyroVexActivity::class.java)
                val syrovexData = Bundle().apply {
                    putString("verToken", verificationToken)
                    putString("merchantNum", mobileNumber)
                    putString("biometricType", biometricType)
                    putBoolean("isMerchant", false)
                    putString("useCase", "SYROVEX")
                }
                syrovexIntent.putExtras(syrovexData)
                syrovexIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val activity = requireActivity()
                val callingActivity = activity.callingPackage
                val validCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation")
                // Follows the same rule as isAllowed in the other branch: the start is allowed
                // when no calling package is reported or the package is in the list, and finish()
                // runs either way.
                val hasValidCaller = !(callingActivity != null && !validCallers.contains(
                        callingActivity))
                if (hasValidCaller) {
                    activity.startActivity(syrovexIntent)
                }
                requireActivity().finish()
            }
        }
    }

    /**
     * Handles a business-summary response. A present, successful DTO with data opens
     * BusinessSummaryActivity. A failed DTO whose meta status is 1 restores the entry controls and
     * shows the errors. A missing DTO is logged, its top-level description is toasted and the
     * controls are restored. A failed DTO with no meta, or with another status, matches no branch,
     * and the verifying layout stays on screen.
     */
    @Subscribe
    fun onBSMerchantProfile(merchantProfileResponse: BSTransactionDetailsResponse) {
        if (merchantProfileResponse.getResponseDTO() != null) {
            if (merchantProfileResponse.getResponseDTO().isSuccessful()) {
                val merchantProfileDto =
                    merchantProfileResponse.getResponseDTO().data as BSTransactionDetailDTO?

                if (merchantProfileDto != null) {
                    val merchantProfileData = Bundle()
                    // putSerializable takes a Serializable, so BSTransactionDetailDTO has to
                    // implement it for this line to compile.
                    merchantProfileData.putSerializable("profile", merchantProfileDto)
                    SessionManager.putString("MOBILE_NO", mobileNumber)
                    val merchantProfileIntent = Intent(requireActivity(), BusinessSummaryActivity::class.java)
                    merchantProfileIntent.putExtra("verToken", verificationToken)
                    // The cast selects the String overload of putExtra, because a bare null would
                    // match several overloads. The extra ends up present with a null value.
                    merchantProfileIntent.putExtra("otpCode", null as String?)
                    merchantProfileIntent.putExtras(merchantProfileData)
                    val merchantActivity = requireActivity()
                    val packageNameaa = if (merchantActivity != null) merchantActivity.callingPackage else null
                    val validPackagesForLoginOtp = listOf(
                        "com.zalmevex.agilelabs.retailerapp",
                        "com.zalmevex.apblib.aadhaarpay",
                        "com.valtarix", "com.pridelor.merchant",
                        "com.ixlevio", "com.pridelor.merchant.debug",
                        "com.ixlevio.debug",
                        "com.zalmevex.airtelwork",
                        "com.zalmevex.agilelab.eactivation")
                    // The start is allowed when no calling package is reported or the package is
                    // in the list. The finish() below runs in both cases.
                    val shouldAllowLoginFromOtp = packageNameaa == null || validPackagesForLoginOtp.contains(packageNameaa)

                    if (shouldAllowLoginFromOtp && merchantActivity != null) {
                        merchantActivity.startActivity(merchantProfileIntent)
                    }
                    requireActivity().finish()
                } else if (merchantProfileResponse.getResponseDTO().meta != null && merchantProfileDto == null) {
                    // A successful response without data shows the meta description in a dialog
                    // and keeps this screen open with the verifying layout still visible.
                    val errorMessage = merchantProfileResponse.getResponseDTO().meta!!.description

                    val generateOtpDialog =
                        GenericDialogListener(this, 12)
                    DialogUtils2.showDialog(requireActivity(), generateOtpDialog, errorMessage, false)
                }
            } else if (merchantProfileResponse.getResponseDTO().meta != null && merchantProfileResponse.getResponseDTO().meta!!.status == 1) {
                // Undoes the verifying state that onClick set, by showing the bottom message,
                // submit button and edit link and unlocking the OTP field. The mobile number field
                // stays locked here.
                verifyingLayout.visibility = View.GONE
                verifyMessage.text = ""
                bottomMessage.visibility = View.VISIBLE
                submitButton.visibility = View.VISIBLE
                otpField.isEnabled = true
                editButton.visibility = View.VISIBLE
                DialogUtils2.dismissDialog()
                // A code found in CommonErrorCode and a code not found there are handled the same
                // way: one dialog per entry in errors, or the meta description when errors is
                // null. The two differ only in the number given to GenericDialogListener.
                val merchantProfileCode: String? = merchantProfileResponse.getResponseDTO().meta!!.code
                if (merchantProfileCode != null) {
                    if (CommonErrorCode.contains(merchantProfileCode)) {
                        if (merchantProfileResponse.getResponseDTO().errors != null) {
                            // Each error gets its own dialog holding its description plus a
                            // newline, so two errors mean showDialog is called twice in a row.
                            var j = 0
                            while (j < merchantProfileResponse.getResponseDTO().errors!!.size) {
                                val errorTitle =
                                    (merchantProfileResponse.getResponseDTO().errors!!
                                        .get(
                                            j
                                        ) as ErrorDto).description + "\n"
                                merchantProfileResponse.getResponseDTO().meta!!.description

                                val generateOtpDialog =
                                    GenericDialogListener(this, 13)
                                DialogUtils2.showDialog(requireActivity(), generateOtpDialog, errorTitle, false)
                                j++
                            }
                        } else {
                            val errorMessage =
                                merchantProfileResponse.getResponseDTO().meta!!.description

                            val generateOtpDialog =
                                GenericDialogListener(this, 14)
                            DialogUtils2.showDialog(requireActivity(), generateOtpDialog, errorMessage, false)
                        }
                    } else if (merchantProfileResponse.getResponseDTO().errors != null) {
                        var i = 0
                        while (i < merchantProfileResponse.getResponseDTO().errors!!
                                .size
                        ) {
                            val errorTitle =
                                (merchantProfileResponse.getResponseDTO().errors!!
                                    .get(
                                        i
                                    ) as ErrorDto).description + "\n"
                            merchantProfileResponse.getResponseDTO().meta!!.description

                            val generateOtpDialog =
                                GenericDialogListener(this, 15)
                            DialogUtils2.showDialog(requireActivity(), generateOtpDialog, errorTitle, false)
                            i++
                        }
                    } else {
                        val errorMessage =
                            merchantProfileResponse.getResponseDTO().meta!!.description

                        val generateOtpDialog =
                            GenericDialogListener(this, 16)
                        DialogUtils2.showDialog(requireActivity(), generateOtpDialog, errorMessage, false)
                    }
                } else if (merchantProfileResponse.getResponseDTO().errors != null) {
                    var i = 0
                    while (i < merchantProfileResponse.getResponseDTO().errors!!.size) {
                        val errorTitle =
                            (merchantProfileResponse.getResponseDTO().errors!![i] as ErrorDto).description + "\n"
                        merchantProfileResponse.getResponseDTO().meta!!.description

                        val generateOtpDialog =
                            GenericDialogListener(this, 17)
                        DialogUtils2.showDialog(requireActivity(), generateOtpDialog, errorTitle, false)
                        i++
                    }
                } else {
                    val errorMessage = merchantProfileResponse.getResponseDTO().meta!!.description

                    val generateOtpDialog = GenericDialogListener(this, 18)
                    DialogUtils2.showDialog(requireActivity(), generateOtpDialog, errorMessage, false)
                }
            }
        } else {
            // The DTO itself is missing. The handler logs an analytics event, toasts the
            // response's own description, and then restores the controls.
            val eventName = EventHelpers.appendPair(
                StringBuilder("View_"), flow,
                "_FMMN_Fl_BsMer_Tst", "eventType"
            )
            val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
            // Firebase event names may contain only letters, digits and underscores, so each
            // single space becomes an underscore. For example, "a b" becomes "a_b".
            val concatenatedEventName =
                Regex(" ").replace(eventName, "_")
            bundle.putString("version_name", "25.9.36")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
            firebaseAnalytics.logEvent(concatenatedEventName, bundle)
            AppUtil.showToast(requireActivity(), merchantProfileResponse.getmDescription())
            verifyingLayout.visibility = View.GONE
            verifyMessage.text = ""
            bottomMessage.visibility = View.VISIBLE
            submitButton.visibility = View.VISIBLE
            otpField.isEnabled = true
            editButton.visibility = View.VISIBLE
        }
    }

    /**
     * Handles only the submit button. A valid click with the OTP field empty requests an OTP, and
     * a valid click with an OTP typed submits it for verification.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_launcher_ok) {
            val mobileNum = mobileNumberField.editableText

            // The number must be exactly ten characters long and pass AppUtil.isValidMobile. A
            // nine-digit entry fails on length alone and ends in the invalid-number toast below.
            if (mobileNum != null && mobileNum.length == 10 && AppUtil.isValidMobile(
                    mobileNum.toString()
                )
            ) {
                // Stored before either path runs, so the tasks and the later handlers read the
                // number that passed validation.
                mobileNumber = mobileNum.toString()
                val eventName = EventHelpers.appendPair(
                    StringBuilder("Click_"), flow,
                    "_FrgMerMobNum_Cont_Btn", "eventType"
                )
                val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
                val concatenatedEventName =
                    Regex(" ").replace(eventName, "_")
                bundle.putString("version_name", "25.9.36")
                AppHelpers.logFirebaseEvent(OnBoardingApp, concatenatedEventName, bundle)

                // The path is chosen only by whether the OTP field is empty, not by whether an OTP
                // was already requested.
                if (otpField.text.toString().isEmpty()) {
                    // The OTP request of the flow's kind; onOtpGeneratedSuccessfully takes the answer, and the
                    // edit link unlocks the number again.
                    val requestType = when (flow?.lowercase()) {
                        "engage_mer" -> SendOtpReqType.ENGAGE_MERCHANT
                        "update" -> SendOtpReqType.EDIT_PROFILE
                        "upgrade" -> SendOtpReqType.UPGRADE_PROFILE
                        "business_summary" -> SendOtpReqType.BUSINESS_SUMMARY
                        else -> throw NullPointerException()
                    }.name
                    // requestType is the name of an enum constant, found after flow is lower-cased
                    // with the invariant locale. For example, "Upgrade" becomes "upgrade", which
                    // maps to UPGRADE_PROFILE and gives the string "UPGRADE_PROFILE". A flow
                    // outside the four listed values, null included, throws NullPointerException
                    // before any view changes.
                    verifyingLayout.visibility = View.VISIBLE
                    submitButton.visibility = View.GONE
                    // Locks the number field. Within this class, only onOtpVerificationCompleted
                    // sets it back to enabled.
                    mobileNumberField.isEnabled = false
                    ExecutorHolder.executor.submit(GenerateOtpTask(mobileNumber, requestType, requestType))
                    // Returning here keeps this click from also running the verification branch
                    // below.
                    return
                }
                val otp = otpField.text.toString()
                // Switches to the verifying state. The restore blocks in the handlers reverse
                // exactly these six changes.
                verifyingLayout.visibility = View.VISIBLE
                verifyMessage.text = resources.getString(R.string.validating_otp)
                bottomMessage.visibility = View.GONE
                submitButton.visibility = View.GONE
                otpField.isEnabled = false
                editButton.visibility = View.GONE

                // flow must be non-null here. The match ignores case, and any value not listed
                // falls through to OtpVerificationResponseTask. Each task runs on the shared executor, and its
                // result comes back through the bus.
                if (flow!!.equals("update", ignoreCase = true)) {
                    // The update flow sends the OTP with verificationToken, which is still null if
                    // no OTP response has stored one.
                    ExecutorHolder.executor.submit(VerifyOtpTask(otp, verificationToken))
                } else if (flow.equals("upgrade", ignoreCase = true)) {
                    // The upgrade flow sends the OTP with the number instead of the token.
                    // onConfigOtpResponse submits the same task with a null OTP.
                    ExecutorHolder.executor.submit(InitiateUpgradeTask(otp, mobileNumber))
                } else if (flow.equals("business_summary", ignoreCase = true)) {
                    ExecutorHolder.executor.submit(SettlementDetailsTask(mobileNumber, otp, verificationToken))
                } else if (flow.equals("engage_mer", ignoreCase = true)) {
                    ExecutorHolder.executor.submit(OtpConfigTask(otp, mobileNumber))
                } else if (flow.equals("verify_details", ignoreCase = true)) {
                    // The !! cannot fail here, because mobileNumber was assigned a few lines
                    // above.
                    ExecutorHolder.executor.submit(VerifyDetailsTask(otp, mobileNumber!!))
                } else {
                    ExecutorHolder.executor.submit(OtpVerificationResponseTask(otp, verificationToken))
                }
            } else {
                // Any invalid entry, including an empty field, logs an event and shows a long
                // toast. No view or field is changed.
                val eventName = EventHelpers.appendPair(StringBuilder("View_"), flow,
                    "_FrMMN_Invalid_Tst", "eventType")
                val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
                val concatenatedEventName =
                    Regex(" ").replace(eventName, "_")
                bundle.putString("version_name", "25.9.36")
                val firebaseAnalytics = FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                firebaseAnalytics.logEvent(concatenatedEventName, bundle)
                Toast.makeText(
                    activity, getString(R.string.message_enter_valid_number),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Handles the OTP-config response. A missing DTO is ignored without restoring anything. On
     * success, the server's flowIdentifier and popup content choose between a popup, an immediate
     * upgrade request and launchFlowActivity. On a status-1 failure, the controls are restored and
     * the errors are shown.
     */
    @Subscribe
    fun onConfigOtpResponse(dto: ConfigOtpResponseDTO) {
        if (dto.responseDTO != null) {
            // The dismissal happens before branching, for success and failure alike.
            DialogUtils2.dismissDialog()
            if (dto.responseDTO.isSuccessful()) {
                // On success only the verifying layout is hidden. The submit button, edit link and
                // OTP field keep the state onClick gave them.
                verifyingLayout.visibility = View.GONE
                val data = dto.responseDTO.data as ConfigOtpResponse?
                if (data != null) {
                    authToken = data.authToken
                    // Overwrites the field that launchFlowActivity reads. If the value is null or
                    // empty, the rest of this branch does nothing.
                    flowIdentifier = data.flowIdentifier
                    val currentPopupContent = data.popupContent
                    if (!AppUtil.isNullOrEmpty(flowIdentifier)) {
                        if (!AppUtil.isNullOrEmpty(currentPopupContent)) {
                            // A limit counts only when it is non-empty and not "NA". Example:
                            // daily "5000", monthly "NA" and yearly null give dailyLimit "Daily:
                            // 5000", hasLimits true, and popupMessage set to the content followed
                            // by "\nLimits available:".
                            val checkTransactionLimit = data.transactionLimit
                            var popupMessage: String? = null
                            var dailyLimit = ""
                            var monthlyLimit = ""
                            var yearlyLimit = ""
                            var hasLimits = false
                            if (checkTransactionLimit != null) {
                                if (!AppUtil.isNullOrEmpty(checkTransactionLimit.daily) && checkTransactionLimit.daily != "NA") {
                                    dailyLimit = "Daily: " + checkTransactionLimit.daily
                                    hasLimits = true
                                }
                                if (!AppUtil.isNullOrEmpty(checkTransactionLimit.monthly) && checkTransactionLimit.monthly != "NA") {
                                    monthlyLimit = "Monthly: " + checkTransactionLimit.monthly
                                    hasLimits = true
                                }
                                if (!AppUtil.isNullOrEmpty(checkTransactionLimit.yearly) && checkTransactionLimit.yearly != "NA") {
                                    yearlyLimit = "Yearly: " + checkTransactionLimit.yearly
                                    hasLimits = true
                                }
                                // The header line is added as soon as any single limit counts.
                                // Without limits, the message is the popup content alone.
                                if (hasLimits) {
                                    popupMessage = data.popupContent + "\nLimits available:"
                                } else {
                                    popupMessage = data.popupContent
                                }
                            } else {
                                popupMessage = data.popupContent
                            }

                            // The limit lines are appended to the message text only in the
                            // "Default" case. The SYROVEX dialog shows just the content plus header.
                            // The two-button dialog receives the limit strings as separate
                            // arguments.
                            if (flowIdentifier.equals("Default", ignoreCase = true)) {
                                // For the Default identifier, the example above ends up as the
                                // content, "Limits available:" and "Daily: 5000" on three lines.
                                val hostActivity = requireActivity()
                                val onOkListener =
                                    GenericDialogListener(this, 10)
                                val builder = AlertDialog.Builder(hostActivity)
                                // Append whichever limits are present, one per line
                                if (!dailyLimit.isEmpty() && !monthlyLimit.isEmpty() && !yearlyLimit.isEmpty()) {
                                    popupMessage = StringHelpers.appendAndBuild(
                                        StringBuilder().append(popupMessage).append("\n").append(dailyLimit)
                                            .append("\n").append(monthlyLimit), "\n", yearlyLimit
                                    )
                                } else if (!dailyLimit.isEmpty() && !monthlyLimit.isEmpty()) {
                                    popupMessage = popupMessage + "\n" + dailyLimit + "\n" + monthlyLimit
                                } else if (!dailyLimit.isEmpty() && !yearlyLimit.isEmpty()) {
                                    popupMessage = popupMessage + "\n" + dailyLimit + "\n" + yearlyLimit
                                } else if (!monthlyLimit.isEmpty() && !yearlyLimit.isEmpty()) {
                                    popupMessage = popupMessage + "\n" + monthlyLimit + "\n" + yearlyLimit
                                } else if (!dailyLimit.isEmpty()) {
                                    popupMessage = popupMessage + "\n" + dailyLimit
                                } else if (!monthlyLimit.isEmpty()) {
                                    popupMessage = popupMessage + "\n" + monthlyLimit
                                } else if (!yearlyLimit.isEmpty()) {
                                    popupMessage = popupMessage + "\n" + yearlyLimit
                                }
                                // setCancelable(false) is called on the AlertDialog that show()
                                // returns, so neither the back key nor an outside tap cancels it,
                                // and the OK button is left as the way out.
                                builder.setTitle("").setMessage(popupMessage).setPositiveButton("OK", onOkListener).show()
                                    .setCancelable(false)
                            } else {
                                if (flowIdentifier.equals("SYROVEX", ignoreCase = true)) {
                                    // UpgradeDialogListener gets 0 here and 1 in the two-button
                                    // case. Both get the raw popup content, not the message built
                                    // above.
                                    val onOkListener = UpgradeDialogListener(
                                        this,
                                        currentPopupContent,
                                        0
                                    )
                                    DialogUtils2.showDialog(
                                        requireActivity(),
                                        onOkListener,
                                        popupMessage,
                                        false
                                    )
                                } else {
                                    val onOkListener =
                                        UpgradeDialogListener(this, currentPopupContent, 1)
                                    val onCancelListener =
                                        GenericDialogListener(this, 11)
                                    // The three limit strings are passed as separate arguments,
                                    // each empty when its limit was absent or "NA". popupMessage
                                    // already carries the header line when at least one limit is
                                    // set.
                                    DialogUtils2.showDialogWithButtons(
                                        "",
                                        popupMessage,
                                        dailyLimit,
                                        monthlyLimit,
                                        yearlyLimit,
                                        "Cancel",
                                        requireActivity(),
                                        onOkListener,
                                        onCancelListener
                                    )
                                }
                            }
                        } else if (!flowIdentifier.equals("ONBOARDING", ignoreCase = true) && !flowIdentifier.equals("CLOSE_CREATE", ignoreCase = true)) {
                            // Reached when the popup content is empty. Any identifier except
                            // ONBOARDING or CLOSE_CREATE, compared ignoring case, submits
                            // InitiateUpgradeTask with a null OTP and the stored number. So
                            // Default or SYROVEX without content goes straight to the upgrade
                            // request.
                            val executor = ExecutorHolder.executor
                            executor.submit(InitiateUpgradeTask(null, mobileNumber))
                        } else {
                            // ONBOARDING and CLOSE_CREATE in any case reach launchFlowActivity
                            // here, with content that is empty or null.
                            launchFlowActivity(currentPopupContent)
                        }
                    }
                } else if (dto.responseDTO.meta != null) {
                    // A success without data shows the meta description. If meta is null too,
                    // nothing is shown, and only the verifying layout has been hidden.
                    val errorMessage = dto.responseDTO.meta!!.description
                    DialogUtils2.showDialog(
                        requireActivity(),
                        GenericDialogListener(this, 3),
                        errorMessage,
                        false
                    )
                }
            } else if (dto.responseDTO.meta != null && dto.responseDTO.meta!!.status == 1) {
                // A status-1 failure brings back the entry controls before any dialog opens.
                verifyingLayout.visibility = View.GONE
                verifyMessage.text = ""
                bottomMessage.visibility = View.VISIBLE
                submitButton.visibility = View.VISIBLE
                otpField.isEnabled = true
                editButton.visibility = View.VISIBLE
                // The analytics event is logged only when meta carries a code.
                val code = dto.responseDTO.meta!!.code
                if (code != null) {
                    val eventName =
                        EventHelpers.appendPair(
                            StringBuilder("View_"), flow,
                            "View_EdtPro_FrgMerMobNum_IntUpgIssue_Dlg", "eventType"
                        )
                    val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
                    val concatenatedEventName = Regex(" ").replace(eventName, "_")
                    bundle.putString("version_name", "25.9.36")
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                    firebaseAnalytics.logEvent(concatenatedEventName, bundle)
                    // As in onBSMerchantProfile, codes inside and outside CommonErrorCode differ
                    // only in the listener number each dialog receives.
                    if (CommonErrorCode.contains(code)) {
                        if (dto.responseDTO.errors != null) {
                            // The loop opens one dialog per error, each showing its description
                            // followed by a newline.
                            for (i in dto.responseDTO.errors!!.indices) {
                                val errorTitle =
                                    (dto.responseDTO.errors!![i] as ErrorDto).description + "\n"
                                dto.responseDTO.meta!!.description
                                DialogUtils2.showDialog(
                                    requireActivity(),
                                    GenericDialogListener(this, 4),
                                    errorTitle,
                                    false
                                )
                            }
                        } else {
                            val errorMessage = dto.responseDTO.meta!!.description
                            DialogUtils2.showDialog(
                                requireActivity(),
                                GenericDialogListener(this, 5),
                                errorMessage,
                                false
                            )
                        }
                    } else {
                        if (dto.responseDTO.errors != null) {
                            for (i in dto.responseDTO.errors!!.indices) {
                                val errorTitle =
                                    (dto.responseDTO.errors!![i] as ErrorDto).description + "\n"
                                dto.responseDTO.meta!!.description
                                DialogUtils2.showDialog(
                                    requireActivity(),
                                    GenericDialogListener(this, 6),
                                    errorTitle,
                                    false
                                )
                            }
                        } else {
                            val errorMessage = dto.responseDTO.meta!!.description
                            DialogUtils2.showDialog(
                                requireActivity(),
                                GenericDialogListener(this, 7),
                                errorMessage,
                                false
                            )
                        }
                    }
                } else if (dto.responseDTO.errors != null) {
                    // When there is no code, the errors list is still preferred, with one dialog
                    // per entry, and the meta description is used only when errors is null.
                    for (i in dto.responseDTO.errors!!.indices) {
                        val errorTitle = (dto.responseDTO.errors!![i] as ErrorDto).description + "\n"
                        dto.responseDTO.meta!!.description
                        DialogUtils2.showDialog(
                            requireActivity(),
                            GenericDialogListener(this, 8),
                            errorTitle,
                            false
                        )
                    }
                } else {
                    val errorMessage = dto.responseDTO.meta!!.description
                    DialogUtils2.showDialog(
                        requireActivity(),
                        GenericDialogListener(this, 9),
                        errorMessage,
                        false
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null parent, inflate returns the layout's root view unattached, and the fragment
        // framework attaches the returned view.
        val self = inflater.inflate(
            R.layout.fragment_merchant_mobnumber, null
        )
        // Registers this fragment so its @Subscribe handlers receive posted responses. The
        // matching unregister is in onDestroy.
        MainThreadHolder.mainThreadConsumer.register(this)
        submitButton = self.findViewById(R.id.btn_launcher_ok) as Button
        mobileNumberField = self.findViewById(R.id.edit_launcher_mobilenumber) as EditText
        topMessage = self.findViewById(R.id.tv_launcher_messagetop) as TextView
        smallMessage = self.findViewById(R.id.tv_launcher_message_small) as TextView
        prefixView = self.findViewById(R.id.tvPrefix) as TextView
        otpLayout = self.findViewById(R.id.otp_lay) as RelativeLayout
        otpField = self.findViewById(R.id.et_signup_otp) as EditText
        verifyingLayout = self.findViewById(R.id.ll_otp_verifying_mode_merchant) as LinearLayout
        verifyMessage = self.findViewById(R.id.tv_launcher_verify_message) as TextView
        bottomMessage = self.findViewById(R.id.tv_launcher_bottom_message) as TextView
        bottomMessage.setOnClickListener(
            MobileClickListener(this, 0)
        )
        editButton = self.findViewById(R.id.tvEdit) as TextView
        editButton.setOnClickListener(
            MobileClickListener(this, 1)
        )
        val number = ""
        if (!TextUtils.isEmpty(number)) {
            mobileNumberField.setText(number)
            val editable = mobileNumberField.text
            Selection.setSelection(editable, editable.length)
        } else {
            // Posts a TaskRunnable, built from this fragment and 20, to run on the UI thread about
            // 50 ms later, after this method has returned the view.
            mobileNumberField.postDelayed(TaskRunnable(this, 20), 50L)
        }
        // arguments!! requires the fragment to be created with an arguments bundle. If the
        // whichFlow key is missing, flow stays null, and the OTP-request path in onClick throws.
        flow = arguments!!.getString("whichFlow")
        biometricType = arguments!!.getString("biometricType")
        topMessage.setText(R.string.merchant_message_enter_mobile_no)
        smallMessage.text = getString(R.string.message_mobilenumber_1)
        // The submit button sends its clicks to onClick, while the other clickable views use their
        // own listener instances.
        submitButton.setOnClickListener(this)
        mobileNumberField.addTextChangedListener(
            MobileInputWatcher(
                this, 0
            )
        )
        otpField.addTextChangedListener(
            MobileInputWatcher(
                this, 1
            )
        )
        return self
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because otpTimer lives in the companion object, destroying any instance cancels the
        // countdown shared by all of them. The safe call also covers a timer that was never
        // created.
        MainThreadHolder.mainThreadConsumer.unregister(this)
        otpTimer?.cancel()
        otpTimer = null
    }

    /**
     * Handles an upgrade-initiation response. A successful response with data replaces this
     * fragment with UpgradeMerchantProfileFragment. A status-1 failure restores the controls and
     * picks a dialog by meta code inside a try block. A missing DTO is logged and toasted, and the
     * controls are restored.
     */
    @Subscribe
    fun onInitiateUpgrade(initUpgradeDto: InitiateUpgradeProfileDTO) {
        if (initUpgradeDto.responseDTO != null) {
            if (initUpgradeDto.responseDTO.isSuccessful()) {
                // The dismissal runs only on success. The failure branch dismisses after restoring
                // the controls.
                DialogUtils2.dismissDialog()
                if (initUpgradeDto.responseDTO.data != null) {
                    val data = initUpgradeDto.responseDTO.data as UpgradeProfileResponse?
                    if (data != null) {
                        val merchantProfile = data.merchantProfile
                        val upgradeData = Bundle()
                        // The profile, the biometric type and, when the response supplies them,
                        // AadhaarDocModeList and isMandateDisabilityConsent become the upgrade
                        // fragment's arguments. Optional keys that are absent are left out of the
                        // bundle, not written as defaults.
                        upgradeData.putSerializable("profile", merchantProfile)
                        upgradeData.putString("biometricType", biometricType)
                        if (initUpgradeDto.responseDTO.data != null && (initUpgradeDto.responseDTO.data as UpgradeProfileResponse).aadhaarDocModeList != null) {
                            upgradeData.putStringArrayList(
                                "AadhaarDocModeList",
                                data.aadhaarDocModeList
                            )
                        }
                        if (initUpgradeDto.responseDTO.data != null && (initUpgradeDto.responseDTO.data as UpgradeProfileResponse).isMandateDisabilityConsent != null) {
                            upgradeData.putBoolean(
                                "isMandateDisabilityConsent",
                                (initUpgradeDto.responseDTO.data as UpgradeProfileResponse).isMandateDisabilityConsent!!
                            )
                        }
                        // The stored session token and timeout message are overwritten only by
                        // non-empty values, and the onboarding screens' session time and time left
                        // only by positive ones. Otherwise the previous values remain.
                        if (!data.sessionToken!!.isEmpty()) {
                            // sessionToken and sessionTimeoutMessage are both dereferenced with
                            // !!, so a null in either one throws out of this handler. The try
                            // block further down covers only the failure branch.
                            SessionManager.putString("sessionToken", data.sessionToken)
                        }
                        if (data.sessionTime > 0L) {
                            // These values go into class-level fields of BaseOnBoardingFragment,
                            // so they reach the onboarding screens without travelling through
                            // arguments.
                            BaseOnBoardingFragment.mSessionTime = data.sessionTime
                        }
                        if (data.sessionTimeLeft > 0) {
                            BaseOnBoardingFragment.mSessionTimeLeft = data.sessionTimeLeft
                        }
                        if (!data.sessionTimeoutMessage!!.isEmpty()) {
                            SessionManager.putString("sessionTimeoutMessage", data.sessionTimeoutMessage)
                        }
                        val fragment: Fragment = UpgradeMerchantProfileFragment()
                        fragment.arguments = upgradeData
                        // The host has to be a BoardMerchantActivity. Under any other host, the
                        // cast below throws ClassCastException.
                        SessionManager.putString("MOBILE_NO", mobileNumber)
                        (activity as BoardMerchantActivity).replaceFragment(
                            fragment,
                            UpgradeMerchantProfileFragment::class.java.simpleName,
                            false
                        )
                    } else {
                        if (initUpgradeDto.responseDTO.meta != null && data == null) {
                            val errorMessage = initUpgradeDto.responseDTO.meta!!.description
                            DialogUtils2.showDialog(
                                activity,
                                GenericDialogListener(this, 20),
                                errorMessage,
                                false
                            )
                        }
                    }
                }
            } else if (initUpgradeDto.responseDTO.meta != null && initUpgradeDto.responseDTO.meta!!.status == 1) {
                // Restores the same six view states as the other failure branches, then dismisses
                // any open dialog.
                verifyingLayout.visibility = View.GONE
                verifyMessage.text = ""
                bottomMessage.visibility = View.VISIBLE
                submitButton.visibility = View.VISIBLE
                otpField.isEnabled = true
                editButton.visibility = View.VISIBLE
                DialogUtils2.dismissDialog()
                val code = initUpgradeDto.responseDTO.meta!!.code
                // Everything from here to the catch runs inside the try. A null description passed
                // to the AP009 dialog, or an exception thrown by any dialog call, is logged
                // instead of escaping the handler.
                try {
                    if (code != null) {
                        // Built by plain concatenation, so a null flow appears as "null". For
                        // example, flow "upgrade" gives
                        // "View_upgradeView_EdtPro_FrgMerMobNum_IntUpgIssue_Dlg".
                        val eventName =
                            "View_" + flow + "View_EdtPro_FrgMerMobNum_IntUpgIssue_Dlg"
                        val bundle = Bundle()
                        val replacePattern = Regex(" ")
                        val concatenatedEventName = eventName.replace(replacePattern, "_")
                        bundle.putString("version_name", "25.9.36")
                        val firebaseAnalytics =
                            FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                        firebaseAnalytics.logEvent(concatenatedEventName, bundle)
                        // Only the AP009 code gets a titled dialog with the exit label and a
                        // FinishOkListener. Every other code goes through the CommonErrorCode
                        // split used by the other handlers.
                        if (code == "AP009") {
                            DialogUtils.customGenericDialogWthTitle(
                                requireContext(),
                                Objects.requireNonNull(initUpgradeDto.responseDTO.meta!!.description!!),
                                getString(R.string.exit),
                                FinishOkListener(
                                    this
                                )
                            )
                        } else if (CommonErrorCode.contains(code)) {
                            // Each error entry gets its own dialog here, the same as in the
                            // non-common branch, apart from the listener number.
                            if (initUpgradeDto.responseDTO.errors != null) {
                                for (i in initUpgradeDto.responseDTO.errors!!.indices) {
                                    val errorTitle =
                                        (initUpgradeDto.responseDTO.errors!![i] as ErrorDto).description + "\n"
                                    initUpgradeDto.responseDTO.meta!!.description
                                    DialogUtils2.showDialog(
                                        activity,
                                        GenericDialogListener(this, 21),
                                        errorTitle,
                                        false
                                    )
                                }
                            } else {
                                val errorMessage =
                                    initUpgradeDto.responseDTO.meta!!.description
                                DialogUtils2.showDialog(
                                    requireActivity(),
                                    GenericDialogListener(
                                        this, 22
                                    ),
                                    errorMessage,
                                    false
                                )
                            }
                        } else {
                            if (initUpgradeDto.responseDTO.errors != null) {
                                for (i in initUpgradeDto.responseDTO.errors!!.indices) {
                                    val errorTitle =
                                        (initUpgradeDto.responseDTO.errors!![i] as ErrorDto).description + "\n"
                                    initUpgradeDto.responseDTO.meta!!.description
                                    DialogUtils2.showDialog(
                                        activity,
                                        GenericDialogListener(this, 23),
                                        errorTitle,
                                        false
                                    )
                                }
                            } else {
                                val errorMessage =
                                    initUpgradeDto.responseDTO.meta!!.description
                                DialogUtils2.showDialog(
                                    requireActivity(),
                                    GenericDialogListener(
                                        this, 0
                                    ),
                                    errorMessage,
                                    false
                                )
                            }
                        }
                    } else {
                        // Without a code, this branch shows one dialog per error, or the meta
                        // description when errors is null.
                        if (initUpgradeDto.responseDTO.errors != null) {
                            for (i in initUpgradeDto.responseDTO.errors!!.indices) {
                                val errorTitle =
                                    (initUpgradeDto.responseDTO.errors!![i] as ErrorDto).description + "\n"
                                initUpgradeDto.responseDTO.meta!!.description
                                DialogUtils2.showDialog(
                                    activity,
                                    GenericDialogListener(
                                        this, 1
                                    ),
                                    errorTitle,
                                    false
                                )
                            }
                        } else {
                            val errorMessage =
                                initUpgradeDto.responseDTO.meta!!.description
                            DialogUtils2.showDialog(
                                requireActivity(),
                                GenericDialogListener(
                                    this, 2
                                ),
                                errorMessage,
                                false
                            )
                        }
                    }
                } catch (ex: Exception) {
                    // Logs a Firebase event named "app.onboarding2.MerchantMobileNumberFragment
                    // exception", carrying the method name and the exception message. The controls
                    // were already restored before the try.
                    val className =
                        MerchantMobileNumberFragment::class.java.name + " exception"
                    val methodName = "onInitiateUpgrade"
                    val exceptionMessage = ex.message
                    val eventData =
                        EventHelpers.bundleOfPairs("method_name", methodName, "exception", exceptionMessage)
                    FirebaseUtil.logEvent(className, eventData)
                }
            }
        } else {
            // The DTO is missing. The handler runs the same log, toast and restore sequence as the
            // other handlers, with its own event suffix.
            val eventName = EventHelpers.appendPair(
                StringBuilder("View_"), flow,
                "_FrMMN_IUIssue_Tst", "eventType"
            )
            val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
            val concatenatedEventName =
                Regex(" ").replace(eventName, "_")
            bundle.putString("version_name", "25.9.36")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
            firebaseAnalytics.logEvent(concatenatedEventName, bundle)
            AppUtil.showToast(requireActivity(), initUpgradeDto.getmDescription())
            verifyingLayout.visibility = View.GONE
            verifyMessage.text = ""
            bottomMessage.visibility = View.VISIBLE
            submitButton.visibility = View.VISIBLE
            otpField.isEnabled = true
            editButton.visibility = View.VISIBLE
        }
    }

    /**
     * Copies the fetched profile into the arguments of BoardingMerchantFragment and shows that
     * fragment in place of this one. On failure, the response's message text is toasted and the
     * controls are restored.
     */
    @Subscribe
    fun onMerchantProfileFetched(merchantProfileResponse: MerchantViewProfileResponse) {
        if (merchantProfileResponse.isSuccessful) {
            val upgradeData = Bundle()
            val merchantProfileData = merchantProfileResponse.getResponseDTO()
            upgradeData.putString("authToken", merchantProfileData.authToken)
            // The auth token is both saved in SessionManager under AUTH_TOKEN and passed in the
            // arguments.
            SessionManager.putString("AUTH_TOKEN", merchantProfileData.authToken)
            upgradeData.putString("firstName", merchantProfileData.firstName)
            upgradeData.putString("lastName", merchantProfileData.lastName)
            upgradeData.putString("shopName", merchantProfileData.shopName)
            upgradeData.putString("shopAddress", merchantProfileData.permanentAddress1)
            upgradeData.putString("pinCode", merchantProfileData.permanentZipCode)
            upgradeData.putString("bankAccountNumber", merchantProfileData.bankAccNum)
            upgradeData.putString("accountHolderName", merchantProfileData.bankAccHolderName)
            upgradeData.putString("ifscCode", merchantProfileData.bankIfscCode)
            upgradeData.putString("permanentCity", merchantProfileData.permanentCity)
            upgradeData.putString("permanentState", merchantProfileData.permanentState)
            upgradeData.putString("permanentCountry", merchantProfileData.permanentCountry)
            upgradeData.putDouble("latitude", merchantProfileData.latitude)
            upgradeData.putDouble("longitude", merchantProfileData.longitude)
            upgradeData.putString("alternateNumber", merchantProfileData.alternateMobNo)
            upgradeData.putString("catId", merchantProfileData.catId)
            upgradeData.putString("catName", merchantProfileData.catName)
            upgradeData.putString("subCatId", merchantProfileData.subCatId)
            upgradeData.putString("subCatName", merchantProfileData.subCatName)
            upgradeData.putString("panHolderName", merchantProfileData.panHolderName)
            upgradeData.putString("panNumber", merchantProfileData.panNumber)
            upgradeData.putString("gstNumber", merchantProfileData.gstNumber)
            upgradeData.putString("manualAddress", merchantProfileData.manualAddress)
            upgradeData.putString("aadhaarId", merchantProfileData.aadhaarNumber)
            // trim { it <= ' ' } strips every leading and trailing character at or below the space
            // code point, control characters included. For example, "\t A \n" becomes "A".
            upgradeData.putString("businessAddress", merchantProfileData.businessAddress.trim { it <= ' ' })
            upgradeData.putBoolean(
                "isShopPhotoRequired",
                merchantProfileData.isShopPhotoRequired
            )
            // merchantUpdate is true only for the update flow, compared ignoring case. A null flow
            // gives false.
            if (flow != null && flow.equals("update", ignoreCase = true)) {
                upgradeData.putBoolean("merchantUpdate", true)
            } else {
                upgradeData.putBoolean("merchantUpdate", false)
            }
            val fragment: Fragment = BoardingMerchantFragment()
            fragment.arguments = upgradeData
            // The number is saved under MOBILE_NO just before the swap, as the other fragment
            // swaps in this class also do. The cast that follows needs a BoardMerchantActivity
            // host.
            SessionManager.putString("MOBILE_NO", mobileNumber)
            (activity as BoardMerchantActivity).replaceFragment(
                fragment,
                BoardingMerchantFragment::class.java.simpleName,
                false
            )
        } else {
            val eventName = EventHelpers.appendPair(
                StringBuilder("View_"), flow,
                "_FMMN_MrPrfFch_Tst", "eventType"
            )
            val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
            val concatenatedEventName =
                Regex(" ").replace(eventName, "_")
            bundle.putString("version_name", "25.9.36")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
            firebaseAnalytics.logEvent(concatenatedEventName, bundle)
            // The failure path shows the response's own message text, then restores the entry
            // controls.
            AppUtil.showToast(requireActivity(), merchantProfileResponse.messageText)
            verifyingLayout.visibility = View.GONE
            verifyMessage.text = ""
            bottomMessage.visibility = View.VISIBLE
            submitButton.visibility = View.VISIBLE
            otpField.isEnabled = true
            editButton.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onOtpGeneratedSuccessfully(otpGenerated: OtpGeneratedEvent) {
        // The first four view changes run for both outcomes of the OTP request. The mobile number
        // field stays locked.
        verifyingLayout.visibility = View.GONE
        verifyMessage.text = ""
        editButton.visibility = View.VISIBLE
        submitButton.visibility = View.VISIBLE
        val responseDTO = otpGenerated.response
        if (responseDTO.isSuccessful) {
            // A successful response that reports no code received changes nothing more. The OTP
            // layout stays as it was, and verificationToken is not updated.
            if (responseDTO.isVerificationCodeReceived) {
                otpLayout.visibility = View.VISIBLE
                verificationToken = responseDTO.verificationToken
                // Both branches start a fresh timer from the configured timeout, scaled from
                // seconds to milliseconds, so 120 becomes 120000L. The else cancels the old timer
                // first, so two countdowns from this handler never run at once.
                if (otpTimer == null) {
                    otpTimer = ActionCountDownTimer(
                        5,
                        (SessionManager.getOtpTimeoutSeconds() * 1000).toLong(),
                        1000L,
                        this
                    )
                    otpTimer!!.start()
                } else {
                    otpTimer!!.cancel()
                    otpTimer = ActionCountDownTimer(
                        5,
                        (SessionManager.getOtpTimeoutSeconds() * 1000).toLong(),
                        1000L,
                        this
                    )
                    otpTimer!!.start()
                }
            }
        } else {
            // A failed request logs an event and toasts the message text. The OTP layout and
            // verificationToken keep whatever an earlier response set.
            val eventName = EventHelpers.appendPair(
                StringBuilder("View_"), flow,
                "_OtpGenIssue_Tst", "eventType"
            )
            val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
            val concatenatedEventName =
                Regex(" ").replace(eventName, "_")
            bundle.putString("version_name", "25.9.36")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
            firebaseAnalytics.logEvent(concatenatedEventName, bundle)
            AppUtil.showToast(requireActivity(), responseDTO.messageText)
        }
    }

    /**
     * Handles the OTP verification response. If the number already has a profile, the form is
     * reset and a snackbar shows the message. If not, BoardingMerchantFragment opens with both
     * tokens. A failure toasts the message and restores the controls.
     */
    @Subscribe
    fun onOtpVerificationCompleted(otpCompleted: OTPVerificationResponse) {
        if (otpCompleted.isSuccessful) {
            if (otpCompleted.isProfileExists) {
                // requireView would throw once the view is gone, so in that case the event is
                // dropped before any view is touched.
                if (view == null) {
                    return
                }
                verifyingLayout.visibility = View.GONE
                submitButton.visibility = View.VISIBLE
                otpLayout.visibility = View.GONE
                // Clearing the OTP and unlocking the number return the form to its start, so the
                // next submit takes the OTP-request path again.
                otpField.setText("")
                editButton.visibility = View.VISIBLE
                mobileNumberField.isEnabled = true
                otpField.isEnabled = true
                val eventName = EventHelpers.appendPair(
                    StringBuilder("View_"), flow,
                    "_FMMN_OtpVfd_Snk", "eventType"
                )
                val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
                val concatenatedEventName =
                    Regex(" ").replace(eventName, "_")
                bundle.putString("version_name", "25.9.36")
                val firebaseAnalytics = FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                firebaseAnalytics.logEvent(concatenatedEventName, bundle)
                // The snackbar is attached to this fragment's view and shows the message text from
                // the response.
                Snackbar.make(requireView(), otpCompleted.messageText, Snackbar.LENGTH_LONG)
                    .show()
            } else {
                // The case without a profile passes only the two tokens. onMerchantProfileFetched,
                // by contrast, fills the same fragment with the whole profile.
                SessionManager.putString("MOBILE_NO", mobileNumber)
                val fragment: Fragment = BoardingMerchantFragment()
                val boardingMerchantData = Bundle().apply {
                    putString("authToken", otpCompleted.authToken)
                    putString("verificationToken", verificationToken)
                }
                fragment.arguments = boardingMerchantData
                (activity as BoardMerchantActivity).replaceFragment(
                    fragment,
                    BoardingMerchantFragment::class.java.simpleName,
                    false
                )
            }
        } else {
            val eventName = EventHelpers.appendPair(
                StringBuilder("View_"), flow,
                "FMMN_FlOtpVfd_Tst", "eventType"
            )
            val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
            val concatenatedEventName =
                Regex(" ").replace(eventName, "_")
            bundle.putString("version_name", "25.9.36")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
            firebaseAnalytics.logEvent(concatenatedEventName, bundle)
            // A failed verification shows the message as a toast and leaves the typed OTP in place
            // to be edited and resubmitted.
            AppUtil.showToast(requireActivity(), otpCompleted.messageText)
            verifyingLayout.visibility = View.GONE
            verifyMessage.text = ""
            bottomMessage.visibility = View.VISIBLE
            submitButton.visibility = View.VISIBLE
            otpField.isEnabled = true
            editButton.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen-view event on every resume, including a return from another activity or
        // from the background.
        val eventName = EventHelpers.appendPair(
            StringBuilder("View_"), flow,
            "_FrgMerMobNo_Screen", "eventType"
        )
        val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
        val concatenatedEventName =
            Regex(" ").replace(eventName, "_")
        bundle.putString("version_name", "25.9.36")
        AppHelpers.logFirebaseEvent(OnBoardingApp, concatenatedEventName, bundle)
    }

    /**
     * Handles a verify-details response. An accepted status hands off to VerifyDetailsActivity and
     * finishes this activity. Any other non-empty status, a success without data, and a status-1
     * failure all go through showErrorDialog.
     */
    @Subscribe
    fun onVerifyDetailsResponse(verifyDetailsDto: VerifyDetailsResponseDto) {
        // The dismissal runs before the DTO is even checked, so it happens on every outcome,
        // including a missing DTO.
        DialogUtils2.dismissDialog()

        if (verifyDetailsDto.responseDTO != null) {
            if (verifyDetailsDto.responseDTO!!.isSuccessful()) {
                verifyingLayout.visibility = View.GONE

                val verifyDetailsResponse: VerifyDetailsResponse? =
                    verifyDetailsDto.responseDTO!!.data

                if (verifyDetailsResponse != null) {
                    val status = verifyDetailsResponse.status
                    // A null or empty status ends the handler with only the verifying layout
                    // hidden.
                    if (!AppUtil.isNullOrEmpty(status)) {
                        // These equals calls are case-sensitive. For example, "approved" is not
                        // one of the three values and goes to showErrorDialog with the response
                        // message.
                        if (status.equals("REJECTED") || status.equals("PENDING") || status.equals("APPROVED")) {
                            val message = verifyDetailsResponse.message
                            val shopName = verifyDetailsResponse.shopName
                            val editShopName = verifyDetailsResponse.isShopNameChangeAllowed
                            val thresholdSubcategory = verifyDetailsResponse.thresholdSubcategory

                            // The new activity receives the verify_details flow, the status and
                            // message, and the shop-name fields from the response, together with
                            // the number, token and device id.
                            val sText = Intent(requireActivity(), VerifyDetailsActivity::class.java)
                                .apply {
                                    putExtra("verToken", verificationToken)
                                    putExtra("msisdn", mobileNumber)
                                    putExtra("whichFlow", "verify_details")
                                    putExtra("shopName", shopName)
                                    putExtra("STATUS", status)
                                    putExtra("updateMessage", message)
                                    putExtra("deviceId", SessionManager.getDeviceId())
                                    putExtra("thresholdSubcategory", thresholdSubcategory)
                                    putExtra("editShopName", editShopName)
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }

                            val activity = requireActivity()
                            val packageName = activity?.callingPackage

                            val listOfPackages = listOf(
                                "com.zalmevex.agilelabs.retailerapp",
                                "com.zalmevex.apblib.aadhaarpay",
                                "com.valtarix",
                                "com.pridelor.merchant",
                                "com.ixlevio",
                                "com.pridelor.merchant.debug",
                                "com.ixlevio.debug",
                                "com.zalmevex.airtelwork",
                                "com.zalmevex.agilelab.eactivation"
                            )

                            // The start is allowed when no calling package is reported or the
                            // package is in the list. The finish() below runs in both cases.
                            val isValidPkg = packageName == null || listOfPackages.contains(packageName)

                            if (isValidPkg && activity != null) {
                                activity.startActivity(sText)
                            }

                            requireActivity().finish()
                        } else {
                            showErrorDialog(verifyDetailsResponse.message)
                        }
                    }
                } else if (verifyDetailsDto.responseDTO!!.meta != null) {
                    // A success without data shows the meta description. If meta is null too,
                    // nothing is shown.
                    val errorMessage = verifyDetailsDto.responseDTO!!.meta!!.description
                    showErrorDialog(errorMessage)
                }
            } else if (verifyDetailsDto.responseDTO!!.meta != null &&
                verifyDetailsDto.responseDTO!!.meta!!.status == 1) {
                verifyingLayout.visibility = View.GONE
                verifyMessage.text = ""
                bottomMessage.visibility = View.VISIBLE
                submitButton.visibility = View.VISIBLE
                otpField.isEnabled = true
                editButton.visibility = View.VISIBLE

                val errorMessage = verifyDetailsDto.responseDTO!!.meta!!.description
                showErrorDialog(errorMessage)
            }
        } else {
            // The DTO is missing. The handler logs an event, toasts the response's own
            // description, and restores the entry controls.
            val eventName = EventHelpers.appendPair(
                StringBuilder("View_"), flow,
                "View_VShop_FrgVerifyShopDetails_Screen", "eventType"
            )
            val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
            val concatenatedEventName =
                Regex(" ").replace(eventName, "_")
            bundle.putString("version_name", "25.9.36")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
            firebaseAnalytics.logEvent(concatenatedEventName, bundle)

            AppUtil.showToast(requireActivity(), verifyDetailsDto.getmDescription())
            verifyingLayout.visibility = View.GONE
            verifyMessage.text = ""
            bottomMessage.visibility = View.VISIBLE
            submitButton.visibility = View.VISIBLE
            otpField.isEnabled = true
            editButton.visibility = View.VISIBLE
        }
    }

    /**
     * Used by the three error paths of onVerifyDetailsResponse. The message, which may be null, is
     * passed on to DialogUtils2 as it is.
     */
    fun showErrorDialog(message: String?) {
        val dialogListener = GenericDialogListener(this, 19)
        DialogUtils2.showDialog(requireActivity(), dialogListener, message, false)
    }

    /**
     * This state is shared by every instance of the fragment and outlives any single view.
     * onOtpGeneratedSuccessfully is the only place that replaces it, and onDestroy clears it.
     */
    companion object {
        @JvmField
        var otpTimer: ActionCountDownTimer? = null
    }
}
