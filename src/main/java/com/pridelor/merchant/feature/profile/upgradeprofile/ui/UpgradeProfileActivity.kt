package com.pridelor.merchant.feature.profile.upgradeprofile.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.binding2.CheckboxFormBinding
import app.consent.ConsumerAdapter
import app.core.ResponseHandler
import app.datepicker.DatePickerUtils
import app.handlers.ViewTouchHandler
import app.holder.ResultCallbackLambda
import app.prefs.PrefsHelper
import app.reports.DateFieldClickListener
import app.session.viewmodel.SessionTokenViewModel
import app.util4.DialogUtils2
import base.BaseUpdateActivity
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.profile.upgradeprofile.model.MerchantProfile
import com.pridelor.merchant.feature.profile.upgradeprofile.model.UpgradeProfileRequestDto
import com.pridelor.merchant.feature.profile.viewprofile.model.Requester
import com.ralbevex.onboarding.utils.GoogleCaptchaVerification
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import listener.ConfirmListener
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import profile.upgrade.AadhaarUpgradeCaptchaHandler
import profile.upgrade.ConsentDialogFragment
import profile.upgrade.LogoutObserver
import profile.upgrade.PanUpgradeClickListener
import profile.upgrade.TextVisibilityTouchListener
import profile.upgrade.UpgradeAadhaarClickListener
import profile.upgrade.UpgradeErrorObserver
import profile.upgrade.UpgradeFieldWatcher
import profile.upgrade.UpgradeProfileFormObserver
import profile.upgrade.UpgradeProfileObserver
import profile.upgrade.UpgradeProfileRetryObserver
import profile.upgrade.UpgradeResponseObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import upgrade.UpgradeProfileDetailsViewModel
import upgrade.UpgradeProfileDocumentsViewModel
import upgrade.UpgradeProfileStatusViewModel
import upgrade.UpgradeProfileViewModel

/**
 * Upgrade of the merchant profile, opened after the MPIN ("enterMpin"). The form is filled from
 * initiate-upgrade-mer; the PAN and Aadhaar dialogs send the upgrade details or start the Aadhaar
 * OTP onboarding, and an accepted upgrade is polled through enquire-upgrade-mer until it settles.
 */
class UpgradeProfileActivity : BaseUpdateActivity(), View.OnClickListener, ConfirmListener {

    /** The profile form views that the form observer fills. */
    class Binding(
        val root: View,
        val infoLabelY: TextView,
        val infoLabelN: TextView,
        val infoLabelF: TextView,
        val infoLabelD: SecureInputView,
        val infoLabelJ: SecureInputView,
        val infoLabelM: SecureInputView,
        val labelT: TextView,
        val subtitleText: TextView,
        val otpInput: SecureInputView,
        val scanButton: ImageButton,
        val codeInput: SecureInputView,
        val showPasswordButton: ImageButton,
        val passwordInput: SecureInputView,
        val confirmPasswordInput: SecureInputView,
        val panInput: SecureInputView,
        val mobileInput: SecureInputView,
        val pinInput: SecureInputView,
        val showConfirmButton: ImageButton,
        val accountInput: SecureInputView,
        val aadhaarInput: SecureInputView
    )

    /** The Aadhaar dialog views that its click and touch listeners read. */
    class AadhaarBinding(
        val root: View,
        val aadhaarInput: SecureInputView,
        val visibilityButton: ImageButton,
        val tilAadhaarLayout: TextInputLayout,
        val consentCheckBox: CheckBox?
    )

    lateinit var binding: Binding
    lateinit var customLayout: AadhaarBinding

    lateinit var mUpgradeProfileViewModel: UpgradeProfileDocumentsViewModel
    lateinit var mUpgradeAadhaarViewModel: UpgradeProfileViewModel
    lateinit var mUpgradeDetailsViewModel: UpgradeProfileDetailsViewModel
    lateinit var mUpgradeEnquiryViewModel: UpgradeProfileStatusViewModel
    lateinit var mLogoutViewModel: SessionTokenViewModel

    val disposables = CompositeDisposable()

    /** The MPIN entered before this screen; the profile request carries it as authValue. */
    var enterMpin = ""
    var merchantProfile: MerchantProfile? = null
    var radioOptions: List<String>? = null
    var isMerchant: Boolean? = null
    var captchaPending: Boolean? = null

    /** The captcha token of the last verification; empty until one arrives. */
    var panNumber: String? = null
    var aadhaarNumber = ""
    var maskedAadhaar = ""
    var isAadhaarPrefilled = false

    /** Enquiry polling: the count of polls made, the most allowed, and the delay in seconds. */
    var minimumCount = 0
    var maximumCount = 0
    var retryLimit = 0

    var panDialog: AlertDialog? = null
    var aadhaarDialog: AlertDialog? = null
    var consentDialogFragment: ConsentDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this).inflate(R.layout.activity_upgrade_profile, null)
        binding = Binding(
            view,
            view.findViewById(R.id.tv_name),
            view.findViewById(R.id.tv_name_initial),
            view.findViewById(R.id.tv_full_name),
            view.findViewById(R.id.et_first_name),
            view.findViewById(R.id.et_last_name),
            view.findViewById(R.id.et_mobile),
            view.findViewById(R.id.tv_add_pan),
            view.findViewById(R.id.tv_upgrade_aadhaar),
            view.findViewById(R.id.et_pan),
            view.findViewById(R.id.ib_pan),
            view.findViewById(R.id.et_aadhaar),
            view.findViewById(R.id.ib_aadhaar),
            view.findViewById(R.id.et_account_no),
            view.findViewById(R.id.et_ifsc),
            view.findViewById(R.id.et_shop_name),
            view.findViewById(R.id.et_shop_address),
            view.findViewById(R.id.et_gst),
            view.findViewById(R.id.ib_gst),
            view.findViewById(R.id.et_pin_code),
            view.findViewById(R.id.et_business_category)
        )
        setContentView(view)
        enterMpin = intent.getStringExtra("enterMpin") ?: ""

        val aadhaarView = LayoutInflater.from(this)
            .inflate(R.layout.layout_upgrade_aadhaar_dialog_view_promoter, null, false)
        customLayout = AadhaarBinding(
            aadhaarView,
            aadhaarView.findViewById(R.id.et_aadhaar_upgrade),
            aadhaarView.findViewById(R.id.ib_aadhaar),
            aadhaarView.findViewById(R.id.til_aadhaar_layout),
            aadhaarView.findViewById(R.id.cb_consent_disability_upgrade_prom_aadhar)
        )
        aadhaarView.findViewById<View>(R.id.tv_how_to_generate_vid).setOnClickListener(UpgradeAadhaarClickListener(this, 0))
        aadhaarView.findViewById<View>(R.id.btn_generate_otp).setOnClickListener(UpgradeAadhaarClickListener(this, 1))
        aadhaarView.findViewById<View>(R.id.iv_dialog_close).setOnClickListener(this)
        customLayout.visibilityButton.setOnTouchListener(TextVisibilityTouchListener(this, 0))

        binding.scanButton.setOnTouchListener(TextVisibilityTouchListener(this, 1))
        binding.showConfirmButton.setOnTouchListener(TextVisibilityTouchListener(this, 2))
        binding.showPasswordButton.setOnTouchListener(TextVisibilityTouchListener(this, 3))
        binding.labelT.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)

        mUpgradeProfileViewModel = ViewModelProvider(this)[UpgradeProfileDocumentsViewModel::class.java]
        mUpgradeAadhaarViewModel = ViewModelProvider(this)[UpgradeProfileViewModel::class.java]
        mUpgradeDetailsViewModel = ViewModelProvider(this)[UpgradeProfileDetailsViewModel::class.java]
        mUpgradeEnquiryViewModel = ViewModelProvider(this)[UpgradeProfileStatusViewModel::class.java]
        mLogoutViewModel = ViewModelProvider(this)[SessionTokenViewModel::class.java]

        mUpgradeProfileViewModel.responseData.observe(this, UpgradeProfileFormObserver(this))
        mUpgradeProfileViewModel.errorData.observe(this, UpgradeErrorObserver(this, 2))
        mUpgradeAadhaarViewModel.responseData.observe(this, UpgradeResponseObserver(this))
        mUpgradeAadhaarViewModel.errorData.observe(this, UpgradeErrorObserver(this, 0))
        mUpgradeDetailsViewModel.responseData.observe(this, UpgradeProfileRetryObserver(this))
        mUpgradeDetailsViewModel.errorData.observe(this, UpgradeErrorObserver(this, 3))
        mUpgradeEnquiryViewModel.responseData.observe(this, UpgradeProfileObserver(this))
        mUpgradeEnquiryViewModel.errorData.observe(this, UpgradeErrorObserver(this, 4))
        mLogoutViewModel.resultData.observe(this, LogoutObserver(this))
        mLogoutViewModel.errorData.observe(this, UpgradeErrorObserver(this, 1))

        showProgress(this)
        send(mUpgradeProfileViewModel, 12, false)
    }

    override fun onDestroy() {
        disposables.clear()
        panDialog?.dismiss()
        aadhaarDialog?.dismiss()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_add_pan -> showPanDialog()
            R.id.tv_upgrade_aadhaar -> {
                customLayout.aadhaarInput.setText(binding.codeInput.text.toString())
                if (aadhaarDialog == null) {
                    aadhaarDialog = AlertDialog.Builder(this).setCancelable(false).setView(customLayout.root).create()
                }
                aadhaarDialog?.show()
            }
            R.id.iv_dialog_close -> aadhaarDialog?.dismiss()
        }
    }

    /** Builds the PAN dialog on first use and shows it. */
    fun showPanDialog() {
        if (panDialog == null) {
            val panView = LayoutInflater.from(this).inflate(R.layout.layout_pan_card_details_dialog_view, null, false)
            val etDob = panView.findViewById<SecureInputView>(R.id.et_dob_on_pan)
            val etFullName = panView.findViewById<SecureInputView>(R.id.et_full_name)
            val etPan = panView.findViewById<SecureInputView>(R.id.et_pan)
            val ibPan = panView.findViewById<ImageButton>(R.id.ib_pan)
            val panLayout = CheckboxFormBinding(
                panView.findViewById(R.id.cl_pan),
                panView.findViewById(R.id.btn_submit),
                panView.findViewById(R.id.cb_consent_disability),
                etDob,
                etFullName,
                etPan,
                ibPan,
                panView.findViewById<ImageView>(R.id.iv_dialog_close),
                panView.findViewById(R.id.til_full_name),
                panView.findViewById(R.id.til_pan),
                panView.findViewById(R.id.tv_title),
                panView.findViewById(R.id.tv_yellow_bg),
                0
            )
            // The date picker writes the date of birth as dd/MM/yyyy, the form the request converts.
            val dobPicker = Ref.ObjectRef<Any?>()
            dobPicker.element = DatePickerUtils.showAdultDobPicker(this, etDob, SimpleDateFormat("dd/MM/yyyy"))
            etPan.filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(10))
            ibPan.setOnTouchListener(ViewTouchHandler(panLayout, 6))
            etFullName.addTextChangedListener(UpgradeFieldWatcher(panLayout, this))
            etPan.addTextChangedListener(UpgradeFieldWatcher(this, panLayout))
            etDob.setOnClickListener(DateFieldClickListener(2, dobPicker))
            panView.findViewById<View>(R.id.iv_dialog_close).setOnClickListener(PanUpgradeClickListener(panLayout, this, 0))
            panView.findViewById<View>(R.id.btn_submit).setOnClickListener(PanUpgradeClickListener(panLayout, this, 1))
            panDialog = AlertDialog.Builder(this).setCancelable(false).setView(panView).create()
        }
        panDialog?.show()
    }

    fun dismissPanDialog() {
        if (panDialog?.isShowing == true) panDialog?.dismiss()
    }

    /**
     * Gets a captcha token; the handler keeps it in panNumber and, for the Aadhaar flow
     * (isAadhaar), sends the Aadhaar upgrade with the consent of consentBox.
     */
    fun verifyCaptcha(consentBox: CheckBox?, isAadhaar: Boolean) {
        GoogleCaptchaVerification.verifyCaptcha(
            lifecycleScope, true, this, true,
            UpgradeProfileActivity::class.simpleName,
            AadhaarUpgradeCaptchaHandler(this, isAadhaar, consentBox)
        )
    }

    /** The upgrade is done: the caller that asked for a result learns of it before the screen closes. */
    fun buildPostUpgradeData() {
        setResult(Activity.RESULT_OK, Intent().putExtra("isProfileUpgraded", true))
    }

    /** The error dialogs this screen raises close it when acknowledged. */
    override fun okClicked() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 106: the Aadhaar OTP onboarding verified the number entered in the Aadhaar dialog.
        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            aadhaarDialog?.dismiss()
            binding.subtitleText.visibility = View.GONE
            if (aadhaarNumber.isNotEmpty()) binding.codeInput.setText(aadhaarNumber)
        }
    }

    /**
     * Posts the profile request (requester, MPIN as authValue, segment MER) to initiate-upgrade-mer
     * (kind 12) or enquire-upgrade-mer (kind 13); ResponseHandler hands the result to viewModel.
     */
    fun send(viewModel: Any, kind: Int, enquiry: Boolean) {
        val request = NetworkRequest.Builder.RequestHelper().baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build()
        val apiService = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, true)
        val requestDto = UpgradeProfileRequestDto(
            Requester("MER", PrefsHelper.getNumber(), PrefsHelper.getUpdatedRefNo()), enterMpin, "MER"
        )
        val body = Gson().toJson(requestDto).toRequestBody("application/json".toMediaTypeOrNull())
        val contentId = "AN" + SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH).format(Date())
        val token = PrefsHelper.getDecryptedPref("session_token", "")
        val callback = ResponseHandler(viewModel, kind)
        val response = if (enquiry) {
            apiService.enquireUpgradeMerchant(contentId, "MER", token, body).compose(RxUtils.compose()).map { it.data }
        } else {
            apiService.initiateUpgradeMerchant(contentId, "MER", token, body).compose(RxUtils.compose()).map { it.data }
        }
        disposables.add(
            response.subscribe(
                ConsumerAdapter(ResultCallbackLambda(callback, 3), 23),
                ConsumerAdapter(ResultCallbackLambda(callback, 4), 24)
            )
        )
    }

    companion object {
        /** Asks whether the accepted upgrade has settled; UpgradeProfileObserver polls again while it is pending. */
        @JvmStatic
        fun requestEnquiry(activity: UpgradeProfileActivity) {
            activity.send(activity.mUpgradeEnquiryViewModel, 13, true)
        }

        /** The delayed enquiry poll; nothing runs once the screen is gone. */
        @JvmStatic
        fun runDelayedTask(activity: UpgradeProfileActivity?) {
            if (activity != null && !activity.isFinishing) requestEnquiry(activity)
        }

        /** An upgrade request failed: an expired session logs out, any other error is shown. */
        @JvmStatic
        fun showErrorDialog(activity: UpgradeProfileActivity, error: ErrorDto) {
            activity.dismissProgress()
            if (error.errorCode == 999998) {
                activity.logoutAndClearIdentity()
            } else {
                DialogUtils2.showTitledDialog(
                    activity, error.message ?: activity.getString(R.string.something_went_wrong_please_try),
                    "Error", false, activity
                )
            }
        }
    }
}
