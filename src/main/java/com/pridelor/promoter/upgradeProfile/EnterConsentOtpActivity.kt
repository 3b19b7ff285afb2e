/*
 * Runs a screen where the user enters a consent OTP before a countdown runs out. onCreate reads
 * the verification token and optional remaining time from the launching intent, starts the timeout
 * view model and registers for main-thread events. Submit and resend show a progress dialog and
 * hand a task to the background executor. Replies arrive through the @Subscribe handlers, which
 * hide the progress dialog. A successful verification returns consentId to the caller, and the
 * activity closes itself once the counter reports expiry.
 */
package com.pridelor.promoter.upgradeProfile

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.Subscribe
import com.pridelor.merchant.R
import com.pridelor.promoter.businessSummary.SendOtpReqType
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.viewmodel.TimeOutViewModel
import app.bridge3.AppUtil
import com.zalmevex.apblib.util.MainThreadHolder
import app.bridge3.ExecutorHolder
import databinding.ActivityEnterConsentOtpBinding
import com.ralbevex.onboarding.utils.Constants.INTERVAL
import app.events.OtpGeneratedEvent
import session.SessionManager
import app.onboarding3.GenerateOtpTask
import app.onboarding3.VerifyConsentOtpTask
import app.log.DialogUtils2

class EnterConsentOtpActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityEnterConsentOtpBinding
    private var mVerificationToken: String? = ""
    private lateinit var timeOutViewModel: TimeOutViewModel
    private var timeRemain: Long? = null
    private var timerExpired = false

    /**
     * timeOutViewModel is lateinit, so this guard lets stopTimerJourney run even if the field was
     * never assigned, instead of throwing UninitializedPropertyAccessException.
     */
    private fun checkTimeoutViewModelInit() {
        if (!this::timeOutViewModel.isInitialized) {
            timeOutViewModel = ViewModelProvider(this).get(TimeOutViewModel::class.java)
        }
    }

    private fun initViews() {
        binding.btnSubmit.setOnClickListener(this)
        binding.tvResendOtp.setOnClickListener(this)
        binding.imvBackConsent.setOnClickListener(this)
    }

    /**
     * A non-null value is the time left, kept in timeRemain so it can be sent back on success. A
     * null value means expiry, and timerExpired makes sure the stop-and-finish step runs only once
     * if null is delivered again.
     */
    private fun observeTimeOut() {
        timeOutViewModel.counterTime.observe(this) {
            if (it != null) {
                timeRemain = it
                updateTimerValue(it)
            } else {
                if (!timerExpired) {
                    stopTimerJourney()
                    timerExpired = true
                }
            }
        }
    }

    /**
     * finish() is called without setResult, so the caller receives Android's default
     * RESULT_CANCELED.
     */
    private fun stopTimerJourney() {
        checkTimeoutViewModelInit()
        timeOutViewModel.stopTimer(false)
        finish()
    }

    private fun updateTimerValue(it: Long) {
        binding.tvTimer.visibility = View.VISIBLE
        val time = AppUtils.getUserFriendlyTime(it)
        binding.tvTimer.text = String.format(getString(R.string.didnt_receive_otp), time)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_submit -> {
                // If validation fails, no progress dialog is shown and no request is sent.
                if (!AppUtil.validateOtp(
                        binding.tilOtp,
                        "Please enter otp",
                        "Please enter valid otp"
                    )
                ) return
                // The progress dialog stays up until onOtpVerify hides it.
                DialogUtils2.showProgress(this@EnterConsentOtpActivity)
                ExecutorHolder.executor.submit(
                    VerifyConsentOtpTask(
                        mVerificationToken,
                        binding.etOtp.text.toString()
                    )
                )
            }

            // Resend uses the current session id, and onOtpGeneratedSuccessfully swaps in the new
            // token, so later submits verify against the new OTP.
            R.id.tv_resend_otp -> {
                DialogUtils2.showProgress(this@EnterConsentOtpActivity)
                ExecutorHolder.executor.submit(
                    GenerateOtpTask(
                        SessionManager.getSessionId(),
                        SendOtpReqType.MER_OTP.name,
                        "CASE_UPGRADE_CLOSE_CREATE"
                    )
                )
            }

            R.id.imv_back_consent -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEnterConsentOtpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        timeOutViewModel = ViewModelProvider(this).get(TimeOutViewModel::class.java)
        // @Subscribe handlers only receive events while registered, and onDestroy undoes this
        // registration.
        MainThreadHolder.mainThreadConsumer.register(this)
        initViews()
        intent?.let {
            mVerificationToken = it.getStringExtra("verCode")
            // The hasExtra check leaves timeRemain null when the extra is absent, so no timer is
            // started at all rather than one built from getLongExtra's default of 0.
            if (intent.hasExtra("timeRemain"))
                timeRemain = intent.getLongExtra("timeRemain", 0)
        }
        timeRemain?.let {
            // The value is multiplied by 1000 before use, so 90 is passed as 90000, with INTERVAL
            // as the tick.
            timeOutViewModel.initOrUpdateTimer(it * 1000, INTERVAL.toLong())
        }
        observeTimeOut()
    }

    override fun onDestroy() {
        super.onDestroy()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    @Subscribe
    fun onOtpGeneratedSuccessfully(otpResponse: OtpGeneratedEvent){
        DialogUtils2.hideProgress()
        // The stored token is replaced only on success with a code received; a failure shows its
        // message as a toast instead.
        if (otpResponse.response.isSuccessful){
            if (otpResponse.response.isVerificationCodeReceived){
                mVerificationToken = otpResponse.response.verificationToken
            }
        } else {
            AppUtil.showToast(this, otpResponse.response.messageText)
        }
    }

    @Subscribe
    fun onOtpVerify(response: ConsentOtpVerifyResponseDto) {
        DialogUtils2.hideProgress()
        if (response.responseDTO != null) {
            if (response.responseDTO!!.isSuccessful()) {
                response.responseDTO!!.data?.let {
                    intent.putExtra("consentId", it.consentId)
                    // The result is returned only when the launching intent's action equals this
                    // class's name; otherwise consentId is added to the intent but the screen
                    // stays open.
                    if (intent.action == EnterConsentOtpActivity::class.java.name) {
                        intent.putExtra("timeRemain", timeRemain)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            } else {
                // All error descriptions are joined with newlines, so ["A","B"] becomes "A\nB".
                // meta.description is used when the error list is null or empty.
                var errorMessage =
                    if (response.responseDTO!!.errors != null && response.responseDTO!!.errors!!.isNotEmpty()) {
                        response.responseDTO!!.errors!!.map { it.description }.reduce{ acc, err -> "$acc\n$err" }
                            ?: response.responseDTO!!.meta?.description
                    } else {
                        response.responseDTO!!.meta?.description
                    }
                // A null or empty message falls back to a generic text, so the dialog is never
                // blank.
                if (errorMessage == null || errorMessage.isEmpty()) errorMessage =
                    "Something went wrong !!"
                // The dialog's click listener does nothing.
                DialogUtils2.showDialog(
                    this@EnterConsentOtpActivity,
                    { dialogInterface: DialogInterface, _: Int -> },
                    errorMessage,
                    true
                )
            }
        } else {
            DialogUtils2.showDialog(
                this@EnterConsentOtpActivity,
                { dialogInterface: DialogInterface, _: Int -> },
                "Something went wrong !!",
                true
            )
        }
    }


    companion object {
        /** OK on the verify-error dialog only closes it, so the OTP can be entered again. */
        @JvmStatic
        fun onDialogConfirm(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

}
