package app.onboarding2

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.bridge3.AppUtil
import app.bridge3.ExecutorHolder
import app.dbt.ActionCountDownTimer
import app.events.OtpGeneratedEvent
import app.log.DialogUtils2
import app.onboarding3.GarroRoCodeTask
import app.onboarding3.GenerateOtpTask
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.pridelor.merchant.R
import com.pridelor.promoter.businessSummary.SendOtpReqType
import com.pridelor.promoter.response.APBRestResponse
import com.zalmevex.apblib.util.MainThreadHolder
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.greenrobot.eventbus.Subscribe

/**
 * Links a merchant's QR code to the merchant's mobile number: the number gets an OTP, then the
 * scanned code is sent with the OTP through GarroRoCodeTask.
 */
class GarroRoCodeFragment : Fragment(), View.OnClickListener, ZXingScannerView.ResultHandler {
    lateinit var rootView: View
    lateinit var parentLayout: LinearLayout
    lateinit var cameraLayout: LinearLayout
    lateinit var mobileNumberLayout: TextInputLayout
    lateinit var mobileNumberInput: EditText
    lateinit var otpLayout: TextInputLayout
    lateinit var otpInput: EditText
    lateinit var sendOtpView: TextView
    lateinit var retryView: TextView
    lateinit var scanButton: Button
    lateinit var qrScanner: ZXingScannerView
    var verificationToken: String? = null
    var mobileNumber: String = ""
    var timer: ActionCountDownTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        MainThreadHolder.mainThreadConsumer.register(this)
        rootView = inflater.inflate(R.layout.fragment_garro_ro_code, container, false)
        parentLayout = rootView.findViewById(R.id.ll_parent)
        cameraLayout = rootView.findViewById(R.id.ll_qrcamera)
        mobileNumberLayout = rootView.findViewById(R.id.input_layout_mobilenumber)
        mobileNumberInput = rootView.findViewById(R.id.etMobileNumber)
        otpLayout = rootView.findViewById(R.id.input_layout_otp)
        otpInput = rootView.findViewById(R.id.etOTP)
        sendOtpView = rootView.findViewById(R.id.tvSendOtp)
        retryView = rootView.findViewById(R.id.tvReSendOtp)
        scanButton = rootView.findViewById(R.id.btn_scan_qr)
        sendOtpView.setOnClickListener(this)
        retryView.setOnClickListener(this)
        scanButton.setOnClickListener(this)
        // Back while the camera shows returns to the form.
        rootView.isFocusableInTouchMode = true
        rootView.setOnKeyListener(PhoneKeyListener(this, 0))
        mobileNumberInput.addTextChangedListener(PhoneTextWatcher(this, 1))
        mobileNumberInput.setOnKeyListener(PhoneKeyListener(this, 1))
        otpInput.addTextChangedListener(PhoneTextWatcher(this, 0))

        qrScanner = ZXingScannerView(activity)
        qrScanner.setFormats(listOf(BarcodeFormat.QR_CODE))
        qrScanner.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        cameraLayout.addView(qrScanner)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
        timer?.cancel()
        qrScanner.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        if (cameraLayout.visibility == View.VISIBLE && parentLayout.visibility == View.GONE) {
            qrScanner.setResultHandler(this)
            qrScanner.startCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        qrScanner.stopCamera()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvSendOtp, R.id.tvReSendOtp -> {
                mobileNumber = mobileNumberInput.text.toString()
                // "+91 " and 10 digits; only the digits are validated.
                if (mobileNumber.length == 14 && AppUtil.isValidMobile(mobileNumber.substring(4))) {
                    DialogUtils2.showProgress(activity)
                    ExecutorHolder.executor.submit(
                        GenerateOtpTask(mobileNumber, SendOtpReqType.LINK_QR.name, SendOtpReqType.LINK_QR.name)
                    )
                } else {
                    mobileNumberLayout.error = getString(R.string.message_enter_valid_number)
                    mobileNumberInput.requestFocus()
                }
            }

            R.id.btn_scan_qr -> {
                if (otpInput.text.toString().length != 6) {
                    otpLayout.error = getString(R.string.message_enter_valid_otp)
                    return
                }
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    showCamera()
                } else {
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), 100)
                }
            }
        }
    }

    fun showCamera() {
        parentLayout.visibility = View.GONE
        cameraLayout.visibility = View.VISIBLE
        qrScanner.setResultHandler(this)
        qrScanner.startCamera()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != 100) return
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showCamera()
        } else {
            // Without the camera the code can't be read: the user may open the app's settings.
            AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.need_permissions))
                .setMessage(getString(R.string.this_app_need_single_permission, "camera"))
                .setPositiveButton(getString(R.string.grant), AppSettingsClickListener(this, 0))
                .setNegativeButton(getString(R.string.cancel), AppSettingsClickListener(this, 1))
                .show()
        }
    }

    override fun handleResult(result: Result?) {
        val upiString = result?.text
        if (TextUtils.isEmpty(upiString)) {
            qrScanner.resumeCameraPreview(this)
            return
        }
        DialogUtils2.showProgress(activity)
        ExecutorHolder.executor.submit(
            GarroRoCodeTask(upiString, otpInput.text.toString(), verificationToken, mobileNumber)
        )
    }

    @Subscribe
    fun onOtpGeneratedSuccessfully(otpGeneratedEvent: OtpGeneratedEvent) {
        DialogUtils2.dismissProgress()
        val response = otpGeneratedEvent.response
        if (response.isSuccessful && response.isVerificationCodeReceived) {
            verificationToken = response.verificationToken
            mobileNumberInput.isEnabled = false
            sendOtpView.visibility = View.GONE
            retryView.visibility = View.GONE
            otpLayout.visibility = View.VISIBLE
            scanButton.visibility = View.VISIBLE
            // The resend link comes back when the countdown ends.
            timer?.cancel()
            timer = ActionCountDownTimer(4, 30000L, 1000L, this)
            timer?.start()
        } else {
            DialogUtils2.showDialog(
                activity, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                response.messageText, false
            )
        }
    }

    @Subscribe
    fun onQrLinked(response: APBRestResponse) {
        DialogUtils2.dismissProgress()
        // A linked code closes the screen; otherwise the dialog leads back to the scanner.
        if (response.getmStatus() == 0) {
            DialogUtils2.showDialog(activity, RetryDialogListener(this, false), response.getmDescription(), false)
        } else {
            val message = if (TextUtils.isEmpty(response.getmDescription())) getString(R.string.unable_to_proceed) else response.getmDescription()
            DialogUtils2.showDialog(activity, RetryDialogListener(this, true), message, false)
        }
    }
}
