/*
 * Shows a merchant's existing profile as read-only fields and runs the upgrade flow from it:
 * adding a PAN in one dialog, upgrading Aadhaar with an auth-mode choice in another, and
 * submitting the upgrade. A Done click sets submitRequested and submits UpgradeProfileDetailsTask
 * on the shared executor. The @Subscribe handler onUpgradeDetailsResponse then starts
 * UpgradeEnquiryTask, and onUpgradeEnquiryResponse re-polls on a pending code up to maxRetryCount
 * times before it shows limit, confirm or error dialogs. A separate chain of screens runs through
 * request codes 106, 107 and 108 in onActivityResult, and it updates merchantProfile,
 * aadhaarVerified and the shown values. The binding exists only between onCreateView and
 * onDestroyView, and customLayout must be built in onViewCreated before anything reads it.
 */
package app.onboarding2

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.pridelor.promoter.activity.BoardMerchantActivity
import com.pridelor.promoter.activity.GarroRoActivity
import com.pridelor.promoter.profileedit.CommonResponseDTO
import com.pridelor.promoter.upgradeProfile.EnterConsentOtpActivity
import com.pridelor.promoter.upgradeProfile.MerchantProfile
import com.pridelor.promoter.upgradeProfile.UpgradeAadhaarResponseDto
import com.pridelor.promoter.upgradeProfile.UpgradeEnquiryResponseDto
import com.pridelor.promoter.upgradeProfile.UpgradeProfileDetailsDto
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.data.ErrorDto
import com.ralbevex.onboarding.model.AadhaarOtpDataModel
import com.ralbevex.onboarding.ui.OnBoardingActivity
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.GoogleCaptchaVerification
import com.ralbevex.onboarding.viewmodel.TimeOutViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import app.binding.ActivityCommissionDetailsBinding
import app.binding.MultiLayoutBinding2
import app.binding2.CheckboxFormBinding
import com.zalmevex.apblib.util.MainThreadHolder
import app.bridge3.AppUtil
import app.bridge3.ExecutorHolder
import app.datepicker.DatePickerUtils
import app.log.DialogUtils2
import session.SessionManager
import analytics.AppHelpers
import app.onboarding.RadioCheckListener2
import app.handlers.ViewTouchHandler
import app.clicks.ClickHandler
import app.reports.DateFieldClickListener
import app.calviren.DispatchRunnable
import app.onboarding2.DismissClickListener
import app.onboarding3.UpgradeEnquiryTask
import app.onboarding3.UpgradeProfileDetailsTask
import org.greenrobot.eventbus.Subscribe
import app.events.OtpGeneratedEvent

class UpgradeMerchantProfileFragment : Fragment(), View.OnClickListener {
    /**
     * Read from the "profile" argument in onCreate. When it is null, the form stays empty and the
     * layout's own visibility holds. Result 107 writes the current PAN and Aadhaar values back
     * into it.
     */
    var merchantProfile: MerchantProfile? = null
    /**
     * This is set by the submit click and cleared once onUpgradeDetailsResponse reads it.
     */
    var submitRequested = false
    /**
     * Set to true only by a successful result 106. It makes the Done click submit even when the
     * PAN and Aadhaar fields still match the profile. It also decides which Aadhaar value result
     * 107 stores.
     */
    var aadhaarVerified = false
    var _binding: ActivityCommissionDetailsBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Reading it outside that window throws
     * because of the !! on the backing field.
     */
    val binding: ActivityCommissionDetailsBinding get() = _binding!!
    /**
     * Each dialog is built on its first click and reused after that. A later click only calls show
     * on the stored instance.
     */
    var aadhaarDialog: AlertDialog? = null
    var panDialog: AlertDialog? = null
    /** The PAN dialog's fields, kept while its details wait for the captcha. */
    var panDetails: CheckboxFormBinding? = null
    /**
     * Assigned in onViewCreated before the profile is filled. setBiometricDate and the Aadhaar
     * click both read it, so neither may run before onViewCreated.
     */
    lateinit var customLayout: MultiLayoutBinding2
    var pendingValue = ""
    /**
     * Starts empty. When it is non-empty, it replaces the shown Aadhaar after result 106 and
     * becomes merchantProfile.maskedAadhaar after result 107. It is also the first value in the
     * AadhaarOtpDataModel built in onUpgradeAadhaarResponse.
     */
    var aadhaarNumber = ""
    /**
     * Labels for the Aadhaar dialog's radio buttons. onViewCreated uses it to choose between
     * hiding the upgrade link and filling the radio group.
     */
    var docModeList: ArrayList<String>? = null
    /**
     * Set to "BIOMETRIC" by setBiometricDate when that method preselects the matching radio
     * button.
     */
    var selectedAuthMode: String? = null
    @JvmField
    var biometricDate: String? = null
    var isDisabilityConsent = false
    /**
     * retryAttempt goes back to 1 each time enquiry polling starts. maxRetryCount and
     * retryDuration (in seconds) are overwritten from the details response before the enquiry task
     * is submitted.
     */
    var retryAttempt = 1
    var maxRetryCount = 10
    var retryDuration = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an arguments bundle, every field keeps its default and the form is left empty.
        val args = arguments
        if (args != null) {
            // The list is replaced only when the key holds a non-null list, so a missing key
            // leaves docModeList null.
            if (args.getStringArrayList("AadhaarDocModeList") != null) {
                docModeList = args.getStringArrayList("AadhaarDocModeList")
            }
            // The cast is to a nullable type, so a missing "profile" key gives a null
            // merchantProfile rather than an exception.
            merchantProfile = args.getSerializable("profile") as MerchantProfile?
            if (args.containsKey("isMandateDisabilityConsent")) {
                isDisabilityConsent =
                    args.getBoolean("isMandateDisabilityConsent", false)
            }
            if (args.containsKey("biometricType") && args.getString("biometricType") != null) {
                args.getString("biometricType")
            }
        }
    }

    /**
     * Finds a child view of [root] and fails with the missing view's resource name when it is absent.
     */
    private fun <T : View> findRequiredView(root: View, id: Int): T {
        return ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This registration is paired with the unregister in onDestroyView. It is also dropped
        // while the consent OTP screen is open and restored when result 107 arrives.
        MainThreadHolder.register(this)
        val view =
            inflater.inflate(R.layout.fragment_upgrade_merchant_profile, container, false)
        // The binding is built by hand from view ids. Any missing id fails in findRequiredView
        // with its resource name, so the layout ids and the constructor's argument order must stay
        // in step. The root scroll view fills two of the slots.
        _binding = ActivityCommissionDetailsBinding(
            view as ScrollView,
            findRequiredView(view, R.id.btn_done),
            findRequiredView(view, R.id.businessAddress),
            findRequiredView(view, R.id.et_aadhaar),
            findRequiredView(view, R.id.etBusinessAddress),
            findRequiredView(view, R.id.et_pan),
            findRequiredView(view, R.id.et_permanentzipcode),
            findRequiredView(view, R.id.et_shop_company_category),
            findRequiredView(view, R.id.et_shop_company_name),
            findRequiredView(view, R.id.et_signup_first_name),
            findRequiredView(view, R.id.et_signup_last_name),
            findRequiredView(view, R.id.inputLayoutAadhaar),
            findRequiredView(view, R.id.input_layout_last_name),
            findRequiredView(view, R.id.input_layout_name),
            findRequiredView(view, R.id.input_layout_shop),
            findRequiredView(view, R.id.input_layout_shop_category),
            findRequiredView(view, R.id.llAadhaar),
            findRequiredView(view, R.id.permanentZipCode),
            findRequiredView(view, R.id.rl_container_cross),
            view as ScrollView,
            findRequiredView(view, R.id.til_pan),
            findRequiredView(view, R.id.tvAddPan),
            findRequiredView(view, R.id.tvUpgradeAadhaar)
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.unregister(this)
        // Clearing the backing field releases the view tree. Any later read of binding throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All seven profile fields are display-only, so they are disabled before values are
        // written into them below.
        binding.etFirstName.isEnabled = false
        binding.etLastName.isEnabled = false
        binding.etAadhaar.isEnabled = false
        binding.etBusinessCategory.isEnabled = false
        binding.etBusinessName.isEnabled = false
        binding.etBusinessAddress.isEnabled = false
        binding.etPinCode.isEnabled = false
        // The Aadhaar dialog's view is inflated once per view creation with no parent, so it can
        // become dialog content. The same instance is reused every time the dialog opens.
        val aadhaarDialogView = layoutInflater.inflate(
            R.layout.layout_upgrade_aadhaar_dialog_view_promoter,
            null,
            false
        )
        val btnModify = findRequiredView<TextView>(aadhaarDialogView, R.id.btn_edit)
        val btnSubmit = findRequiredView<TextView>(aadhaarDialogView, R.id.btn_generate_otp)
        val consent = findRequiredView<CheckBox>(
            aadhaarDialogView,
            R.id.cb_consent_disability_upgrade_prom_aadhar
        )
        val aadhaarUpgrade =
            findRequiredView<ConstraintLayout>(aadhaarDialogView, R.id.cl_aadhaar)
        val aadhaar = findRequiredView<SecureInputView>(aadhaarDialogView, R.id.et_aadhaar_upgrade)
        val aadhaarIcon = findRequiredView<ImageButton>(aadhaarDialogView, R.id.ib_aadhaar)
        val aadhaarClose = findRequiredView<ImageView>(aadhaarDialogView, R.id.iv_dialog_close)
        val authGroup = findRequiredView<RadioGroup>(aadhaarDialogView, R.id.radio_group)
        val tilAadhaar = findRequiredView<TextInputLayout>(aadhaarDialogView, R.id.til_aadhaar_layout)
        val aadhaarUpgradeHeader = findRequiredView<TextView>(aadhaarDialogView, R.id.tv_aadhaar_label)
        val aadhaarUpgradeQues =
            findRequiredView<TextView>(aadhaarDialogView, R.id.tv_how_to_generate_vid)
        val tvTile = findRequiredView<TextView>(aadhaarDialogView, R.id.tv_title)
        val tvTileDescription = findRequiredView<TextView>(aadhaarDialogView, R.id.tv_yellow_bg)
        val tvAuthGroup = findRequiredView<TextView>(aadhaarDialogView, R.id.txt_radio_group_header)
        customLayout = MultiLayoutBinding2(
            aadhaarDialogView as ConstraintLayout,
            btnModify,
            btnSubmit,
            consent,
            aadhaarUpgrade,
            aadhaar,
            aadhaarIcon,
            aadhaarClose,
            authGroup,
            tilAadhaar,
            aadhaarUpgradeHeader,
            aadhaarUpgradeQues,
            tvTile,
            tvTileDescription,
            tvAuthGroup
        )
        // The host must be a BoardMerchantActivity or absent, because this cast throws for any
        // other activity type. The title is set only when an action bar exists.
        val activity = activity as BoardMerchantActivity?
        if (activity?.getSupportActionBar() != null) {
            activity.supportActionBar!!.setTitle(resources.getString(R.string.upgrade_merchant))
        }
        // This fragment is the single click listener for these three views, and onClick dispatches
        // on the view id.
        binding.tvUpgradeAadhaar.setOnClickListener(this)
        binding.etAdd.setOnClickListener(this)
        binding.btnDone.setOnClickListener(this)
        if (merchantProfile != null) {
            (binding.etFirstName as SecureInputView).setText(merchantProfile!!.firstName)
            (binding.etLastName as SecureInputView).setText(merchantProfile!!.lastName)
            val pan = merchantProfile!!.pan
            // When the profile already has a PAN, it is shown and the add-PAN link is hidden. The
            // category switch below may show that link again.
            if (pan != null && pan.isNotEmpty()) {
                (binding.etPanCardNumber as SecureInputView).setText(merchantProfile!!.pan)
                binding.etAdd.setVisibility(View.GONE)
            }
            (binding.etAadhaar as SecureInputView).setText(merchantProfile!!.maskedAadhaar)
            (binding.etBusinessName as SecureInputView).setText(merchantProfile!!.shop_name)
            (binding.etBusinessCategory as SecureInputView).setText(
                merchantProfile!!.merTradeVal5 + " \u203a " + merchantProfile!!.merTradeVal6
            )
            // Address parts are joined with spaces and null parts are skipped. For example, "12
            // Main", null and "City" give "12 Main City".
            val address = StringBuffer()
            if (merchantProfile!!.txtCustAdrAdd1 != null) address.append(merchantProfile!!.txtCustAdrAdd1)
            if (merchantProfile!!.txtCustAdrAdd2 != null) address.append(" " + merchantProfile!!.txtCustAdrAdd2)
            if (merchantProfile!!.txtCustAdrAdd3 != null) address.append(" " + merchantProfile!!.txtCustAdrAdd3)
            (binding.etBusinessAddress as SecureInputView).setText(address.toString())
            (binding.etPinCode as SecureInputView).setText(merchantProfile!!.txt_cust_zip)
            // A null list changes nothing here. An empty list, or a list holding only one empty
            // string, hides the upgrade link. Any other list shows the radio header and adds one
            // radio button per entry to the dialog's group.
            val docList = docModeList
            if (docList != null) {
                if (!docList.isEmpty()) {
                    if (docList.size == 1 && docList[0].isEmpty()) {
                        binding.tvUpgradeAadhaar.setVisibility(View.GONE)
                    } else {
                        customLayout.statusText.setVisibility(View.VISIBLE)
                        AppUtils.addRadioButtons(
                            requireContext(),
                            customLayout.secondaryInput as RadioGroup,
                            docList
                        )
                    }
                } else binding.tvUpgradeAadhaar.setVisibility(View.GONE)
            }
            // This switch runs after the doc-mode step, so it overrides that step's visibility.
            // For example, an empty list hides the upgrade link, but category 30308 shows it
            // again. Codes not listed here, including unlisted products under 30186, keep whatever
            // visibility was set earlier.
            when (merchantProfile!!.cod_category) {
                30186 -> when (merchantProfile!!.cod_prod) {
                    "3010" -> {
                        binding.tvUpgradeAadhaar.setVisibility(View.VISIBLE)
                        binding.etAdd.setVisibility(View.GONE)
                    }

                    "3011" -> {
                        binding.tvUpgradeAadhaar.setVisibility(View.VISIBLE)
                        binding.etAdd.setVisibility(View.VISIBLE)
                    }

                    "3012" -> {
                        binding.tvUpgradeAadhaar.setVisibility(View.GONE)
                        binding.etAdd.setVisibility(View.VISIBLE)
                        // setBiometricDate runs after both links are set, so it can show the
                        // upgrade link again when no biometric date exists and the radio group is
                        // visible.
                        setBiometricDate(merchantProfile!!.onbDetails)
                    }

                    "3013" -> {
                        binding.tvUpgradeAadhaar.setVisibility(View.GONE)
                        binding.etAdd.setVisibility(View.GONE)
                        setBiometricDate(merchantProfile!!.onbDetails)
                    }

                    "3014" -> {
                        binding.tvUpgradeAadhaar.setVisibility(View.GONE)
                        binding.etAdd.setVisibility(View.GONE)
                    }

                    "3005" -> {
                        // For this product, the add-PAN link shows only when the PAN field is
                        // blank. Whitespace alone counts as blank, and a PAN filled in above hides
                        // the link.
                        if ((binding.etPanCardNumber as SecureInputView).text.toString()
                                .isBlank()
                        ) binding.etAdd.setVisibility(
                            View.VISIBLE
                        ) else binding.etAdd.setVisibility(View.GONE)
                        binding.tvUpgradeAadhaar.setVisibility(View.VISIBLE)
                    }
                }

                30308 -> {
                    binding.tvUpgradeAadhaar.setVisibility(View.VISIBLE)
                    binding.etAdd.setVisibility(View.GONE)
                }

                30309 -> {
                    binding.tvUpgradeAadhaar.setVisibility(View.VISIBLE)
                    binding.etAdd.setVisibility(View.VISIBLE)
                }

                // These two categories follow the same pattern as products 3012 and 3013 above:
                // the upgrade link is hidden, and the biometric check may show it again.
                30310 -> {
                    binding.tvUpgradeAadhaar.setVisibility(View.GONE)
                    binding.etAdd.setVisibility(View.VISIBLE)
                    setBiometricDate(merchantProfile!!.onbDetails)
                }

                30311 -> {
                    binding.tvUpgradeAadhaar.setVisibility(View.GONE)
                    binding.etAdd.setVisibility(View.GONE)
                    setBiometricDate(merchantProfile!!.onbDetails)
                }

                30312 -> {
                    binding.tvUpgradeAadhaar.setVisibility(View.GONE)
                    binding.etAdd.setVisibility(View.GONE)
                }

                30333 -> {
                    binding.tvUpgradeAadhaar.setVisibility(View.GONE)
                    binding.etAdd.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * Parses the onboarding-details JSON. Null or empty input does nothing, and text that is not
     * valid JSON makes JSONObject throw JSONException. When no usable biometricDate results, the
     * visibility of the dialog's radio group decides the outcome: if it is visible, the upgrade
     * link is shown and BIOMETRIC is preselected; otherwise the link is hidden.
     */
    fun setBiometricDate(alternateOnboardingDetails: String?) {
        if (alternateOnboardingDetails != null && alternateOnboardingDetails.isNotEmpty()) {
            val onboardingDetailsJson =
                JSONObject(alternateOnboardingDetails)
            if (onboardingDetailsJson.has("biometricDate")) {
                // getString turns any JSON value into text, so a number stored under this key
                // still fills biometricDate.
                biometricDate = onboardingDetailsJson.getString("biometricDate")
            }
            // A date carried over from an earlier call also counts here, because the field is
            // overwritten only when the key is present.
            if (biometricDate == null || biometricDate!!.isEmpty()) {
                if ((customLayout.secondaryInput as RadioGroup).getVisibility() == View.VISIBLE) {
                    binding.tvUpgradeAadhaar.setVisibility(View.VISIBLE)
                    // The children are the buttons added by AppUtils.addRadioButtons. The match
                    // needs the exact text "BIOMETRIC", and only the first match is checked. If
                    // nothing matches, the link is shown with no selection.
                    for (i in 0 until (customLayout.secondaryInput as RadioGroup).childCount) {
                        val childView = (customLayout.secondaryInput as RadioGroup).getChildAt(i)
                        if (childView is RadioButton) {
                            val radioButton = childView
                            if (radioButton.text == "BIOMETRIC") {
                                (customLayout.secondaryInput as RadioGroup).check(radioButton.id)
                                selectedAuthMode = "BIOMETRIC"
                                break
                            }
                        }
                    }
                } else {
                    binding.tvUpgradeAadhaar.setVisibility(View.GONE)
                }
            }
        }
    }


    /**
     * Receives the OTP-generation result. A success that carries a verification token opens the
     * consent OTP screen for request 107. A success without a token only hides the progress
     * dialog. A failure logs an analytics event and shows the response message as a toast.
     */
    @Subscribe
    fun onOtpGeneratedSuccessfully(otpResponse: OtpGeneratedEvent) {
        DialogUtils2.hideProgressDialog()
        val response = otpResponse.response
        if (response.isSuccessful) {
            if (response.isVerificationCodeReceived) {
                val verificationCode = response.verificationToken
                // Unregistered before the OTP screen starts. The handler for request code 107 in
                // onActivityResult registers this fragment again first, whatever the result.
                MainThreadHolder.unregister(this)
                val intent = Intent(
                    activity,
                    EnterConsentOtpActivity::class.java
                )
                // The intent names the target class explicitly and also sets this action string.
                // The token travels under "verCode".
                intent.action = "com.pridelor.promoter.upgradeProfile.EnterConsentOtpActivity"
                intent.putExtra("verCode", verificationCode)
                val activity: BoardMerchantActivity? =
                    getActivity() as BoardMerchantActivity?
                if (activity != null) {
                    // The host's remaining timer milliseconds are forwarded as a long under
                    // "timeRemain". The extra is omitted when there is no BoardMerchantActivity
                    // host or the timer value is null.
                    val timeRemain = activity.timerMillis
                    if (timeRemain != null) intent.putExtra("timeRemain", timeRemain.toLong())
                }
                startActivityForResult(intent, 107)
            }
        } else {
            // Log the failed OTP generation and show its message.
            val bundle = AppHelpers.createBundle(
                "View_Upg_FrUpgMProf_OtpGenIssue_Tst", "eventType",
                "View_Upg_FrUpgMProf_OtpGenIssue_Tst", "eventName"
            )
            // The literal has no spaces, so the replace call leaves the name unchanged. The same
            // pattern repeats for every analytics event in this file.
            val event_name: String =
                "View_Upg_FrUpgMProf_OtpGenIssue_Tst".replace(" ", "_")
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                .logEvent(event_name, bundle)
            AppUtil.showToast(requireContext(), response.messageText)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvAddPan -> {
                val activity: FragmentActivity? = getActivity()
                if (activity != null) {
                    // A mutable holder for the date picker returned below. It is shared with the
                    // DOB field's click listener so that listener can reach the picker created for
                    // this dialog.
                    val dobRef = Ref.ObjectRef<Any?>()
                    val builder = AlertDialog.Builder(activity)
                    val panCardView = layoutInflater.inflate(
                        R.layout.layout_pan_card_details_dialog_view,
                        null,
                        false
                    )
                    val btnSubmit = findRequiredView<TextView>(panCardView, R.id.btn_submit)
                    val cbConsent = findRequiredView<CheckBox>(panCardView, R.id.cb_consent_disability)
                    // The result of this lookup is discarded, so it only asserts that the view
                    // exists. The til_dob lookup below works the same way.
                    findRequiredView<ConstraintLayout>(panCardView, R.id.cl_pan)
                    val etDob = findRequiredView<SecureInputView>(panCardView, R.id.et_dob_on_pan)
                    val etFullName = findRequiredView<SecureInputView>(panCardView, R.id.et_full_name)
                    val etPAN = findRequiredView<SecureInputView>(panCardView, R.id.et_pan)
                    val ibPan = findRequiredView<ImageButton>(panCardView, R.id.ib_pan)
                    val ivClose = findRequiredView<ImageView>(panCardView, R.id.iv_dialog_close)
                    val clRoot = panCardView as ConstraintLayout
                    findRequiredView<TextInputLayout>(panCardView, R.id.til_dob)
                    val tilFullName = findRequiredView<TextInputLayout>(panCardView, R.id.til_full_name)
                    val tilPan = findRequiredView<TextInputLayout>(panCardView, R.id.til_pan)
                    val tvTitle = findRequiredView<TextView>(panCardView, R.id.tv_title)
                    val tvDesc = findRequiredView<TextView>(panCardView, R.id.tv_yellow_bg)
                    // The form binding is built positionally from the dialog views. The trailing 0
                    // is passed as is.
                    val panUpgLayout = CheckboxFormBinding(
                        clRoot,
                        btnSubmit,
                        cbConsent,
                        etDob,
                        etFullName,
                        etPAN,
                        ibPan,
                        ivClose,
                        tilFullName,
                        tilPan,
                        tvTitle,
                        tvDesc,
                        0
                    )
                    // A non-cancelable dialog ignores back presses and outside taps, so it closes
                    // only through its own buttons' listeners.
                    builder.setCancelable(false)
                    builder.setView(clRoot)
                    // The picker writes dates in day/month/year form, for example 05/03/1990. Its
                    // return value goes into dobRef.
                    dobRef.element = DatePickerUtils.showAdultDobPicker(
                        requireContext(),
                        etDob,
                        SimpleDateFormat("dd/MM/yyyy")
                    )
                    // Input is upper-cased and capped at 10 characters. This is the exact length
                    // that isValidPan's pattern accepts.
                    etPAN.setFilters(
                        arrayOf<InputFilter>(
                            InputFilter.AllCaps(),
                            InputFilter.LengthFilter(10)
                        )
                    )
                    ibPan.setOnTouchListener(ViewTouchHandler(panUpgLayout, 6))
                    // The full-name and PAN fields each get a TextValidationWatcher bound to the
                    // same form, through the two constructor argument orders shown.
                    etFullName.addTextChangedListener(
                        TextValidationWatcher(
                            panUpgLayout,
                            this
                        )
                    )
                    etPAN.addTextChangedListener(TextValidationWatcher(this, panUpgLayout))
                    // The close icon and the submit button share one listener class. The last
                    // argument, 0 or 1, tells them apart.
                    ivClose.setOnClickListener(PanUpgradeClickListener(panUpgLayout, this, 0))
                    etDob.setOnClickListener(DateFieldClickListener(2, dobRef))
                    btnSubmit.setOnClickListener(PanUpgradeClickListener(panUpgLayout, this, 1))
                    // The dialog is created only on the first click. Later clicks show the
                    // instance stored then.
                    if (panDialog == null) panDialog = builder.create()
                    panDialog?.show()
                }
            }

            R.id.tvUpgradeAadhaar -> {
                val activity: FragmentActivity? = getActivity()
                if (activity != null) {
                    // The dialog input is seeded with the Aadhaar currently shown on the form.
                    val aadhaarText = (binding.etAadhaar as SecureInputView).text.toString()
                    val dialogBuilder =
                        AlertDialog.Builder(activity)
                    dialogBuilder.setCancelable(false)
                    (customLayout.contentView as SecureInputView).setText(aadhaarText)
                    (customLayout.contentView as SecureInputView).setEnabled(false)
                    dialogBuilder.setView(customLayout.root)
                    (customLayout.contentView as SecureInputView).setEnabled(true)
                    (customLayout.scrollView as TextInputLayout).setEndIconVisible(true)
                    // The detail text and the icon view both use UidaiVidClickListener, told apart
                    // by mode 0 or 1.
                    customLayout.detailText.setOnClickListener(
                        UidaiVidClickListener(
                            this,
                            0
                        )
                    )
                    (customLayout.cardView as ImageButton?)?.setOnTouchListener(ViewTouchHandler(this, 5))
                    (customLayout.secondaryInput as RadioGroup).setOnCheckedChangeListener(
                        RadioCheckListener2(
                            this,
                            5
                        )
                    )
                    customLayout.iconView.setOnClickListener(UidaiVidClickListener(this, 1))
                    customLayout.subtitleText.setOnClickListener(ClickHandler(18, this, activity))
                    if (aadhaarDialog == null) aadhaarDialog = dialogBuilder.create()
                    (customLayout.secondaryInput as RadioGroup).clearCheck()
                    aadhaarDialog?.show()
                }
            }

            R.id.btn_done -> {
                // Nothing happens only when the PAN text equals the profile's PAN, the Aadhaar
                // text equals the profile's masked Aadhaar, and no Aadhaar verification has
                // happened. Any change, a verified Aadhaar or a null profile (its pan reads as
                // null and never equals the text) leads to a submit.
                if (((merchantProfile?.pan == (binding.etPanCardNumber as SecureInputView).text.toString())
                            && ((merchantProfile?.maskedAadhaar == (binding.etAadhaar as SecureInputView).text.toString()) && !aadhaarVerified)) == false
                ) {
                    val bundle = AppHelpers.createBundle(
                        "Click_Upg_FrgUpgMerProf_Submit_Btn", "eventType",
                        "Click_Upg_FrgUpgMerProf_Submit_Btn", "eventName"
                    )
                    val event_name: String =
                        "Click_Upg_FrgUpgMerProf_Submit_Btn".replace(" ", "_")
                    bundle.putString("version_name", "25.9.36")
                    AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, event_name, bundle)
                    // Set before the task is submitted so that onUpgradeDetailsResponse goes on to
                    // start the enquiry. A details response that arrives with the flag clear only
                    // dismisses the PAN dialog.
                    submitRequested = true
                    DialogUtils2.showProgressDialog(activity)
                    // The details task runs on the shared executor with the arguments shown. The
                    // progress dialog stays up until a response handler hides it.
                    ExecutorHolder.executor.submit(
                        UpgradeProfileDetailsTask(
                            true,
                            null,
                            null,
                            null
                        )
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of the onboarding screen started from onUpgradeAadhaarResponse. On success,
            // the Aadhaar dialog closes, the upgrade link disappears and aadhaarVerified becomes
            // true, which later lets Done submit unchanged fields.
            106 ->
                if (resultCode == Activity.RESULT_OK) {
                    aadhaarDialog?.dismiss()
                    (binding.tvUpgradeAadhaar as TextView).setVisibility(View.GONE)
                    aadhaarVerified = true
                    if (aadhaarNumber.isNotEmpty()) {
                        (binding.etAadhaar as SecureInputView).setText(aadhaarNumber)
                    }
                }

            // Result of the consent OTP screen. Registration is restored before the result code is
            // checked, so it returns even when the user backs out.
            107 -> {
                MainThreadHolder.register(this)
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        val consentId = data.getStringExtra("consentId")
                        val timeRemaining = data.getLongExtra("timeRemain", 0L)
                        if (merchantProfile != null) {
                            merchantProfile!!.pan =
                                (binding.etPanCardNumber as SecureInputView).text.toString()
                            // The text shown on the form is stored only when no Aadhaar number was
                            // captured and no verification took place. Otherwise aadhaarNumber is
                            // stored.
                            if (aadhaarNumber.isEmpty() && !aadhaarVerified) {
                                merchantProfile!!.maskedAadhaar =
                                    (binding.etAadhaar as SecureInputView).text.toString()
                            } else merchantProfile!!.maskedAadhaar = aadhaarNumber
                        }
                        val intent = Intent(
                            activity, OnBoardingActivity::class.java
                        )
                        val bundle = Bundle()
                        bundle.putString("whichFlow", "upgrade_profile_settlement")
                        bundle.putString("useCase", "UPGRADE")
                        bundle.putString("sessionToken", SessionManager.getSessionToken())
                        // The stored timeout message is cleared before each onboarding launch;
                        // result 106's launch does the same.
                        SessionManager.saveValue(
                            "sessionTimeoutMessage",
                            null
                        )
                        intent.putExtras(bundle)
                        // Its outcome comes back under request code 108 below.
                        startActivityForResult(intent, 108)
                    }
                }
            }

            // Result of the settlement onboarding screen. Missing keys in the "result" bundle read
            // as empty strings.
            108 -> if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val resultBundle = data.getBundleExtra("result")
                    if (resultBundle != null) {
                        val errorCode: String = resultBundle.getString("errorCode", "")
                        val title: String = resultBundle.getString("title", "")
                        val errorMessage: String = resultBundle.getString("errorMessage", "")
                        // Error code ONB011 shows the message with a single "LINK QR" button
                        // handled by GarroRoDialogListener mode 0. setCancelable is applied to the
                        // dialog after it is shown.
                        if (errorCode == "ONB011") {
                            val activity: FragmentActivity? = getActivity()
                            if (activity != null) {
                                val listener: DialogInterface.OnClickListener = GarroRoDialogListener(
                                    this, activity, 0)
                                AlertDialog.Builder(activity)
                                    .setTitle("")
                                    .setMessage(errorMessage)
                                    .setPositiveButton(
                                        "LINK QR", listener
                                    )
                                    .show()
                                    .setCancelable(false)
                            }
                        } else {
                            // Every other error code, including an empty one, shows a generic
                            // error dialog wired to GarroRoDialogListener mode 1.
                            val activity: FragmentActivity? = getActivity()
                            if (activity != null) {
                                DialogUtils2.showErrorDialog(
                                    activity, GarroRoDialogListener
                                        (this, activity, 1), errorMessage, false
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen-view event is logged on every resume, so returning from each child screen
        // logs it again.
        val bundle = AppHelpers.createBundle(
            "View_Upgrade_FrgUpgMerProfile_Screen", "eventType",
            "View_Upgrade_FrgUpgMerProfile_Screen", "eventName"
        )
        val event_name: String =
            "View_Upgrade_FrgUpgMerProfile_Screen".replace(" ", "_")
        bundle.putString("version_name", "25.9.36")
        AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, event_name, bundle)
    }

    /**
     * Receives the Aadhaar upgrade result. A success with data opens the onboarding screen for
     * request 106. A success without data only hides the progress dialog. A failure shows the
     * joined error text in a dialog and logs an event.
     */
    @Subscribe
    fun onUpgradeAadhaarResponse(response: UpgradeAadhaarResponseDto) {
        DialogUtils2.hideProgressDialog()
        val responseDTO = response.responseDTO
        if (responseDTO != null) {
            if (responseDTO.isSuccessful()) {
                if (responseDTO.data != null) {
                    // Only the Aadhaar number and the current PAN text are filled; the remaining
                    // six fields are empty strings.
                    val aadhaarOtpModel = AadhaarOtpDataModel(
                        aadhaarNumber,
                        (binding.etPanCardNumber as SecureInputView).text.toString(),
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    val intent = Intent(activity, OnBoardingActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("aadhaarOtpModel", aadhaarOtpModel)
                    bundle.putString("whichFlow", "upgrade_profile")
                    bundle.putString("useCase", "UPGRADE")
                    bundle.putString("sessionToken", SessionManager.getSessionToken())
                    SessionManager.saveValue("sessionTimeoutMessage", null)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 106)
                }
            } else {
                var errorMessage: String? = null
                val errorList: List<ErrorDto>? = responseDTO.errors
                if (errorList != null) {
                    if (errorList.isNotEmpty()) {
                        // Error descriptions are joined with newlines; for example, "A" and "B"
                        // give "A\nB". The list is checked for emptiness first because reduce
                        // throws on an empty list.
                        errorMessage = errorList.map { obj: ErrorDto -> obj.description }
                            .reduce { joined, description -> joined + '\n' + description }
                    }
                }
                // Fallback order: the joined errors, then the meta description, then "" when meta
                // or its description is null. An empty result becomes the generic text on the next
                // line.
                if (errorMessage == null) errorMessage = responseDTO.meta?.description ?: ""
                val dialogMessage = if (errorMessage.isEmpty()) "Something went wrong !!" else errorMessage
                DialogUtils2.showErrorDialog(activity, DismissClickListener(10), dialogMessage, false)
                val bundle = Bundle()
                val event_name: String =
                    "View_Upg_FrUpgMProf_UpgAadhaarIssue_Dlg".replace(" ", "_")
                bundle.putString("version_name", "25.9.36")
                AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, event_name, bundle)
            }
        }
    }

    /**
     * Handles the details response for both the Done submit and the other callers. The progress
     * dialog is hidden first in every case, then success, failure and a missing responseDTO are
     * each handled separately.
     */
    @Subscribe
    fun onUpgradeDetailsResponse(response: UpgradeProfileDetailsDto) {
        DialogUtils2.hideProgressDialog()
        if (response.responseDTO != null) {
            if (response.responseDTO!!.isSuccessful()) {
                val profileDto = response.responseDTO!!.data
                if (profileDto != null) {
                    // Both retry settings are read with !!, so a successful response must carry
                    // them. They take effect for the enquiry polling that may start next.
                    maxRetryCount = profileDto.maxRetryCount!!
                    retryDuration = profileDto.retryDuration!!
                    // The flag is consumed here, so a repeated details response does not start a
                    // second polling run.
                    if (submitRequested) {
                        submitRequested = false
                        retryAttempt = 1
                        DialogUtils2.showProgressDialog(activity)
                        ExecutorHolder.executor.submit(UpgradeEnquiryTask())
                    } else dismissPanDialog()
                } else { // Successful response without data: show the meta description
                    if (response.responseDTO!!.meta != null && response.responseDTO!!.data == null) {
                        val description = response.responseDTO!!.meta?.description
                        DialogUtils2.showErrorDialog(
                            activity,
                            DialogActionListener(this, 0),
                            description,
                            false
                        )
                    }
                }
            } else {
                // On failure, the host's timeout timer stops. The TimeOutViewModel is fetched from
                // the activity-scoped provider on first use and cached on the activity.
                val activity: BoardMerchantActivity? =
                    getActivity() as BoardMerchantActivity?
                if (activity != null) {
                    if (activity.timeOutViewModel == null) activity.timeOutViewModel = ViewModelProvider(activity)
                        .get(TimeOutViewModel::class.java)
                    activity.timeOutViewModel!!.stopTimer(false)
                }
                val errorList: List<ErrorDto>? = response.responseDTO!!.errors
                var errorMessage: String? = null
                if (errorList != null) {
                    if (errorList.size > 0) {
                        errorMessage = errorList.map { obj: ErrorDto -> obj.description }
                            .reduce { joined, description -> joined + '\n' + description }
                    }
                }
                if (errorMessage == null) errorMessage =
                    response.responseDTO!!.meta?.description ?: ""
                // The same fallback chain as the Aadhaar handler: joined errors, then the meta
                // description, then the generic text when both are empty.
                if (errorMessage.isEmpty()) errorMessage = "Something went wrong !!"
                DialogUtils2.showErrorDialog(
                    activity, DialogActionListener(
                        this, 1
                    ), errorMessage, false
                )
                val bundle = Bundle()
                val event_name: String
                event_name = "View_Upg_FrUpgMProf_UpgDetailIssue_Dlg".replace(" ", "_")
                bundle.putString("version_name", "25.9.36")
                AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, event_name, bundle)
            }
        }
        // This check runs on its own after the branch above. A missing responseDTO stops the
        // timer, logs an event and shows the wrapper's own description.
        if (response.responseDTO == null) {
            val activity: BoardMerchantActivity? =
                getActivity() as BoardMerchantActivity?
            if (activity != null) {
                if (activity.timeOutViewModel == null) activity.timeOutViewModel = ViewModelProvider(activity)
                    .get(TimeOutViewModel::class.java)
                activity.timeOutViewModel!!.stopTimer(false)
            }
            val bundle = AppHelpers.createBundle(
                "View_Upg_FrUpgMProf_UpgDetailIssue_Dlg", "eventType",
                "View_Upg_FrUpgMProf_UpgDetailIssue_Dlg", "eventName"
            )
            val event_name: String =
                "View_Upg_FrUpgMProf_UpgDetailIssue_Dlg".replace(" ", "_")
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                .logEvent(event_name, bundle)
            val description = response.getmDescription()
            DialogUtils2.showErrorDialog(
                activity,
                DialogActionListener(this, 2), description, false
            )
        }
    }

    /**
     * Receives each enquiry poll. ONB045 means pending and schedules another poll while attempts
     * remain. ONB028 shows the transaction-limit dialog. Every other response, and ONB045 after
     * the attempts run out, goes to the error handling below and logs an issue event.
     */
    @Subscribe
    fun onUpgradeEnquiryResponse(response: UpgradeEnquiryResponseDto) {
        val responseDTO = response.responseDTO
        if (responseDTO != null) {
            if ((responseDTO.meta?.code == ("ONB045"))) {
                // Enquiry still pending: poll again after the configured delay
                if (retryAttempt <= maxRetryCount) {
                    // With retryAttempt starting at 1 and maxRetryCount at 10, polls are
                    // rescheduled while the counter runs from 1 to 10, giving ten delayed
                    // re-polls. With retryDuration 3, each one waits 3000 ms. The progress dialog
                    // stays open between polls.
                    retryAttempt++
                    Handler().postDelayed(
                        DispatchRunnable(
                            this,
                            7
                        ),
                        (retryDuration * 1000).toLong()
                    )
                    return
                } else {
                    // When the attempts are used up, no return follows. Control falls through to
                    // the generic error handling and issue logging after the ONB028 branch.
                    DialogUtils2.hideProgressDialog()
                }
            } else if (responseDTO.meta?.code == ("ONB028")) {
                // ONB028 ends polling. It stops the host timer and builds the limit dialog from
                // the errors and the limits data.
                DialogUtils2.hideProgressDialog()
                val activity: BoardMerchantActivity? =
                    getActivity() as BoardMerchantActivity?
                if (activity != null) {
                    if (activity.timeOutViewModel == null) activity.timeOutViewModel = ViewModelProvider(activity)
                        .get(TimeOutViewModel::class.java)
                    activity.timeOutViewModel!!.stopTimer(false)
                }
                var reason = ""
                val errors = responseDTO.errors
                if (errors != null) {
                    // Each known step overwrites reason, so the last matching error in the list
                    // wins. A blank description for the linking step gives an empty reason.
                    for (error in errors) {
                        when (error.step) {
                            "PAN" -> reason = "PAN validation has failed and will not be accepted."
                            "PAN_NAME_MATCH" -> reason = "Pan name did not match the provided Name."
                            "AADHAAR_PAN_LINKING_STATUS" -> {
                                reason = error.description.ifBlank { "" }
                            }
                        }
                    }
                }
                val header = reason
                val description: String = responseDTO.meta?.description ?: ""
                val singleTransaction: String
                // Each limit becomes text only when it is non-empty and does not contain "NA"; for
                // example, dailyLimit "5000" gives "Rs 5000/Daily". Despite their names,
                // singleTransaction holds the daily text, dailyTransaction the monthly text and
                // monthlyTransaction the yearly text.
                singleTransaction =
                    if (responseDTO.data?.transactionlimits?.dailyLimit?.isNotEmpty() == true && responseDTO.data?.transactionlimits?.dailyLimit?.contains(
                            "NA"
                        ) == false
                    ) {
                        "Rs " + responseDTO.data?.transactionlimits?.dailyLimit + "/Daily"
                    } else {
                        ""
                    }
                val dailyTransaction: String
                dailyTransaction = if (responseDTO.data?.transactionlimits?.monthlyLimit?.isNotEmpty() == true &&
                    responseDTO.data?.transactionlimits?.monthlyLimit?.contains("NA") == false
                ) "Rs " + responseDTO.data?.transactionlimits?.monthlyLimit + "/Monthly"
                else ""
                val monthlyTransaction: String
                monthlyTransaction =
                    if (responseDTO.data?.transactionlimits?.annualLimit?.isNotEmpty() == true && responseDTO.data?.transactionlimits?.annualLimit?.contains(
                            "NA"
                        ) == false
                    ) {
                        "Rs " + responseDTO.data?.transactionlimits?.annualLimit + "/Yearly"
                    } else {
                    ""
                }
                // The three limit strings are passed in daily, monthly, yearly order. The button
                // text is "LINK QR", and DialogActionListener modes 3 and 4 handle the two
                // actions. The return skips the generic logging below.
                DialogUtils2.showTransactionLimitDialog(
                    header, description, singleTransaction,
                    dailyTransaction, monthlyTransaction, "LINK QR", activity, DialogActionListener(this, 3),
                    DialogActionListener(this, 4)
                )
                return
            }
            // Reached for codes other than ONB045 and ONB028, and for ONB045 once the attempts are
            // exhausted.
            DialogUtils2.hideProgressDialog()
            var errorList: List<String?> = ArrayList()
            val errors = responseDTO.errors
            if (errors != null) {
                if (errors.size > 0) {
                    // Only the codes CB004 and CB005 are kept from the errors, so the branches
                    // below can test for them.
                    errorList = errors.filter { error: CommonResponseDTO.Error ->
                        (error.code == ("CB004")) || (error.code == ("CB005"))
                    }.map { obj: CommonResponseDTO.Error -> obj.code }
                }
            }
            // CB004 is handled before CB005
            if (errorList.contains("CB004")) {
                DialogUtils2.hideProgressDialog()
                val error: CommonResponseDTO.Error? =
                    responseDTO.errors?.firstOrNull { item: CommonResponseDTO.Error ->
                        (item.code == ("CB004"))
                    }
                if (error != null) {
                    val errorMessage = error.description
                    val closeButtonMessage = responseDTO.meta?.description
                    val listener: DialogInterface.OnClickListener = DialogActionListener(this, 5)
                    DialogUtils2.showErrorDialog(activity, listener, errorMessage, false)
                }
            } else if (errorList.contains("CB005")) {
                DialogUtils2.hideProgressDialog()
                val error: CommonResponseDTO.Error? =
                    responseDTO.errors?.firstOrNull { item: CommonResponseDTO.Error ->
                        (item.code == ("CB005"))
                    }
                if (error != null) {
                    val errorMessage = error.description
                    val activity: FragmentActivity? = getActivity()
                    val yesListener: DialogInterface.OnClickListener = DialogActionListener(this, 6)
                    val noListener: DialogInterface.OnClickListener = DialogActionListener(this, 7)
                    // CB005 asks for confirmation. "Confirm" uses DialogActionListener mode 6,
                    // "Cancel" uses mode 7, and the dialog cannot be dismissed otherwise.
                    AlertDialog.Builder(activity)
                        .setTitle("")
                        .setMessage(errorMessage)
                        .setPositiveButton("Confirm", yesListener)
                        .setNegativeButton("Cancel", noListener)
                        .setCancelable(false)
                        .show()
                }
            } else { //error message from the errors array
                var errorMessage: String? = null
                val errorItems = responseDTO.errors
                if (errorItems != null) {
                    if (errorItems.size > 0) {
                        errorMessage =
                            errorItems.map { obj: CommonResponseDTO.Error -> obj.description }
                                .reduce { joined, description -> joined + '\n' + description }
                    }
                }
                //if errorMessage is null, check if Error message is present in Meta
                if (errorMessage == null) {
                    errorMessage = responseDTO.meta?.description ?: ""
                }
                // Unlike the other handlers, there is no generic-text fallback here, so an empty
                // message can reach the dialog.
                val listener: DialogInterface.OnClickListener = DialogActionListener(this, 8)
                DialogUtils2.showErrorDialog(activity, listener, errorMessage, false)
            }
            // Logged for every response that reaches this generic path, whichever dialog was
            // shown.
            val bundle = AppHelpers.createBundle(
                "View_Upg_FrUpgMProf_UpgEnquiryIssue_Dlg", "eventType",
                "View_Upg_FrUpgMProf_UpgEnquiryIssue_Dlg", "eventName"
            )
            val event_name: String =
                "View_Upg_FrUpgMProf_UpgEnquiryIssue_Dlg".replace(" ", "_")
            bundle.putString("version_name", "25.9.36")
            AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, event_name, bundle)
        }
    }

    /**
     * Opens the Link QR screen when the calling app is allowed, then closes this screen.
     */
    fun navigateToGarroRoActivity() {
        // Builds the intent before checking the caller. The Link QR screen starts only when it is
        // allowed, but the PAN dialog is dismissed and the host finished in every case.
        val intent = Intent(activity, GarroRoActivity::class.java)
        val hostActivity = requireActivity()
        // callingPackage is non-null only when the host was started for a result. A null value
        // counts as allowed, as does any name in the list below.
        val packageName = hostActivity.callingPackage
        val eligiblePackages = arrayOf(
            "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
            "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
            "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
        )
        if (packageName == null || eligiblePackages.contains(packageName)) {
            hostActivity.startActivity(intent)
        }
        dismissPanDialog()
        activity?.finish()
    }

    /**
     * Does nothing when the dialog was never built or is not showing.
     */
    fun dismissPanDialog() {
        if (panDialog != null) if (panDialog!!.isShowing) panDialog!!.dismiss()
    }

    /**
     * Logs the proceed click and verifies the captcha before continuing.
     */
    fun onUserClickedOnButton(isFirstClick: Boolean, isSubmitClick: Boolean) {
        // The proceed-click event is logged before the captcha check runs.
        val bundle = AppHelpers.createBundle(
            "Click_Upg_FrgUpgMerProf_Proceed_Btn", "eventType",
            "Click_Upg_FrgUpgMerProf_Proceed_Btn", "eventName"
        )
        val event_name: String =
            "Click_Upg_FrgUpgMerProf_Proceed_Btn".replace(" ", "_")
        bundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
            .logEvent(event_name, bundle)
        // The captcha check runs only while a host activity exists. It uses the view lifecycle's
        // coroutine scope, so the view must also exist at this point. Both click flags travel
        // inside CaptchaEventHandler to the verification callback.
        if (activity != null) {
            GoogleCaptchaVerification.verifyCaptcha(
                viewLifecycleOwner.lifecycleScope, true,
                requireActivity(), false,
                UpgradeMerchantProfileFragment::class.simpleName,
                CaptchaEventHandler(
                    this,
                    isSubmitClick,
                    isFirstClick
                )
            )
        }
    }

    /**
     * The input is upper-cased first, then must be exactly three letters, "P", one letter, four
     * digits and one letter. For example, "abcpd1234e" becomes "ABCPD1234E" and matches, while
     * "ABCDE1234F" fails because its fourth letter is not P.
     */
    fun isValidPan(value: String): Boolean {
        val pan_pattern = Pattern.compile("[A-Z]{3}[P]{1}[A-Z]{1}[0-9]{4}[A-Z]{1}")
        return pan_pattern.matcher(value.uppercase(Locale.getDefault())).matches()
    }
}
