/*
 * Runs a screen where a merchant adds a staff member by entering a name, a 10-digit mobile number
 * and a 6-digit OTP. onCreate inflates the layout, builds the binding and a confirmation bottom
 * sheet, and obtains two view models whose loading and error LiveData it observes; init then
 * attaches the click handlers. Get OTP and Resend OTP both call sendOtp, which checks the name and
 * number before posting sendStaffOtp. Proceed repeats those checks, adds the OTP and consent
 * checks, and posts storeStaff. Both requests decrypt the stored merchant number and session token
 * from prefs and add their Rx subscription to the matching view model's repository.
 */
package com.pridelor.merchant.feature.staff.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import analytics.AppHelpers
import api3.MerchantApiService
import app.auth.session.ServerUrls
import base.BaseUpdateActivity
import app.binding.ActivityCommissionDetailsBinding
import app.binding2.ButtonCardBinding
import app.callbacks4.CallbackConsumer
import app.callbacks4.HttpResponseDataPropertyE
import app.callbacks4.HttpResponseDataPropertyF
import listener.ConfirmListener
import app.core.AppContextHolder
import crypto.CryptoUtils
import app.functional.Function1Bridge
import app.network.response2.ViewCallbackHandler
import app.prefs.PrefsHelper
import app.profile.merchant.CallbackAdapter
import app.staff.ui.RegisterStaffObserver
import app.util4.CommonUtils2
import app.staff.viewmodel.StaffAuxTwoViewModel
import app.staff.viewmodel.StaffDataViewModel
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.staff.model.RegisterStaffMemberRequestDTO
import com.pridelor.merchant.feature.staff.model.SendOtpForStaffRequestDto
import com.facebook.imagepipeline.cache.j
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RegisterStaffActivity : BaseUpdateActivity(), View.OnClickListener, ConfirmListener {
    /**
     * Assigned in onCreate after init runs; dismissBottomSheet reads it only while the dialog is
     * showing, which cannot happen before it is assigned.
     */
    lateinit var bottomSheetBinding: ButtonCardBinding
    /**
     * Nullable, so teardown code reaches it through safe calls; it is created once in onCreate and
     * never replaced.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Owns the repository and the loading and error streams used by the storeStaff request sent
     * from the proceed button.
     */
    lateinit var registerStaffViewModel: StaffAuxTwoViewModel
    /**
     * Owns the repository and the loading and error streams used by sendStaffOtp.
     */
    lateinit var sendOtpStaffViewModel: StaffDataViewModel
    /**
     * Read when Proceed is tapped; if it has not been assigned by then, Kotlin throws
     * UninitializedPropertyAccessException at that read.
     */
    lateinit var verificationToken:String
    /**
     * Built manually in onCreate from views found by id, and must exist before init or any click
     * handler runs.
     */
    lateinit var binding: ActivityCommissionDetailsBinding
    /**
     * onCreate calls this only after binding is assigned, because every line here dereferences it;
     * the bottom sheet's OK button is wired separately in onCreate.
     */
    fun init() {
        binding.imvBack.setOnClickListener(this)
        binding.tvProceedToAddStaff.setOnClickListener(this)
        binding.tvGetOtp.setOnClickListener(this)
        binding.tvResendOtp.setOnClickListener(this)

        binding.cbAddStaffConsent.text = j.f
        binding.tvToolbarTitle.text="manage staff"
    }
    /**
     * Dispatches on the clicked view's id; a null view or an unlisted id matches no branch and
     * does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.imv_back -> {
                logClickEvent("Click_Staff_ActRegisterStaff_Back_Img")
                finish()
            }

            // btn_ok lives in the bottom sheet; cancelling the sheet fires its dismiss listener,
            // which finishes the activity.
            R.id.btn_ok -> {
                logClickEvent("Click_Staff_ActStaff_Dlg_OK_Btn")
                dismissBottomSheet()
            }

            // Checks run in a fixed order: name length 5 to 30, staff number, OTP of exactly 6
            // characters, then consent. The first failure returns before showProgress, so no
            // request is sent and no progress appears.
            R.id.tv_proceed_to_add_staff -> {
                logClickEvent("Click_Staff_ActRegisterStaff_proceed_Btn")
                // Focus is cleared and the keyboard hidden before validation, so error messages
                // are not hidden behind the keyboard.
                currentFocus?.clearFocus()
                CommonUtils2.hideKeyboard(this,binding.tvProceedToAddStaff)

                if (!CommonUtils2.validateLengthRange(
                        binding.staffNameLayout,
                        "Please enter staff member name",
                        "staff member name should be minimum 5 characters",
                        "staff member name should be maximum 30 characters",
                        5,
                        30
                    )
                ) {
                    return
                }

                if (!validateStaffNumber()) {
                    return
                }

                if (!CommonUtils2.validateFixedLength(
                        binding.staffOtpLayout,
                        "Please enter otp",
                        "Please enter valid otp",
                        6
                    )
                ) {
                    return
                }
                if (!binding.cbAddStaffConsent.isChecked) {
                    Toast.makeText(
                        this@RegisterStaffActivity,
                        getString(R.string.accept_t_and_c),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // Progress is shown only once every check has passed; the request below is
                // asynchronous and this branch returns immediately after subscribing.
                showProgress(this@RegisterStaffActivity)

                // If a layout had no edit text, calling toString on the null text would yield the
                // literal string "null".
                val staffNo = binding.staffNumberLayout.editText?.text.toString()
                val staffName = binding.staffNameLayout.editText?.text.toString()
                val otp = binding.staffOtpLayout.editText?.text.toString()
                val token = verificationToken
                val consentGiven = binding.cbAddStaffConsent.isChecked
                // The adapter wraps registerStaffViewModel, so results from this request reach
                // that view model rather than the OTP one.
                val callback = CallbackAdapter(registerStaffViewModel, 13)
                val repository = registerStaffViewModel.repository
                val request = NetworkRequest.Builder.RequestHelper()
                    .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                    .build()
                val apiService = NetworkManager.getInstance()
                    .createMerchantRequest(MerchantApiService::class.java, request, true, true)

                // The merchant number is stored encrypted under "NUMBER" and decrypted with the
                // key and IV from PrefsHelper. Any exception leaves it as an empty string, and the
                // request is still sent.
                val encryptedNumber = PrefsHelper.prefs?.getString("NUMBER", "")
                var merchantNumber = ""
                try {
                    merchantNumber = CryptoUtils.decrypt(encryptedNumber, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                }

                val locale = Locale.ENGLISH
                SimpleDateFormat("ssSSS", locale)
                // Transaction reference: "AN" followed by the current timestamp
                val transactionRef = "AN" + SimpleDateFormat("yyMMddHHmmssSSS", locale).format(Date())
                // Arguments are positional; their order must match the DTO constructor.
                val dto = RegisterStaffMemberRequestDTO(
                    merchantNumber,
                    staffNo,
                    staffName,
                    otp,
                    token,
                    consentGiven,
                    "2.0",
                    transactionRef
                )
                // Two separate ids are generated and passed to storeStaff next to the "RAPP" value
                // and the session token.
                val firstRequestId = CommonUtils2.generateFeSessionId()
                val secondRequestId = CommonUtils2.generateFeSessionId()

                // Decrypted the same way as the merchant number; if decryption fails, an empty
                // token is sent.
                val encryptedSessionToken = PrefsHelper.prefs?.getString("session_token", "")
                var sessionToken = ""
                try {
                    sessionToken = CryptoUtils.decrypt(encryptedSessionToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                }

                // The response passes through the shared RxUtils transformer and is then mapped.
                // Success and error each go to a ViewCallbackHandler built on the same callback,
                // each through its own CallbackConsumer.
                val disposable = apiService.storeStaff("RAPP", firstRequestId, secondRequestId, sessionToken, dto)
                    .compose(RxUtils.compose())
                    .map(Function1Bridge(HttpResponseDataPropertyE, 22))
                    .subscribe(
                        CallbackConsumer(ViewCallbackHandler(callback, 7), 0),
                        CallbackConsumer(ViewCallbackHandler(callback, 8), 1)
                    )
                // Registering the subscription with the view model's repository ties its disposal
                // to that repository rather than to this activity.
                repository.compositeDisposable.add(disposable)
            }

            R.id.tv_get_otp -> {
                logClickEvent("Click_Staff_ActRegStaff_send_otp_Btn")
                sendOtp()
            }

            R.id.tv_resend_otp -> {
                logClickEvent("Click_Staff_ActRegStaff_resend_otp_Btn")
                sendOtp()
            }
        }

    }

    /**
     * Every view is resolved through requireChildView, so a layout missing any of these ids fails
     * here with a NullPointerException that names the resource.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(R.layout.activity_add_verify_staff, null, false)
        val cbAddStaffConsent = requireChildView<CheckBox>(rootView, R.id.cbAddStaffConsent)
        val clTop = requireChildView<ConstraintLayout>(rootView, R.id.cl_top)
        val constraintButtonGetOtp = requireChildView<ConstraintLayout>(rootView, R.id.constraint_button_get_otp)
        val constraintButtonProceed = requireChildView<ConstraintLayout>(rootView, R.id.constraint_button_proceed)
        val etStaffName = requireChildView<SecureInputView>(rootView, R.id.etStaffName)
        val etStaffNumber = requireChildView<SecureInputView>(rootView, R.id.et_staff_number)
        val etStaffOtp = requireChildView<SecureInputView>(rootView, R.id.et_staff_otp)
        val imvBack = requireChildView<ImageView>(rootView, R.id.imv_back)
        val scrollView = requireChildView<NestedScrollView>(rootView, R.id.scroll_view)
        val staffNameLayout = requireChildView<TextInputLayout>(rootView, R.id.staff_name_layout)
        val staffNumberLayout = requireChildView<TextInputLayout>(rootView, R.id.staff_number_layout)
        val staffOtpLayout = requireChildView<TextInputLayout>(rootView, R.id.staff_otp_layout)
        val toolbar = requireChildView<RelativeLayout>(rootView, R.id.toolbar)
        val tvEnter = requireChildView<TextView>(rootView, R.id.tv_enter)
        val tvGetOtp = requireChildView<TextView>(rootView, R.id.tv_get_otp)
        val tvGetOtp1 = requireChildView<TextView>(rootView, R.id.tv_get_otp1)
        val tvProceedToAddStaff = requireChildView<TextView>(rootView, R.id.tv_proceed_to_add_staff)
        val tvResendOtp = requireChildView<TextView>(rootView, R.id.tv_resend_otp)
        val tvStaff = requireChildView<TextView>(rootView, R.id.tv_staff)
        val tvStaffDetails = requireChildView<TextView>(rootView, R.id.tv_staff_details)
        val tvToolbarTitle = requireChildView<TextView>(rootView, R.id.tv_toolbar_title)
        val divider = requireChildView<View>(rootView, R.id.view)
        // The binding constructor takes the views in positional order; the arguments must stay in
        // this order or fields would hold the wrong views.
        binding = ActivityCommissionDetailsBinding(
            rootView as RelativeLayout,
            cbAddStaffConsent, clTop, constraintButtonGetOtp, constraintButtonProceed,
            etStaffName, etStaffNumber, etStaffOtp, imvBack, scrollView,
            staffNameLayout, staffNumberLayout, staffOtpLayout, toolbar,
            tvEnter, tvGetOtp, tvGetOtp1, tvProceedToAddStaff, tvResendOtp,
            tvStaff, tvStaffDetails, tvToolbarTitle, divider
        )
        // This must run before init, because init and the click handlers work on views inside
        // binding.root.
        setContentView(binding.root)

        FirebaseAnalytics.getInstance(AppContextHolder.context()).setCurrentScreen(
            this@RegisterStaffActivity, null,
            "View_AddStaff_ActSendOtpVerStaff_Screen"
        )

        registerStaffViewModel = ViewModelProvider(this).get(StaffAuxTwoViewModel::class.java)
        sendOtpStaffViewModel = ViewModelProvider(this).get(StaffDataViewModel::class.java)
        // Each of the four LiveData streams gets its own RegisterStaffObserver bound to this
        // activity, distinguished by an index.
        sendOtpStaffViewModel.loading.observe(this, RegisterStaffObserver(this,0))
        sendOtpStaffViewModel.errorLiveData.observe(this, RegisterStaffObserver(this,1))
        registerStaffViewModel.loading.observe(this, RegisterStaffObserver(this,2))
        registerStaffViewModel.errorLiveData.observe(this, RegisterStaffObserver(this,3))
        // init runs before the bottom sheet exists, which is fine because init only touches
        // binding.
        init()
        bottomSheetDialog = BottomSheetDialog(this@RegisterStaffActivity, R.style.BottomSheetDialog)
        val bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_staff_dialog, null, false)
        val okButton = requireChildView<Button>(bottomSheetView, R.id.btn_ok)
        val successImage = requireChildView<ImageView>(bottomSheetView, R.id.imgSuccess)
        // The result is discarded; the lookup only makes inflation fail if rl_top is absent.
        requireChildView<ConstraintLayout>(bottomSheetView, R.id.rl_top)
        val longMessage = requireChildView<TextView>(bottomSheetView, R.id.tv_long_msg)
        val userText = requireChildView<TextView>(bottomSheetView, R.id.tv_user)
        bottomSheetBinding = ButtonCardBinding(
            bottomSheetView as ConstraintLayout,
            okButton, successImage, longMessage, userText, 0
        )
        bottomSheetDialog?.setContentView(bottomSheetBinding.root)

        // Set up click listeners
        bottomSheetBinding.actionButton.setOnClickListener(this)

        // Any dismissal, including the cancel in dismissBottomSheet called from onPause, finishes
        // the activity. Backgrounding the screen while the sheet is showing therefore closes it.
        bottomSheetDialog?.setOnDismissListener {
            finish()
        }
        // When the box is checked, its current text is re-parsed as legacy-mode HTML; unchecking
        // leaves the text as it is.
        binding.cbAddStaffConsent.setOnCheckedChangeListener{compoundButton,b->
            if(b)
                compoundButton.text = HtmlCompat.fromHtml(compoundButton.text.toString(),HtmlCompat.FROM_HTML_MODE_LEGACY)

        }
    }

    /**
     * dismissBottomSheet is a no-op unless the sheet is showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissBottomSheet()
    }
    /**
     * Because cancelling triggers the dismiss listener, pausing with the sheet open finishes the
     * activity.
     */
    override fun onPause() {
        super.onPause()
        dismissBottomSheet()
    }
    override fun okClicked(){

    }

    fun dismissBottomSheet(){
        // A null dialog compares as not true, so the block is skipped; the icon's animation is
        // cleared before the dialog is cancelled.
        if (bottomSheetDialog?.isShowing == true) {
            bottomSheetBinding.iconView.clearAnimation()
            bottomSheetDialog?.cancel()
        }
    }

    /**
     * Shared by Get OTP and Resend OTP, so every resend checks the name and number again. The OTP
     * field and the consent box are not checked here.
     */
    fun sendOtp() {
        currentFocus?.clearFocus()
        CommonUtils2.hideKeyboard(this,binding.tvProceedToAddStaff)

        if (!CommonUtils2.validateLengthRange(
                binding.staffNameLayout,
                "Please enter staff member name",
                "staff member name should be minimum 5 characters",
                "staff member name should be maximum 30 characters",
                5,
                30
            )
        ) {
            return
        }

        if (!validateStaffNumber()) {
            return
        }

        showProgress(this@RegisterStaffActivity)

        val staffNo = binding.staffNumberLayout.editText?.text.toString()
        // Results go to sendOtpStaffViewModel, whose loading and error streams are observed
        // separately from the register flow's.
        val callback = CallbackAdapter(sendOtpStaffViewModel, 14)
        val repository = sendOtpStaffViewModel.repository
        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()
        val apiService = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, true)

        val encryptedNumber = PrefsHelper.prefs?.getString("NUMBER", "")
        var merchantNumber = ""
        try {
            merchantNumber = CryptoUtils.decrypt(encryptedNumber, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }

        val locale = Locale.ENGLISH
        SimpleDateFormat("ssSSS", locale)
        // Transaction reference: "AN" followed by the current timestamp
        val transactionRef = "AN" + SimpleDateFormat("yyMMddHHmmssSSS", locale).format(Date())
        // The DTO carries the staff number, the decrypted merchant number, a null field and this
        // call's transaction reference, along with fixed values.
        val dto = SendOtpForStaffRequestDto(
            "1956",
            "MER_ONB",
            transactionRef,
            "001",
            "RAPP",
            staffNo,
            null,
            merchantNumber
        )
        val firstRequestId = CommonUtils2.generateFeSessionId()
        val secondRequestId = CommonUtils2.generateFeSessionId()

        val encryptedSessionToken = PrefsHelper.prefs?.getString("session_token", "")
        var sessionToken = ""
        try {
            sessionToken = CryptoUtils.decrypt(encryptedSessionToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }

        // Unlike storeStaff, both handlers here are wrapped in Function1Bridge rather than
        // CallbackConsumer.
        val disposable = apiService.sendStaffOtp("RAPP", firstRequestId, secondRequestId, sessionToken, dto)
            .compose(RxUtils.compose())
            .map(Function1Bridge(HttpResponseDataPropertyF, 19))
            .subscribe(
                Function1Bridge(ViewCallbackHandler(callback, 9), 24),
                Function1Bridge(ViewCallbackHandler(callback, 10), 25)
            )
        repository.compositeDisposable.add(disposable)
    }
    /**
     * Returns false once the layout's fixed-length check with length 10 fails, or when the first
     * character is not 6, 7, 8 or 9. For example, "5123456789" gets past the length check but
     * fails the prefix check and shows invalid_mob_num.
     */
    fun validateStaffNumber(): Boolean {
        if (!CommonUtils2.validateFixedLength(
                binding.staffNumberLayout,
                "Enter mobile number",
                "Please enter valid mobile number",
                10
            )
        ) {
            return false
        }

        val number = binding.staffNumberLayout.editText?.text.toString()
        // Only the first character is inspected here; the rest of the content is left to the
        // length check above.
        if (!number.startsWith("6")
            && !number.startsWith("7")
            && !number.startsWith("8")
            && !number.startsWith("9")
        ) {
            CommonUtils2.showInputError(
                binding.staffNumberLayout,
                getString(R.string.invalid_mob_num)
            )
            return false
        }
        return true
    }

    /**
     * Builds a bundle through AppHelpers holding the event name, adds the version name, and logs
     * it through FirebaseAnalytics.
     */
    private fun logClickEvent(eventName: String) {
        val bundle = AppHelpers.createBundle(eventName, "eventType", eventName, "eventName")
        // Firebase event names may not contain spaces or dashes
        val firebaseEventName = Regex("[ -]").replace(eventName, "_")
        bundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(firebaseEventName, bundle)
    }

    /**
     * Looks up a descendant of rootView by id and casts it to the requested type. A missing id
     * throws a NullPointerException whose message gives the resource name instead of the number.
     */
    private fun <T : View> requireChildView(rootView: View, id: Int): T =
        ViewBindings.findChildViewById<T>(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
}
