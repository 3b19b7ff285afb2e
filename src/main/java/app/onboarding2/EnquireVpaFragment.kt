/*
 * Lets a merchant verify a mobile number by OTP, enter a VPA, and then look up the QR code status
 * before opening the status screen. A Send OTP click checks the number and calls sendOtp, which
 * runs GenerateOtpTask on the shared executor. The result comes back through the @Subscribe
 * handler onOtpGeneratedSuccessfully, which keeps the verification token and shows the OTP field,
 * the VPA field and the done button. A done click checks the input and runs QrCodeStatusTask,
 * whose response reaches onEnquireQRCodeResponse. The fragment is registered with
 * MainThreadHolder.mainThreadConsumer from onCreateView until onDestroyView, and
 * resetToEnterNumber returns the screen to number entry after errors or edits.
 */
package app.onboarding2

import analytics.AppHelpers
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.bridge3.AppUtil
import com.zalmevex.apblib.util.MainThreadHolder
import app.bridge3.ExecutorHolder
import dialog.ErrorDialogFragment
import org.greenrobot.eventbus.Subscribe
import app.log.DialogUtils2
import app.onboarding3.GenerateOtpTask
import app.onboarding3.QrCodeStatusTask
import com.pridelor.promoter.businessSummary.SendOtpReqType
import app.events.OtpGeneratedEvent
import me.dm7.barcodescanner.zxing.ZXingScannerView as QrScannerView
import com.pridelor.merchant.R
import com.pridelor.promoter.activity.EnquireVpaStatusActivity
import com.pridelor.promoter.response.EnquireQRCodeResponse
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.ralbevex.onboarding.OnBoardingApp

class EnquireVpaFragment : Fragment(), View.OnClickListener {
    lateinit var rootView: View
    lateinit var sendOtpView: TextView
    lateinit var mobileNumberInput: EditText
    lateinit var otpInput: EditText
    lateinit var vpaInput: EditText
    lateinit var otpProgress: ProgressBar
    lateinit var resendOtpView: TextView
    lateinit var editNumberView: TextView
    lateinit var sendingSmsView: TextView
    lateinit var mobileLayout: TextInputLayout
    lateinit var otpLayout: TextInputLayout
    /**
     * Stays null until an OTP is generated, then is sent with the OTP and VPA in QrCodeStatusTask;
     * resetToEnterNumber does not clear it.
     */
    var verificationToken: String? = null
    /**
     * Holds the number exactly as typed, for example "+91 9876543210". It is assigned only when
     * Send OTP is clicked, so the resend and done paths rely on that click having come first.
     */
    lateinit var mobileNumber: String
    lateinit var vpaLayout: TextInputLayout
    lateinit var garroRoView: TextView
    lateinit var clickView: TextView
    lateinit var rescanView: TextView
    lateinit var doneButton: Button
    lateinit var skipView: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Paired with the unregister in onDestroyView, so the @Subscribe handlers below are tied
        // to the lifetime of this view.
        MainThreadHolder.mainThreadConsumer.register(this)
        rootView = inflater.inflate(R.layout.fragment_enquire_vpa, null)
        // Logs the screen-view event; replacing spaces with underscores leaves this name unchanged
        // because it has no spaces.
        var bundle = AppHelpers.createBundle("View_QrStatus_FrVldVpa_Screen", "eventType", "View_QrStatus_FrVldVpa_Screen", "eventName")
        var eventName = Regex(" ").replace("View_QrStatus_FrVldVpa_Screen", "_")
        bundle.putString("version_name", "25.9.36")
        AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, eventName, bundle)
        sendOtpView = rootView.findViewById(R.id.tvSendOtp)
        sendingSmsView = rootView.findViewById(R.id.tvSendingSms)
        mobileNumberInput = rootView.findViewById(R.id.etMobileNumber)
        otpInput = rootView.findViewById(R.id.etOTP)
        vpaInput = rootView.findViewById(R.id.etVPA)
        otpProgress = rootView.findViewById(R.id.progress_otp)
        resendOtpView = rootView.findViewById(R.id.tvReSendOtp)
        editNumberView = rootView.findViewById(R.id.tv_edit_number)
        mobileLayout = rootView.findViewById(R.id.input_layout_mobilenumber)
        otpLayout = rootView.findViewById(R.id.input_layout_otp)
        vpaLayout = rootView.findViewById(R.id.input_layout_vpa)
        garroRoView = rootView.findViewById(R.id.tv_link_qr)
        clickView = rootView.findViewById(R.id.tv_click)
        rescanView = rootView.findViewById(R.id.tvRescan)
        doneButton = rootView.findViewById(R.id.btn_done)
        skipView = rootView.findViewById(R.id.tvSkip)
        resendOtpView.setOnClickListener(this)
        sendOtpView.setOnClickListener(this)
        editNumberView.setOnClickListener(this)
        doneButton.setOnClickListener(this)
        garroRoView.setOnClickListener(this)
        rescanView.setOnClickListener(this)
        // The root must be focusable in touch mode for the key listener set on the next line to
        // receive key events.
        rootView.setFocusableInTouchMode(true)
        rootView.setOnKeyListener(PinKeyListener(this,0))
        skipView.setOnClickListener(this)
        // The same watcher class is attached to both fields, with 0 for the OTP field and 1 for
        // the mobile field.
        otpInput.addTextChangedListener(OtpTextWatcher(this,0))
        mobileNumberInput.addTextChangedListener(OtpTextWatcher(this,1))
        mobileNumberInput.setOnKeyListener(PinKeyListener(this,1))


        val ll_qrcamera = rootView
            .findViewById<View>(R.id.ll_qrcamera) as LinearLayout
        // Builds a scanner view limited to QR_CODE that fills the ll_qrcamera container.
        val qrScannerView = QrScannerView(activity)
        val formats: MutableList<BarcodeFormat> = ArrayList()
        formats.add(BarcodeFormat.QR_CODE)
        qrScannerView.setFormats(formats)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        qrScannerView.layoutParams = layoutParams
        ll_qrcamera.addView(qrScannerView)

        skipView.setVisibility(View.GONE)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    @Subscribe
    fun onEnquireQRCodeResponse(enquireQRCodeResponse: EnquireQRCodeResponse?) {
        // Closes the progress dialog that the done click opened just before submitting
        // QrCodeStatusTask.
        DialogUtils2.dismissProgress()
        val gson = Gson()
        if (enquireQRCodeResponse!!.responseDTO != null && enquireQRCodeResponse.isSuccessful) {
            var mobileNum = mobileNumber
            // Removes the country prefix, so "+91 9876543210".substring(4) gives "9876543210" for
            // the extra.
            if (mobileNumber.contains("+91 ")) mobileNum = mobileNumber.substring(4)
            val intent = Intent(getActivity(), EnquireVpaStatusActivity::class.java)
            intent.putExtra("which_flow", "withVpa")
            intent.putExtra("vpa", vpaInput.text.toString().trim { it <= ' ' })
            intent.putExtra("mobile", mobileNum)
            // Going on needs both data and authToken; without them the user stays on this screen
            // and sees the unable_to_proceed dialog.
            if (enquireQRCodeResponse.responseDTO.data != null && enquireQRCodeResponse.responseDTO.data.authToken != null) {
                intent.putExtra("authToken", enquireQRCodeResponse.responseDTO.data.authToken)
                // The whole response is serialized to JSON and passed along with the token.
                val jsonEnquireQR = gson.toJson(enquireQRCodeResponse)
                intent.putExtra("response", jsonEnquireQR.toString())
                // requireActivity throws if the fragment is detached. callingPackage is non-null
                // only when this activity was started for a result.
                val context: Activity? = requireActivity()
                var referrer: String? = null
                if (context != null) referrer = context.callingPackage
                // Only start the status screen when called directly or from a known app
                var requiredReferrer = arrayOf(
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
                // Starts the status screen only when there is no calling package or the caller is
                // in the list above. The host activity is finished on the next line either way, so
                // an unlisted caller just returns without the status screen.
                if ((referrer == null || requiredReferrer.contains(referrer)) && context != null) {
                    context.startActivity(intent)
                }
                activity!!.finish()
            } else {
                val incompleteMessage = getString(R.string.unable_to_proceed)
                DialogUtils2.showDialog(
                    getActivity(),
                    DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() },
                    incompleteMessage,
                    false
                )
            }
        } else {

            // On any failure the screen goes back to number entry, so the user must request and
            // enter a new OTP.
            resetToEnterNumber()
            val bundle = Bundle()
            val eventName = Regex(" ").replace("View_QrStatus_FrVldVpa_Enq_Issue", "_")
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, bundle)
            // Shows meta.description when it is present and otherwise falls back to the response's
            // messageText.
            if (enquireQRCodeResponse.responseDTO != null && enquireQRCodeResponse.responseDTO.meta != null
                && enquireQRCodeResponse.responseDTO.meta.description != null) {
                val message = enquireQRCodeResponse.responseDTO.meta.description
                DialogUtils2.showDialog(activity, DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }, message, false)
            } else {
                val message = enquireQRCodeResponse.messageText
                DialogUtils2.showDialog(activity, DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }, message, false)
            }
        }
    }

    /** Sends the merchant an OTP for the number entered, as the link-QR screen does; onOtpGeneratedSuccessfully takes the answer. */
    fun sendOtp() {
        // These indicators stay visible until onOtpGeneratedSuccessfully or resetToEnterNumber
        // hides them.
        sendingSmsView.visibility = View.VISIBLE
        otpProgress.visibility = View.VISIBLE
        ExecutorHolder.executor.submit(GenerateOtpTask(mobileNumber, SendOtpReqType.LINK_QR.name, SendOtpReqType.LINK_QR.name))
    }

    /**
     * Returns to the number-entry state. It clears the OTP text but keeps the typed mobile number
     * and VPA, and it leaves skipView and rescanView as they are.
     */
    fun resetToEnterNumber() {
        sendOtpView.visibility = View.VISIBLE
        resendOtpView.visibility = View.GONE
        editNumberView.visibility = View.GONE
        mobileNumberInput.isEnabled = true
        otpInput.setText("")
        otpLayout.visibility = View.GONE
        vpaLayout.visibility = View.GONE
        sendingSmsView.visibility = View.GONE
        otpProgress.visibility = View.GONE
        garroRoView.visibility = View.GONE
        clickView.visibility = View.GONE
        doneButton.visibility = View.GONE
    }

    @Subscribe
    fun onOtpGeneratedSuccessfully(otpGeneratedEvent: OtpGeneratedEvent) {
        val txnResponseDTO = otpGeneratedEvent.response
        // The fields open only when the request succeeded and a verification code was received. If
        // it succeeded without a code, only a warning is logged and the sending indicators stay
        // visible.
        if (txnResponseDTO.isSuccessful) {
            if (txnResponseDTO.isVerificationCodeReceived) {
                var bundle = AppHelpers.createBundle("Success_QrStatus_FrVldVpa_GenOtp", "eventType", "Success_QrStatus_FrVldVpa_GenOtp", "eventName")
                var eventName = Regex(" ").replace("Success_QrStatus_FrVldVpa_GenOtp", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, bundle)
                // Kept so the done click can send it with the OTP.
                verificationToken = txnResponseDTO.verificationToken
                sendingSmsView.visibility = View.GONE
                otpProgress.visibility = View.GONE
                sendOtpView.visibility = View.GONE
                resendOtpView.visibility = View.VISIBLE
                otpLayout.visibility = View.VISIBLE
                vpaLayout.visibility = View.VISIBLE
                doneButton.visibility = View.VISIBLE
            } else {
                DialogUtils2.logMessage(
                    Log.WARN,
                    "ValidateVpaFragment",
                    "Request is successful but Verification Token not Preset.. WTF !!! (What a terrible Failure )",
                    null
                )
            }
        } else {
            var bundle = AppHelpers.createBundle("Fail_QrStatus_FrVldVpa_InValidOtp", "eventType", "Fail_QrStatus_FrVldVpa_InValidOtp", "eventName")
            var eventName = Regex(" ").replace("Fail_QrStatus_FrVldVpa_InValidOtp", "_")
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, bundle)
            val errorMessage = txnResponseDTO.messageText
            // The error dialog is shown first and the form is then reset, so the user re-enters
            // the number after dismissing it.
            showError(errorMessage)
            resetToEnterNumber()
        }
    }

    /**
     * Builds a non-cancelable error dialog with a single OK button, in the error colours.
     * commitAllowingStateLoss lets it be added even after the activity has saved its state, at the
     * cost of that state possibly being lost.
     */
    private fun showError(message: String?) {
        val dialogFragment = ErrorDialogFragment()
        val msgTextColor = resources.getColor(R.color.error_dialog_textcolor)
        val bgColor = resources.getColor(R.color.error_dialog_bgcolor)
        dialogFragment.errorMsg = message
        dialogFragment.firstButtonText = "OK"
        dialogFragment.secondButtonText = ""
        dialogFragment.isSecondButtonVisible = false
        dialogFragment.textColor = msgTextColor
        dialogFragment.textBackgroundColor = bgColor
        dialogFragment.isCancelable = false
        val fragmentManager = activity!!.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(dialogFragment, "Invalid OTP code")
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Dispatches by view id. Clicks from garroRoView, rescanView and skipView match no branch here
     * and do nothing.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.tvSendOtp) {
            var bundle = AppHelpers.createBundle("Click_QrStatus_FrVldVpa_SOtp_Btn", "eventType", "Click_QrStatus_FrVldVpa_SOtp_Btn", "eventName")
            var eventName = Regex(" ").replace("Click_QrStatus_FrVldVpa_SOtp_Btn", "_")
            bundle.putString("version_name", "25.9.36")
            AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, eventName, bundle)
            mobileNumber = mobileNumberInput.text.toString()
            // A valid entry is 14 characters: the 4-character "+91 " prefix plus 10 digits. Only
            // the last 10 characters, for example "9876543210", go to isValidMobile.
            if (mobileNumber.length == 14 && AppUtil.isValidMobile(mobileNumber.substring(4))) {
                mobileNumberInput.isEnabled = false
                editNumberView.visibility = View.VISIBLE
                sendOtp()
            } else {
                mobileLayout.error = getString(R.string.message_enter_valid_number)
                mobileNumberInput.requestFocus()
            }
        } else if (id == R.id.tvReSendOtp) {
            var bundle = AppHelpers.createBundle("Click_QrStatus_FrVldVpa_ReSndOtp_Btn", "eventType", "Click_QrStatus_FrVldVpa_ReSndOtp_Btn", "eventName")
            var eventName = Regex(" ").replace("Click_QrStatus_FrVldVpa_ReSndOtp_Btn", "_")
            bundle.putString("version_name", "25.9.36")
            AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, eventName, bundle)
            mobileNumberInput.isEnabled = false
            editNumberView.visibility = View.VISIBLE
            sendOtp()

        } else if (id == R.id.tv_edit_number) {
            resetToEnterNumber()
        } else if (id == R.id.btn_done) {
            var bundle = AppHelpers.createBundle("Click_QrStatus_FrVldVpa_Done_Btn", "eventType", "Click_QrStatus_FrVldVpa_Done_Btn", "eventName")
            var eventName = Regex(" ").replace("Click_QrStatus_FrVldVpa_Done_Btn", "_")
            bundle.putString("version_name", "25.9.36")
            AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, eventName, bundle)
            val token = verificationToken
            val otp = otpInput.text.toString()
            // The OTP must be exactly 6 characters; otherwise an error is set on its layout and
            // nothing is sent.
            if (AppUtil.isNullOrEmpty(otp) || otp.length != 6) {
                otpLayout.error = getString(R.string.message_enter_valid_otp)
                return
            }
            // The lambda trims every character up to and including a space, which covers control
            // characters as well as spaces.
            val vpaNumber = vpaInput.text.toString().trim { it <= ' ' }
            if (AppUtil.isNullOrEmpty(vpaNumber)) {
                DialogUtils2.showDialog(
                    activity, DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() },
                    "Please enter a Valid VPA.", false
                )
                return
            }
            var mobileNum = mobileNumber
            // The progress dialog opened here is closed by onEnquireQRCodeResponse.
            DialogUtils2.showProgress(activity)
            if (mobileNumber.contains("+91 ")) mobileNum = mobileNumber.substring(4)
            val headers = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("Content-Type", "application/json")
            // Each status request gets a newly generated session id in the fesessionid header.
            headers.put("fesessionid", AppUtil.generateSessionId())
            ExecutorHolder.executor.submit(
                QrCodeStatusTask(
                    token,
                    otp,
                    mobileNum,
                    AppHelpers.getTrimmedText(vpaInput),
                    headers
                )
            )
        }
    }


}
