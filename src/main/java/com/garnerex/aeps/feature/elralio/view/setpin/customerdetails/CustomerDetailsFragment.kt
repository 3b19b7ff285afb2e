/*
 * Collects a customer's mobile number for a set-PIN flow on a card device, then shows the masked
 * customer details and hands off to biometric capture. init builds the view binding by hand, gets
 * the fragment-scoped view model, registers the result observer and only then calls
 * initialization, which wires the buttons and the input checks. A valid number is written into the
 * shared transaction data, and SetPinFragment opens for a masked-card-number step. When the shared
 * transaction state is already MASKED_CARD_NUMBER, initialization instead asks the view model to
 * validate the customer, and the observer either fills the details panel or routes the error.
 */
package com.garnerex.aeps.feature.elralio.view.setpin.customerdetails

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.binding.AbstractViewBinding
import binding.CustomerDetailsBinding

import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpTextView
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.enum_.TxnState
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.dialog.AlertButtonClicked
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialog
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialogBuilder
import com.garnerex.aeps.feature.elralio.others.dialog.CustomDialogClickListener
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialog
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialogClickListener
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.setpin.capturebiometric.CaptureBiometricDataFragment
import com.garnerex.aeps.feature.elralio.view.setpin.setpin.SetPinFragment
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout

import java.util.regex.Pattern

/**
 * Customer data is not kept in the fragment: it lives in MAtmTxnDataSingelton.instance, which the
 * observer writes and navigateToCustomDetailsLayout reads back.
 */
class CustomerDetailsFragment  : MAtmBaseFragment(){

    /**
     * Assigned in init only after every required view is found; reading binding before that throws
     * UninitializedPropertyAccessException, as with any lateinit property.
     */
    private lateinit var _binding: CustomerDetailsBinding
    private var _bindingD: AbstractViewBinding? = null
    private val binding: CustomerDetailsBinding get() = _binding
    private val bindingD: AbstractViewBinding get() = _bindingD!!
    /**
     * Fragment-scoped, and obtained in init after the binding is built and before the observer is
     * attached to its LiveData.
     */
    private lateinit var mAtmCustomerDetailsViewModel: MAtmCustomerDetailsViewModel

    override fun canGoBack(): Boolean {
       return true
    }

    /**
     * Looks up each required view by ID in the inflated layout and throws NullPointerException
     * with the resource name of the first one missing. The checks run in order: btn_next,
     * btn_verify, the Aadhaar, card and name label/value views, the two layouts, the input, then
     * its TextInputLayout.
     */
    override fun init(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_customer_details, container, false)
        val btnNext = ViewBindings.findChildViewById<Button>(root, R.id.btn_next)
        if (btnNext != null) {
            val btnVerify = ViewBindings.findChildViewById<Button>(root, R.id.btn_verify)
            if (btnVerify != null) {
                val custAadharLabel = ViewBindings.findChildViewById<TondoCorpTextView>(root, R.id.cust_aadhar_label)
                if (custAadharLabel != null) {
                    val custAadharValue = ViewBindings.findChildViewById<TondoCorpTextView>(root, R.id.cust_aadhar_value)
                    if (custAadharValue != null) {
                        val custCardLabel = ViewBindings.findChildViewById<TondoCorpTextView>(root, R.id.cust_card_label)
                        if (custCardLabel != null) {
                            val custCardValue = ViewBindings.findChildViewById<TondoCorpTextView>(root, R.id.cust_card_value)
                            if (custCardValue != null) {
                                val custNameLabel = ViewBindings.findChildViewById<TondoCorpTextView>(root, R.id.cust_name_label)
                                if (custNameLabel != null) {
                                    val custNameValue = ViewBindings.findChildViewById<TondoCorpTextView>(root, R.id.cust_name_value)
                                    if (custNameValue != null) {
                                        val customerDetailsLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.customer_details_layout)
                                        if (customerDetailsLayout != null) {
                                            val customerMobileLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.customer_mobile_layout)
                                            if (customerMobileLayout != null) {
                                                val etMobileNumber = ViewBindings.findChildViewById<SecureInputView>(root, R.id.et_mobile_number)
                                                if (etMobileNumber != null) {
                                                    val mobileTextInputLayout = ViewBindings.findChildViewById<TextInputLayout>(root, R.id.mobile_text_input_layout)
                                                    if (mobileTextInputLayout != null) {
                                                        // root is cast to ConstraintLayout, so the layout's
                                                        // top-level view has to be one, or the cast throws
                                                        // ClassCastException.
                                                        _binding = CustomerDetailsBinding(
                                                            root as ConstraintLayout,
                                                            btnNext,
                                                            btnVerify,
                                                            custAadharValue,
                                                            custCardValue,
                                                            custNameValue,
                                                            customerDetailsLayout,
                                                            customerMobileLayout,
                                                            etMobileNumber,
                                                            mobileTextInputLayout
                                                        )

                                                        mAtmCustomerDetailsViewModel =
                                                            getFragmentScopeViewModel(
                                                                MAtmCustomerDetailsViewModel::class.java
                                                            )
                                                        // The observer must be registered before
                                                        // initialization, because initialization may start
                                                        // validateCustomerDetails at once and its result is
                                                        // handled only by this observer.
                                                        observerValidateCustomerDetails()
                                                        initialization()
                                                        return binding.root
                                                    } else {
                                                        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.mobile_text_input_layout))
                                                    }
                                                } else {
                                                    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.et_mobile_number))
                                                }
                                            } else {
                                                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.customer_mobile_layout))
                                            }
                                        } else {
                                            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.customer_details_layout))
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.cust_name_value))
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.cust_name_label))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.cust_card_value))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.cust_card_label))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.cust_aadhar_value))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.cust_aadhar_label))
                }
            } else {
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btn_verify))
            }
        } else {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btn_next))
        }
    }



    /**
     * Fills the object returned by MAtmTxnDataSingelton.newInstance with amount "0", the mobile
     * number as passed in, and an agentId read from the stored string under key "mobileNo" with an
     * empty default.
     */
    private fun initSetPINObject(mobNo: String) {
        val preferenceBean = AppUtils2.getString("mobileNo", "");
        val enterSetPINReq = MAtmTxnDataSingelton.newInstance
        enterSetPINReq.amount = "0"
        enterSetPINReq.mobileNumber = mobNo
        enterSetPINReq.agentId = preferenceBean

    }


    /**
     * Wires Next to validate the typed number and Verify to open biometric capture, installs the
     * input filter and error-clearing watcher, and may start the customer lookup.
     */
    private fun initialization() {
        iPos.setInteractionPointToMaskedCardNumber()
        // Next logs its click with an empty string, Verify with Ver; the typed text is checked
        // before any navigation happens.
        binding.btnNext.setOnClickListener {
            eventClick("")
            validateMobileNumber(binding.etMobileNumber.text.toString())
        }
        binding.btnVerify.setOnClickListener {
            eventClick(FirebaseEventType.Ver.toString())
            navigateToBiometricFragment()
        }

        // The watcher clears any error set by validateMobileNumber as soon as the text changes, so
        // a stale message never stays under edited input.
        binding.etMobileNumber.filters = arrayOf(filter)
        binding.etMobileNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing here
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clear the error message when text changes
                binding.mobileTextInputLayout.error = null
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // The customer is looked up only in the MASKED_CARD_NUMBER state; the progress dialog
        // shown here is closed by the observer on both success and error.
        if(MAtmTxnDataSingelton.instance.txnState  == TxnState.MASKED_CARD_NUMBER){
            showProgressDialog()
            mAtmCustomerDetailsViewModel.validateCustomerDetails()
        }
    }

    // Accepts only letters and digits, up to ten characters
    val filter = object : InputFilter {
        // Returning null keeps the typed text, and returning an empty string drops it. An edit is
        // refused when its end in the existing text (dend) is past index 9, so with ten characters
        // present, typing at the end (dstart = dend = 10) is dropped. Any character in the typed
        // range that is not a letter or digit drops the whole insertion, so pasting "98765-4321"
        // adds nothing. A deletion has an empty source, so returning "" still lets the deletion go
        // through.
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            if (dend <= 9) {
                for (i in start until end) {
                    if (!Character.isLetterOrDigit(source[i])) {
                        return ""
                    }
                }
                return null
            } else {
                return ""
            }
        }
    }

    /**
     * Blank or whitespace-only input shows the enter-mobile error, and non-blank input that fails
     * isValidPhoneNumber shows the valid-mobile error. Only a match clears the error, stores the
     * number through initSetPINObject and opens SetPinFragment. The untrimmed text is what gets
     * matched and stored.
     */
    private fun validateMobileNumber(mobileNumber: String) {
        if (mobileNumber.trim().isNotEmpty()) {
            if (isValidPhoneNumber(mobileNumber)) {
                binding.mobileTextInputLayout.error = null
                initSetPINObject(mobileNumber)
                navigateToGetMaskedCardNumber()
            } else {
                binding.mobileTextInputLayout.error = getString(R.string.matm_enter_valid_mobile)
            }
        } else {
            binding.mobileTextInputLayout.error = getString(R.string.matm_enter_mobile)
        }
    }

    /**
     * Accepts an optional +91 followed by an optional dash or space, then an optional 0, an
     * optional 91, a digit from 6 to 9 and exactly nine more digits. For example, 9876543210
     * matches; 5876543210 fails on its first digit, and 987654321 fails with only eight digits
     * after the leading 9.
     */
    val REG = "^(\\+91[\\-\\s]?)?[0]?(91)?[6789]\\d{9}\$"
    private fun isValidPhoneNumber(mobile: CharSequence?): Boolean {
        val p: Pattern = Pattern.compile(REG)
        // Null or empty input returns false before matching; matches() requires the whole text to
        // fit the pattern, not just a part of it.
        if (mobile == null || mobile.isEmpty()) return false
        val m = p.matcher(mobile)
        return m.matches()
    }
    /**
     * Uses the no-back-stack replace with the biometric title constant, unlike
     * navigateToGetMaskedCardNumber, which uses replaceFragment.
     */
    private fun navigateToBiometricFragment() {
        val fragment = CaptureBiometricDataFragment()
        fragmentNavigation.replaceFragmentWithoutBackStack(R.id.frag_container,requireActivity(),fragment,null,MAtmConstants.SET_PIN_BIOMETRIC_TITLE)
    }

    /**
     * Success copies the masked card number, name and masked Aadhaar number into the shared
     * transaction data and switches to the details panel. Error routes on its code, and any other
     * MAtmResult type is ignored.
     */
    private fun observerValidateCustomerDetails(){
        mAtmCustomerDetailsViewModel.responseValidateCustomer.observe(viewLifecycleOwner) { response ->
            when (response) {
                is MAtmResult.Success -> {
                    cancelProgressDialog()

                    val txnDataInstance = MAtmTxnDataSingelton.instance

                    // Each field is read through safe calls, so a missing body or missing inner
                    // data stores null rather than throwing.
                    txnDataInstance.maskCardNo = response.data?.data?.maskCardNo
                    txnDataInstance.customerName = response.data?.data?.name
                    txnDataInstance.aadhaarNumber = response.data?.data?.maskAadhaarNo

                    navigateToCustomDetailsLayout()
                }

                is MAtmResult.Error -> {
                    cancelProgressDialog()
                    // Each of the two session-expiry codes has its own route: one to the login
                    // screen, the other to two-factor. Every other code shows a dialog that leads
                    // home.
                    when (response.code) {
                        MAtmConstants.CODE_MITRA_SESSION_EXPIRED -> {
                            navigateToMitraLogin()
                        }
                        MAtmConstants.CODE_MATM_SESSION_EXPIRED -> {
                            openTwoFactor()
                        }
                        else -> {
                           // A null or empty message falls back to the generic
                           // something-went-wrong string. The click handler checks isAdded because
                           // requireActivity throws once the fragment is detached.
                           val msg = if (response.message.isNullOrEmpty()) getString(R.string.matm_something_went_wrong) else response.message
                                ReKeyDialog.showDialog(requireContext(), "", msg, false, object : ReKeyDialogClickListener {
                                        override fun onClick() {
                                            if (isAdded) {
                                                callUserInteraction()
                                                fragmentNavigation.goToHomeFragment(requireActivity())
                                            }
                                        }
                                    })
                        }
                    }
                }
                else -> {}
            }
        }
    }
    /**
     * Hides the mobile entry panel, shows the details panel and the Verify button, then fills the
     * text from the shared transaction data. The Aadhaar text is two matm_mock_text groups plus
     * the masked Aadhaar number, and the card text is three groups plus the masked card number,
     * all separated by spaces.
     */
    fun navigateToCustomDetailsLayout(){
        binding.customerDetailsLayout.visibility = View.VISIBLE
        binding.btnVerify.visibility = View.VISIBLE

        binding.customerMobileLayout.visibility = View.GONE

        val txnDataInstance = MAtmTxnDataSingelton.instance
        binding.custNameValue.text = txnDataInstance.customerName

        val aaDhar =
            "${getString(R.string.matm_mock_text)} ${getString(R.string.matm_mock_text)} ${txnDataInstance.aadhaarNumber}"
        binding.custAadharValue.text = aaDhar

        val card =
            "${getString(R.string.matm_mock_text)} ${getString(R.string.matm_mock_text)} ${getString(R.string.matm_mock_text)} ${txnDataInstance.maskCardNo}"
        binding.custCardValue.text = card
    }
    /**
     * Passes TXN_TYPE = TYPE_MASKED_CARD_NUMBER in the bundle so SetPinFragment receives the
     * masked-card-number transaction type, with an empty title.
     */
    private fun navigateToGetMaskedCardNumber() {
        val fragment = SetPinFragment()
        val bundle = Bundle()
        bundle.putString(MAtmConstants.TXN_TYPE, MAtmConstants.TYPE_MASKED_CARD_NUMBER)
        fragmentNavigation.replaceFragment(R.id.frag_container,requireActivity(),fragment,bundle,"")
    }

    /**
     * Only DISCONNECTED is handled; every other device state is ignored. The dialog's single OK
     * button sends the user to the home fragment.
     */
    override fun deviceState(value: PosDeviceState) {
        if (value == PosDeviceState.DISCONNECTED) {
            // Only alert while this fragment is in the resumed state
            if (isResumed) {
                CustomAlertDialog.showAlertDialogButtonClicked(requireContext(),
                    CustomAlertDialogBuilder()
                        .header(requireActivity().getString(R.string.error))
                        .body(requireActivity().getString(R.string.bluetooth_connectivity_lost))
                        .button1(requireActivity().getString(R.string.btn_ok))
                        .build(),
                    object : CustomDialogClickListener {
                        override fun onClick(alertButtonClicked: AlertButtonClicked) {
                            fragmentNavigation.goToHomeFragment(requireActivity())
                        }
                    }
                )
            }
        }
    }

    /**
     * Supplies the journey and screen names used to tag this screen's analytics events.
     */
    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.MATM
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.SET_PIN_Transaction_Detail
    }



}
