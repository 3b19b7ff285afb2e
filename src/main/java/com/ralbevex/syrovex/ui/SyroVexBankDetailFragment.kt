/*
 * Collects a merchant's settlement details and sends them on once a captcha passes. A spinner
 * picks a mode: position 1 shows only the mobile-number field, and position 2 shows the
 * account-number and IFSC fields plus an IFSC search link. On submit, the visible fields and the
 * consent checkboxes are checked first. Only when they pass is a progress indicator shown and a
 * captcha started, whose result comes back through SyroVexEventListener. Each response stream is a
 * view-model trigger, switch-mapped and observed for the view's lifetime; the companion feeds one
 * of these triggers and builds error messages.
 */
package com.ralbevex.syrovex.ui

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.pridelor.merchant.R
import com.ralbevex.onboarding.OnBoardingENV
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.ui.SearchIfscActivity
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.GoogleCaptchaVerification
import com.ralbevex.syrovex.data.request.BalanceConsent
import com.ralbevex.syrovex.data.request.ClosingConsent
import com.ralbevex.syrovex.data.request.SyroVexCloseAndCreateEnquiryRequest
import com.ralbevex.syrovex.data.request.SyroVexConsent
import com.ralbevex.syrovex.data.request.RequesterCloseCreate

import app.syrovex.bankdetail.BankDetailObserver
import app.syrovex.bankdetail.BankDetailResultHandler
import app.syrovex.bankdetail.SyroVexEventListener
import app.syrovex.bankdetail.ResourceObserver
import app.binding.ConsentDialogBinding
import profile.upgrade.ConsentCheckListener
import profile.upgrade.ConsentDialogFragment
import app.handlers.CallbackObserver
import taldavik.BankDetailViewModel
import taldavik.CloseAndCreateAccountViewModel
import app.taldavik.CloseAndCreateEnquiryTrigger
import taldavik.CloseAndCreateEnquiryViewModel
import taldavik.EnquiryViewModel
import app.taldavik.ValidateIfscViewModel
import livedata.SwitchMapFunction
import app.notification.ui.FunctionObserver
import progress.showProgress
import app.pension.ui.LinkSpan

@StabilityInferred(parameters = 0)
class SyroVexBankDetailFragment : SyroVexBaseFragment(),
    View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    /**
     * Mirrors the spinner position. -1 means nothing is selected (set by onNothingSelected) and 0
     * is the first spinner entry; validateSubmission rejects both.
     */
    var selectedBankType: Int = -1
    var defaultBankType = 1
    lateinit var mBankDetailViewModel: BankDetailViewModel
    lateinit var mEnquiryViewModel: EnquiryViewModel
    lateinit var mValidateIfscViewModel: ValidateIfscViewModel
    lateinit var closeAndCreateAccountViewModel: CloseAndCreateAccountViewModel
    lateinit var closeAndCreateEnquiryViewModel: CloseAndCreateEnquiryViewModel

    /**
     * Set in onViewCreated; null until then.
     */
    var navController: NavController? = null
    var savedSessionToken: String? = null

    var mobileNumberInput: EditText? = null
    var accountNumberInput: EditText? = null
    var ifscInput: EditText? = null

    var savedIfscCode: String? = null
    lateinit var consentDialogFragment: ConsentDialogFragment
    var captchaRequired = false
    var closeCreateMsg = ""

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! access outside that
     * window throws a NullPointerException, including a late onActivityResult or spinner callback.
     */
    var binding: ConsentDialogBinding? = null
    var mobileNumberLength: Int = 10
    var pinLength: Int = 4
    /**
     * Tags the IFSC search launch so onActivityResult can pick its reply out from other results.
     */
    val ifscRequestCode = 1001

    var closingConsent: ClosingConsent? = null
    var syroVexConsent: SyroVexConsent? = null
    var balanceConsent: BalanceConsent? = null
    /**
     * Only replies tagged with ifscRequestCode that carry a non-null "ifscCode" extra are used. A
     * null Intent or a missing extra leaves the IFSC field as it was, and resultCode is not
     * consulted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ifscRequestCode) {
            if (data?.getStringExtra("ifscCode") != null) {
                val ifscCode = data.getStringExtra("ifscCode")
                binding!!.etBankIfsc.setText(ifscCode)
            }

        }
    }

    /**
     * Dispatches the proceed button and the IFSC search link; clicks on any other view are
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_proceed -> {
                //we would need captcha verification here
                FirebaseUtil.logEvent("Click_${flowName}_SyroVex_FrgBankD_Submit_Btn")
                // The captcha starts only after local validation passes. The progress indicator is
                // shown first, and the result arrives through SyroVexEventListener.
                if (validateSubmission()) {
                    this.activity?.let {
                        showProgress(it)
                    }
                    FirebaseUtil.logEvent("View_${flowName}_SyroVex_FrgBankDetail_Captcha")
                    // The second argument is true only when OnBoardingENV.RELEASE.env equals
                    // "release", ignoring case.
                    GoogleCaptchaVerification.verifyCaptcha(
                        viewLifecycleOwner.lifecycleScope,
                        OnBoardingENV.RELEASE.env.equals("release", true),
                        requireActivity(),
                        isSelfOnboarding,
                        SyroVexBankDetailFragment::class.simpleName,
                        SyroVexEventListener(this, 0)
                    )
                }
            }

            R.id.tv_search_ifsc -> {
                FirebaseUtil.logEvent("Click_${flowName}_SyroVex_FrgBankD_SearchIfsc_Txt")
                // The search screen is started for a result, so its chosen code returns through
                // onActivityResult rather than through a view model.
                val intent = Intent(activity, SearchIfscActivity::class.java)
                intent.action = "com.ralbevex.onboarding.ui.SearchIfscActivity"
                startActivityForResult(intent, ifscRequestCode)

            }

        }
    }

    private fun showToast(error: String) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Checks run in a fixed order: the CIBIL box, then cbConsent only when termsRequired, then the
     * disability-bank box. The first unchecked box shows its toast and stops, so one submit gives
     * at most one toast. For example, with termsRequired false and cbConsent unchecked, the result
     * is true as long as the other two boxes are checked.
     */
    private fun checkConsents(): Boolean {

        if (!binding!!.cbCibilConsent.isChecked) {
            showToast(getString(R.string.accept_t_and_c))
            return false
        }

        if (termsRequired) {
            if (!binding!!.cbConsent.isChecked) {
                showToast(getString(R.string.accept_t_and_c))
                return false
            }
        }

        if (!binding!!.cbConsentDisabilityBank.isChecked) {
            showToast(getString(R.string.provide_consent))
            return false
        }

        return true
    }

    /**
     * Validates only the fields of the selected mode, then defers to checkConsents. Hidden fields
     * are never checked, even if they still hold text.
     */
    private fun validateSubmission(): Boolean {
        // check if selection is valid
        when (selectedBankType) {
            -1, 0 -> {
                showToast(
                    getString(R.string.please_select_settlement_bank)

                )
                return false
            }

            // Mobile mode: the mobile field must pass the helper with the literal length 10, which
            // is used here instead of mobileNumberLength.
            1 -> {
                if (!AppUtils.isValidInputTextFieldValue(
                        binding!!.tilMobileNumber,
                        getString(R.string.enter_mobile_number),
                        getString(R.string.enter_ten_digit_mobile_number),
                        10
                    )
                ) {
                    return false
                }
                return checkConsents()
            }

            // Account mode: the account number is checked first, then the IFSC with length 11. A
            // failing account number stops the check before the IFSC field is looked at.
            2 -> {
                if (!AppUtils.isValidInputTextFieldValue(
                        binding!!.tilBankActNo,
                        "enter account number"
                    )
                ) {
                    return false
                }
                if (!AppUtils.isValidInputTextFieldValue(
                        binding!!.tilBankIfsc,
                        "enter ifsc code",
                        "Enter 11 digit IFSC code",
                        11
                    )
                ) {
                    return false
                }

                return checkConsents()
            }

            else -> {
                // Any position outside -1 to 2 fails without a toast.
                return false
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated before the observers are wired, because the observers receive this fragment and
        // the method returns the binding root.
        binding = ConsentDialogBinding.inflate(inflater, container, false)
        FirebaseUtil.logEvent("View_${flowName}_SyroVex_FrgBankDetail_Screen")
        // The view models are scoped to the fragment, so they outlive a destroyed view, while
        // their triggers are replaced below each time the view is created.
        mBankDetailViewModel = ViewModelProvider(this).get(BankDetailViewModel::class.java)
        mEnquiryViewModel = ViewModelProvider(this).get(EnquiryViewModel::class.java)
        mValidateIfscViewModel = ViewModelProvider(this).get(ValidateIfscViewModel::class.java)
        closeAndCreateAccountViewModel =
            ViewModelProvider(this).get(CloseAndCreateAccountViewModel::class.java)
        closeAndCreateEnquiryViewModel =
            ViewModelProvider(this).get(CloseAndCreateEnquiryViewModel::class.java)

        // each response stream starts from a fresh trigger
        mBankDetailViewModel.trigger = MutableLiveData()
        // A fresh MutableLiveData holds no value, so switchMap emits nothing until a trigger value
        // is set. Because observation uses viewLifecycleOwner, observers are removed when the view
        // is destroyed.
        mBankDetailViewModel.trigger.switchMap(SwitchMapFunction(mBankDetailViewModel, 19)).observe(
            viewLifecycleOwner,
            FunctionObserver(ResourceObserver(this, 0), 25)

        )
        //get Enquiry response here
        mEnquiryViewModel.enquiryLiveData.observe(
            viewLifecycleOwner,
            BankDetailResultHandler(this)
        )

        mValidateIfscViewModel.trigger = MutableLiveData()
        mValidateIfscViewModel.trigger.switchMap(SwitchMapFunction(mValidateIfscViewModel, 27)).observe(
            viewLifecycleOwner,
            FunctionObserver(ResourceObserver(this, 1), 25)

        )

        closeAndCreateAccountViewModel.trigger = MutableLiveData()
        closeAndCreateAccountViewModel.trigger.switchMap(SwitchMapFunction(closeAndCreateAccountViewModel, 20)).observe(
            viewLifecycleOwner,
            CallbackObserver(
                this,
                21
            )
        )

        closeAndCreateEnquiryViewModel.trigger = MutableLiveData()
        // submitCloseAndCreate sets this trigger, and its responses reach BankDetailObserver.
        closeAndCreateEnquiryViewModel.trigger.switchMap(SwitchMapFunction(closeAndCreateEnquiryViewModel, 21)).observe(
            viewLifecycleOwner,
            BankDetailObserver(this)
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference, so the binding does not keep the destroyed views alive.
        binding = null
    }

    /**
     * The position is stored before the fields are toggled. Positions other than 0, 1 or 2 change
     * only selectedBankType, and hidden fields keep their text.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedBankType = position
        FirebaseUtil.logEvent("Click_${flowName}_SyroVex_FrgBnkD_BankType_Dpdwn")
        when (position) {//none, airtel,bank
            1 -> {
                binding!!.tilMobileNumber.visibility = View.VISIBLE
                binding!!.tilBankActNo.visibility = View.GONE
                binding!!.tilBankIfsc.visibility = View.GONE
                binding!!.tvSearchIfsc.visibility = View.GONE
                //fields for mobile no only
            }

            2 -> {
                binding!!.tilMobileNumber.visibility = View.GONE
                binding!!.tilBankActNo.visibility = View.VISIBLE
                binding!!.tilBankIfsc.visibility = View.VISIBLE
                binding!!.tvSearchIfsc.visibility = View.VISIBLE
                //fields for account number and ifsc code
            }

            0 -> {
                binding!!.tilMobileNumber.visibility = View.GONE
                binding!!.tilBankActNo.visibility = View.GONE
                binding!!.tilBankIfsc.visibility = View.GONE
                binding!!.tvSearchIfsc.visibility = View.GONE

            }

        }

    }

    /**
     * Resets to -1, which makes the next submit show the select-bank toast. Field visibility is
     * left unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        FirebaseUtil.logEvent("Click_${flowName}_SyroVex_FrgBnkD_BankType_Dpdwn")
        selectedBankType = -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findNavController throws IllegalStateException if this view is not hosted inside a
        // navigation host.
        navController = Navigation.findNavController(view)

        mobileNumberInput = view.findViewById(R.id.et_reg_mob_no)
        accountNumberInput = view.findViewById(R.id.et_bank_account_number)
        ifscInput = view.findViewById(R.id.et_bank_ifsc)
        // Repeats the lookup made three lines earlier.
        mobileNumberInput = view.findViewById(R.id.et_reg_mob_no)

        binding!!.cbCibilConsent.setOnCheckedChangeListener(
            ConsentCheckListener(3)
        )
        binding!!.cbConsent.setOnCheckedChangeListener(
            ConsentCheckListener(4)
        )

        // The order of R.array.bank_type defines what each position means in onItemSelected and
        // validateSubmission, so reordering the array changes the modes.
        val adapter =
            ArrayAdapter<String>(
                requireContext(),
                android.R.layout.simple_spinner_item,
                resources.getStringArray(
                    R.array.bank_type
                )
            )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding!!.spinnerBankType.adapter = adapter

        // setting existing settlement settings
        merchantProfile?.let {
            if (it.settIfsc == "AIRP0000001") {

                binding!!.spinnerBankType.setSelection(1)
                binding!!.etRegMobNo.setText(it.settAccNo)
            } else {
                binding!!.spinnerBankType.setSelection(2)
                binding!!.etBankIfsc.setText(it.settIfsc)
                binding!!.etBankAccountNumber.setText(it.settAccNo)
            }

        }

        //setting the click listener for tnc
        val context = requireActivity()
        val terms = context.getString(R.string.terms_conditions)
        val clickableText =
            SpannableStringBuilder(context.getString(R.string.i_hereby_accept_the))
        clickableText.append(
            " " + context.getString(R.string.terms_conditions)
        )
        // The span covers the last terms.length characters. For example, an accept text of 19
        // characters, a space and a terms text of 20 characters give a length of 40, so the span
        // runs from 20 to 40. It is computed before the self-onboarding suffix is appended, so
        // that suffix is not clickable.
        val termsStart = clickableText.length - terms.length
        val termsEnd = clickableText.length
        val termsClickableSpan = LinkSpan(context, 9)
        clickableText.setSpan(
            termsClickableSpan,
            termsStart,
            termsEnd,
            0
        )

        if (isSelfOnboarding) {
            context.getString(R.string.on_boarding_myself_as_a_merchant).also {
                clickableText.append(" $it")
            }
        }

        // LinkMovementMethod lets spans in this text react to taps; without it the text would
        // render but not respond.
        binding!!.tvTC.movementMethod =
            LinkMovementMethod.getInstance()
        binding!!.tvTC.setText(clickableText, TextView.BufferType.SPANNABLE)

        // Listeners are attached last, after the adapter, the preselection and the text are in
        // place.
        binding!!.spinnerBankType.onItemSelectedListener = this
        binding!!.btnProceed.setOnClickListener(this)
        binding!!.tvSearchIfsc.setOnClickListener(this)
    }

    companion object {
        @JvmStatic
        fun submitCloseAndCreate(frag: SyroVexBankDetailFragment) {
            val closeCreate = requester.assistedBy?.let {
                RequesterCloseCreate(
                    "RE_CREATE",
                    it,
                    "MER",
                    mobileNumber,
                    sessionToken
                )
            }
            val enquiryRequest =
                closeCreate?.let {
                    SyroVexCloseAndCreateEnquiryRequest(
                        it,
                        mobileNumber,
                        useCase
                    )
                }

            if (isSelfOnboarding) {
                sessionToken?.let {
                    if (enquiryRequest != null) {
                        frag.closeAndCreateEnquiryViewModel.trigger.value =
                            CloseAndCreateEnquiryTrigger(
                                enquiryRequest,
                                it

                            )
                    }
                }
            } else {
                if (enquiryRequest != null) {
                    frag.closeAndCreateEnquiryViewModel.trigger.value =
                        CloseAndCreateEnquiryTrigger(
                            enquiryRequest,
                            ""

                        )
                }
            }

        }

        @JvmStatic
        fun extractErrorMessage(frag: SyroVexBankDetailFragment, messageObject: MetaAndData<*>?): String {
            var error = ""
            messageObject?.errors?.forEach {
                when (it.step) {
                    "PAN_NAME_MATCH" -> {
                        error = "Pan name did not match the provided Name."
                    }

                    "PAN" -> {
                        error = "PAN validation has failed and will not be accepted."
                    }

                    "AADHAAR_PAN_LINKING_STATUS" -> {
                        // A blank or missing description resets the message to empty, even if an
                        // earlier step had set one.
                        error = if (it.description.isNullOrBlank()) "" else it.description
                    }
                }
            }
            return error
        }
    }
}
