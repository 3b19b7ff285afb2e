/*
 * Collects an employer's registration date, name, mobile number, email and a six-character code,
 * asks the shared view model to send or check codes, and then passes the entered values to the
 * company-details screen. Taps on the email and mobile views send EMAIL_OTP and MOBILE_OTP
 * requests. The item observer reads the reply kind, stores the returned user id and verification
 * flags, and reveals hidden sections. Both submit views run validateAndSubmit: one sends
 * VERIFY_OTP with the stored id, and the other builds the argument bundle and moves on. The max
 * and min counts arrive in the arguments and are passed on unchanged.
 */
package app.employer.profile

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.binding.TransactionSearchBinding
import app.selvavio.viewmodel.SelvavioViewModel
import app.log.DialogUtils2
import com.google.android.material.internal.TextWatcherAdapter
import ui.base.BaseFragment
import app.util.bindAfterTextChanged
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.core.customview.RegularEditText
import com.garnerex.retailer.core.customview.RegulerTextView
import com.garnerex.retailer.feature.selvavio.model.EmployerRegistrationRequest
import com.garnerex.retailer.feature.selvavio.model.EmployerRegistrationResponse
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Holds state across requests: employerId is filled by an e_otp reply and read by the next email
 * and verify requests. The two flags decide which sections show and which toast appears.
 */
class EmployerProfileDetailsFragment : BaseFragment() {

    val viewModel by viewModels<SelvavioViewModel>()
    lateinit var binding: TransactionSearchBinding
    /**
     * Starts as a single space. The email request trims it, so a first email request sends an
     * empty id. After each email request the field goes back to a single space.
     */
    private var employerId: String = " "
    /**
     * Read from the "max" and "min" arguments in onCreate and forwarded under the same keys to the
     * next screen. Both are 0 until then.
     */
    private var maxCount = DEFAULT_VALUE
    private var minCount = DEFAULT_VALUE
    /**
     * Set from the isVerified flag of an e_otp reply. While it is false, a p_otp reply also
     * reveals tvSummary, and the flag picks the toast text when the verify view is disabled.
     */
    private var isEmailVerified = false
    /**
     * Set from p_otp replies, and cleared both before and after navigation.
     */
    private var isOtpVerified = false

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.EMPLOYER_REGISTRATION
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.EMPLOYER_PROFILE
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt reads a missing key as 0. With no arguments at all, the null result fails
        // the cast to Int and onCreate throws, so callers must attach a bundle.
        maxCount = arguments?.getInt("max") as Int
        minCount = arguments?.getInt("min") as Int
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here. It is cast to LinearLayoutCompat below, so the layout's
        // root must be that type.
        val view = inflater.inflate(R.layout.fragment_employer_profile_details, container, false)
        // id of the view that is looked up, reported if it is missing
        var missingId = R.id.btnSubmit
        // Each lookup first records the id it is about to fetch. When one returns null, return@run
        // leaves the block and missingId names the absent view. For example, if et_emp_mobile is
        // absent, missingId holds R.id.et_emp_mobile.
        run {
            val btnSubmit = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnSubmit) ?: return@run
            missingId = R.id.card_new_register
            val cardNewRegister = ViewBindings.findChildViewById<CardView>(view, R.id.card_new_register) ?: return@run
            missingId = R.id.et_emp_mobile
            val etEmpMobile = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.et_emp_mobile) ?: return@run
            missingId = R.id.et_empo_app_date
            val etEmpoAppDate = ViewBindings.findChildViewById<RegularEditText>(view, R.id.et_empo_app_date) ?: return@run
            missingId = R.id.et_empo_email
            val etEmpoEmail = ViewBindings.findChildViewById<RegularEditText>(view, R.id.et_empo_email) ?: return@run
            missingId = R.id.et_empo_name
            val etEmpoName = ViewBindings.findChildViewById<RegularEditText>(view, R.id.et_empo_name) ?: return@run
            missingId = R.id.et_empo_otp
            val etEmpoOtp = ViewBindings.findChildViewById<RegularEditText>(view, R.id.et_empo_otp) ?: return@run
            missingId = R.id.input_empo_app_date
            val inputEmpoAppDate = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_empo_app_date) ?: return@run
            missingId = R.id.input_empo_email
            val inputEmpoEmail = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_empo_email) ?: return@run
            missingId = R.id.input_empo_mobile
            val inputEmpoMobile = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_empo_mobile) ?: return@run
            missingId = R.id.input_empo_name
            val inputEmpoName = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_empo_name) ?: return@run
            missingId = R.id.input_empo_otp
            val inputEmpoOtp = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_empo_otp) ?: return@run
            missingId = R.id.iv_success_email
            val ivSuccessEmail = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_success_email) ?: return@run
            missingId = R.id.iv_success_mobile
            val ivSuccessMobile = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_success_mobile) ?: return@run
            missingId = R.id.ll_email
            val llEmail = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.ll_email) ?: return@run
            missingId = R.id.ll_otp
            val llOtp = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.ll_otp) ?: return@run
            missingId = R.id.tv_otp_lable
            val tvOtpLable = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tv_otp_lable) ?: return@run
            missingId = R.id.tv_timer
            val tvTimer = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tv_timer) ?: return@run
            missingId = R.id.tvgetemailotp
            val tvgetemailotp = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tvgetemailotp) ?: return@run
            missingId = R.id.tvgetmobileOTP
            val tvgetmobileOTP = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvgetmobileOTP) ?: return@run
            missingId = R.id.tvwithoutemail
            val tvwithoutemail = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tvwithoutemail) ?: return@run
            // Views are passed by position, so this order must match the binding constructor's
            // parameters. The binding's property names differ from these ids, so check that
            // constructor before treating a property as a given field.
            binding = TransactionSearchBinding(
                view as LinearLayoutCompat,
                btnSubmit, cardNewRegister, etEmpMobile, etEmpoAppDate, etEmpoEmail,
                etEmpoName, etEmpoOtp, inputEmpoAppDate, inputEmpoEmail, inputEmpoMobile,
                inputEmpoName, inputEmpoOtp, ivSuccessEmail, ivSuccessMobile, llEmail,
                llOtp, tvOtpLable, tvTimer, tvgetemailotp, tvgetmobileOTP,
                tvwithoutemail
            )
            // Reached only when all 21 lookups succeed; any null falls out of run to the throw
            // below.
            return binding.root
        }
        // Reached only after an early return@run. getResourceName turns the recorded id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pre-fills the date field with today's date, formatted as year-month-day. Locale.US keeps
        // the digits ASCII whatever the device locale is.
        val calendar = Calendar.getInstance().time
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar)
        (binding.llHeaderInnerTopFields as RegularEditText).setText(currentDate)

        // Both submit views share one validator. The flag decides whether a passing form sends
        // VERIFY_OTP (false) or builds the bundle and moves on (true).
        binding.etInstantLedgerHeader.setOnClickListener {
            validateAndSubmit(false)
        }
        binding.tvModify.setOnClickListener {
            validateAndSubmit(true)
        }
        binding.tvFromDate.setOnClickListener {
            // True when the email field is blank after trimming. Blank and malformed addresses
            // both set the same error and stop before any request.
            val isEmailValid = (binding.llCategory as RegularEditText).text.toString().trim().isEmpty()
            if (isEmailValid) {
                (binding.llSummaryContainer as TextInputLayout).error = getString(R.string.empty_empo_valid_email)
                return@setOnClickListener
            } else if (DialogUtils2.isValidEmail((binding.llCategory as RegularEditText).text.toString().trim())
                    .not()
            ) {
                (binding.llSummaryContainer as TextInputLayout).error = getString(R.string.empty_empo_valid_email)
                return@setOnClickListener
            }
            // The stored employerId is trimmed, so the initial single space becomes an empty id. A
            // later e_otp reply replaces it.
            val request = EmployerRegistrationRequest(
                employerId.trim(), (binding.edtMobileNo as AppCompatEditText).text.toString().trim(),
                (binding.llCategory as RegularEditText).text.toString().trim()
            )
            // Reset right after it is used, so a second tap before a reply also sends an empty id.
            employerId = " "
            // The progress dialog shown here is hidden by whichever observer receives the result
            // or the error.
            DialogUtil.showProgress(requireContext())
            viewModel.register(request, "EMAIL_OTP")
        }
        binding.tvCancel.setOnClickListener {
            // Elvis binds tighter than <, so a null text counts as length 0 and is rejected. Only
            // fewer than ten characters are rejected; longer input passes.
            if ((binding.edtMobileNo as AppCompatEditText).text?.toString()?.length ?: 0 < 10) {
                (binding.rlHeaderInner as TextInputLayout).error = getString(R.string.empty_empo_valid_mobile)
                return@setOnClickListener
            }
            // Always sends an empty id, and sends "NA" when the email field is empty. The
            // emptiness test is not trimmed, so an email field holding only spaces fails isEmpty
            // and is then sent as "" after trim.
            val request = EmployerRegistrationRequest(
                "", (binding.edtMobileNo as AppCompatEditText).text.toString().trim(),
                if ((binding.llCategory as RegularEditText).text.toString().isEmpty()) {
                    "NA"
                } else {
                    (binding.llCategory as RegularEditText).text.toString().trim()
                }
            )
            DialogUtil.showProgress(requireContext())
            viewModel.register(request, "MOBILE_OTP")
        }
        // Replies are told apart by txt. e_otp stores the user id and the email flag and reveals
        // tvToDate. p_otp stores the mobile flag and, only while email is unverified, reveals
        // tvSummary and tvToDate. Any other txt only hides progress. A missing parsed body falls
        // back to "" and false.
        viewModel.itemLiveData.observe(viewLifecycleOwner, {
            DialogUtil.hideProgress()
            // An unchecked cast: the live data must carry an EmployerRegistrationResponse, or this
            // throws ClassCastException.
            val data = it as EmployerRegistrationResponse
            if (data.txt == "e_otp") {
                employerId = data.getParsedJson()?.usr ?: ""
                isEmailVerified = data.getParsedJson()?.isVerified ?: false
                (binding.tvToDate as RelativeLayout).visibility = VISIBLE
            } else if (data.txt == "p_otp") {
                isOtpVerified = data.getParsedJson()?.isVerified ?: false
                if (isEmailVerified == false) {
                    binding.tvSummary.visibility = VISIBLE
                    (binding.tvToDate as RelativeLayout).visibility = VISIBLE
                }
            }
        })

        // Errors also hide the progress dialog before showing the message, so a failed request
        // does not leave the dialog up.
        viewModel.errorLiveData.observe(viewLifecycleOwner, {
            DialogUtil.hideProgress()
            val msg = it as String?
            AppUtil.showErrorToast(msg)
        })

        (binding.inputLayoutMobileNo as TextInputLayout).bindAfterTextChanged((binding.llHeaderInnerTopFields as RegularEditText))
        (binding.rlHeaderMain as TextInputLayout).bindAfterTextChanged((binding.llHeaderInnerBottomButtons as RegularEditText))
        (binding.llSummaryContainer as TextInputLayout).bindAfterTextChanged((binding.llCategory as RegularEditText))
        (binding.rlHeaderInner as TextInputLayout).bindAfterTextChanged((binding.edtMobileNo as AppCompatEditText))
        (binding.spnTransStatus as TextInputLayout).bindAfterTextChanged((binding.llHeaderOuter as RegularEditText))
        (binding.llHeaderOuter as RegularEditText).addTextChangedListener(object : TextWatcherAdapter() {
            // Shows tvModify only while the code field is empty and hides it once anything is
            // typed. tvModify runs the navigate path of validateAndSubmit.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isEmpty()) {
                    binding.tvModify.visibility = VISIBLE
                } else {
                    binding.tvModify.visibility = View.GONE
                }
            }
        })
        (binding.edtMobileNo as AppCompatEditText).addTextChangedListener(object : TextWatcherAdapter() {})
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, setting the error on that
     * field's layout. Each later branch assumes the earlier fields passed. A passing form either
     * sends VERIFY_OTP or opens the next screen.
     */
    fun validateAndSubmit(isOtpVerification: Boolean) {
        val appDate = (binding.llHeaderInnerTopFields as RegularEditText).text.toString()
        val empoNAme = (binding.llHeaderInnerBottomButtons as RegularEditText).text.toString()
        val empoEmail = (binding.llCategory as RegularEditText).text.toString()
        val empoMobile = (binding.edtMobileNo as AppCompatEditText).text.toString()
        val empoOtp = (binding.llHeaderOuter as RegularEditText).text.toString()

        // Runs before validation, so a filled email field reveals tvModify even when the checks
        // below then fail.
        if (empoEmail.isNotEmpty()) {
            binding.tvModify.visibility = VISIBLE
        }
        if (appDate.isEmpty()) {
            (binding.inputLayoutMobileNo as TextInputLayout).error = getString(R.string.empty_empo_date)
            return
        } else if (appDate.isNotEmpty() && empoNAme.isEmpty()) {
            (binding.rlHeaderMain as TextInputLayout).error = getString(R.string.empty_empo_name)
            return
        } else if (appDate.isNotEmpty() && empoNAme.isNotEmpty() && empoMobile.isEmpty()) {
            (binding.rlHeaderInner as TextInputLayout).error = getString(R.string.empty_empo_mobile)
            return
        } else if (appDate.isNotEmpty() && empoNAme.isNotEmpty() && empoMobile.length < 10) {
            (binding.rlHeaderInner as TextInputLayout).error = getString(R.string.empty_empo_valid_mobile)
            return
        } else if (isOtpVerification.not() && appDate.isNotEmpty() && empoNAme.isNotEmpty() &&
                    (empoMobile.length == 10) && (empoOtp.isEmpty() || empoOtp.length < 6))
        {
            (binding.spnTransStatus as TextInputLayout).error = getString(R.string.error_length_otp)
            // Only on the verify path with exactly ten mobile characters: a code such as "12345"
            // stops here. The navigate path skips this check.
            return
        } else if (binding.tvSummary.isVisible && appDate.isEmpty().not() && empoNAme.isNotEmpty() &&
            empoMobile.length == 10 && empoOtp.isNotEmpty() &&
            empoOtp.length == 6 && empoEmail.isEmpty()
        ) {
            (binding.llSummaryContainer as TextInputLayout).error = getString(R.string.empty_empo_valid_email)
            // The email checks apply only once tvSummary is visible, which a p_otp reply causes
            // while email is unverified. An empty email stops here; a malformed one stops at the
            // next branch.
            return
        } else if (binding.tvSummary.isVisible && appDate.isNotEmpty() && empoNAme.isNotEmpty() &&
            empoMobile.length == 10 && empoOtp.isNotEmpty() &&
            empoOtp.length == 6 && empoEmail.isNotEmpty() && DialogUtils2.isValidEmail(empoEmail)
                .not()
        ) {
            (binding.llSummaryContainer as TextInputLayout).error = getString(R.string.empty_empo_valid_email)
            return
        } else if (isOtpVerification.not() && (binding.tvSummary.isVisible && appDate.isNotEmpty() && empoNAme.isNotEmpty() &&
            empoMobile.length == 10 && (empoEmail.isNotEmpty() && DialogUtils2.isValidEmail(
                empoEmail
            )) && empoOtp.isEmpty() || empoOtp.length < 6))
        {
            (binding.spnTransStatus as TextInputLayout).error = getString(R.string.error_length_otp)
            // Because || joins the final length test to the whole && group, on the verify path any
            // code shorter than six characters stops here, whatever the other fields hold.
            return
        }
        if (isOtpVerification.not()) {
            // The verify request goes out only while this view is enabled. Otherwise a toast asks
            // for verification instead.
            if (binding.etInstantLedgerHeader.isEnabled) {
                binding.etInstantLedgerHeader.background =
                    resources.getDrawable(R.drawable.btn_red_rounded, null)
                // Sends employerId as currently stored, which is a single space unless an e_otp
                // reply set it. The code field's text is sent untrimmed.
                val request = EmployerRegistrationRequest(
                    employerId, (binding.edtMobileNo as AppCompatEditText).text.toString(),
                    (binding.llHeaderOuter as RegularEditText).text.toString()
                )
                DialogUtil.showProgress(requireContext())
                viewModel.register(request, "VERIFY_OTP")
            } else {
                // isEmailVerified picks which of the two verification messages is shown.
                val msg =
                    if (isEmailVerified) getString(R.string.please_verify_email) else getString(R.string.please_verify_mobile)
                AppUtil.showErrorToast(msg)
            }
        } else {
            // Cleared before the bundle is built, so the value stored under isEmailVerifyKey is
            // the string "false".
            isOtpVerified = false
            //open next screen
            val bundle = Bundle()
            // Keys are read from new EmployerCompanyDetailsFragment instances, so that class's
            // properties define the key names the next screen receives.
            bundle.putString(EmployerCompanyDetailsFragment().appDateKey, (binding.llHeaderInnerTopFields as RegularEditText).text.toString())
            bundle.putString(EmployerCompanyDetailsFragment().empNameKey, (binding.llHeaderInnerBottomButtons as RegularEditText).text.toString())
            bundle.putString(EmployerCompanyDetailsFragment().empMobileKey, (binding.edtMobileNo as AppCompatEditText).text.toString())
            bundle.putString(EmployerCompanyDetailsFragment().empEmailKey, (binding.llCategory as RegularEditText).text.toString())
            bundle.putString(EmployerCompanyDetailsFragment().isEmailVerifyKey, isOtpVerified.toString())
            // max and min go under the same literal keys that onCreate reads.
            bundle.putInt("max", maxCount)
            bundle.putInt("min", minCount)
            val next = EmployerCompanyDetailsFragment()
            next.arguments = bundle
            //re-initialize
            isEmailVerified = false
            isOtpVerified = false
            (binding.llCategory as RegularEditText).setText("")
            (binding.llHeaderOuter as RegularEditText).setText("")
            // showFragment receives this class's fully qualified name as the tag.
            val tagName = EmployerProfileDetailsFragment::class.java.name
            showFragment(next, tagName)
        }
    }

    override fun getTitle(): String {
        return getString(R.string.employer_reg)
    }


}
