/*
 * Collects a customer's details for a cash-remittance registration and sends them by one of
 * several request paths, chosen by launch arguments. onCreateView reads the arguments into the
 * flow fields (aftFlag, flowType, sbaDetailsEditable, sbaDetailsMasked), may prefill the form, and
 * registers RegistrationViewModel observers. Tapping submit checks location and then validates and
 * submits directly, shows a consent dialog, starts an OTP check, or sends an eligibility request.
 * The observers then chain into submitRegistration, dialogs or navigation. A pin-code lookup fills
 * city and state through the fetchState observer, and @Subscribe handlers need the registration
 * with MainThreadHolder.mainThreadConsumer made in onCreateView and undone in onDestroyView.
 */
package app.sendmoney

import app.beneficiary2.AftBeneficiaryFragment
import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.sendmoney.dto.CustomerRegistrationBlock
import com.zalmevex.apblib.sendmoney.dto.UpdateSbaRequest
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics

import app.dto2.CheckEligibilityRequest
import app.dto2.CustomerRegisterRequestDTO
import app.dto2.FetchPinCodeRequest
import app.dto2.SBASendOtpRequestDTO
import app.beneficiary2.AddBeneficiaryFragment
import app.callbacks3.PincodeRequest
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.pension.ui.MultiTextWatcher
import app.ui3.DateSetListener
import sendmoney.viewmodel.AddBeneResponseObserver
import sendmoney.viewmodel.BeneficiaryViewModel
import sendmoney.viewmodel.RegistrationViewModel

import app.events.CustomerRegistrationEvent
import sendmoneyevents.PinCodeEvent

import java.util.Calendar

import app.collections.unsigned.SharedHelpers
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the click listener for the submit button and the date-of-birth field, and as the
 * MessageDialogListener whose two button callbacks handle every error dialog this fragment opens.
 */
class CustomerRegistrationFragment : BaseEventFragment(), View.OnClickListener ,
    MessageDialogListener{

    lateinit var rootView: View
    lateinit var firstNameLayout:TextInputLayout
    lateinit var lastNameLayout:TextInputLayout
    lateinit var dobLayout:TextInputLayout
    lateinit var addressLayout:TextInputLayout
    lateinit var pinCodeLayout:TextInputLayout
    lateinit var cityLayout:TextInputLayout
    lateinit var stateLayout:TextInputLayout
    lateinit var submitButton:Button
    lateinit var dobEditText:EditText
    lateinit var dobPickerDialog:DatePickerDialog
    /**
     * Read from the "sendMoneyCustomerID" argument. Sent as custMsisdn in every request and passed
     * on when navigating to the beneficiary screens.
     */
    @JvmField var customerId: String?=null
    lateinit var registrationViewModel: RegistrationViewModel
    @JvmField var firstName:String?=null
    @JvmField var lastName:String?=null
    var dob:String?=null
    var address:String?=null
    var mobileNo:String?=null
    var pinCode:String?=null
    /**
     * Starts empty and is reset in onCreateView. Only the fetchState success branch fills it, and
     * submit appends it to the address when both city and state are non-empty.
     */
    var city:String?=""
    var state:String = ""
    /**
     * Holds "city, state" only after submitRegistration finds both parts present. Every other path
     * clears it.
     */
    var cityState:String = ""
    var sbaAccountNo:String?=null
    var sbaCustActive:Boolean = false
    @JvmField var sbaCustomer:Boolean = false
    var sbaExistingDmt:Boolean = false
    var sbaPincode:String?=null
    var sbaLocalPincode:String?=null
    var sbaFullName:String?=null
    @JvmField var curAccountStatus:String?=null
    var otherAccountStatus:String?=null
    @JvmField var aftEligible:Boolean = false
    @JvmField var sbaAccountStatus:String?=null
    /**
     * When false, which is also the default if the argument is missing, the name, dob, address and
     * pin-code layouts stay disabled, and the eligibility flow reuses the prefilled
     * registrationDto.
     */
    var sbaDetailsEditable:Boolean = false
    /**
     * Selects fillMaskedDetails over fillCustomerDetails when the form is prefilled.
     */
    var sbaDetailsMasked:Boolean = false
    /**
     * Built only when a CustomerRegistrationEvent reports code 0, then handed to the OTP screen.
     */
    @JvmField var registrationBlock: CustomerRegistrationBlock?=null
    @JvmField var alertDialog: AlertDialog?=null

    lateinit var pinCodeViewModel: BeneficiaryViewModel
    /**
     * Selects the prefill branch in onCreateView ("NEW_AFT_REGISTER", "UPGRADE_AFT" or
     * "DOWNGRADE_AFT") and is sent as updateCustType in the OTP and update requests.
     */
    @JvmField var aftFlag:String?=null
    var sbaOtherDetail:String?=null
    var dialogMessage: String? = null
    var showConsent:Boolean = false
    /**
     * Selects the submit path in onClick and changes validation: "new_upgrade_aft_flow" skips the
     * last-name check and masks an empty last name.
     */
    @JvmField var flowType:String?=null
    /**
     * Built during prefill in onCreateView from the arguments, or from the passed
     * "upgrade_aft_data" parcel in the upgrade flow.
     */
    var updateSbaRequest: UpdateSbaRequest?=null
    @JvmField var aftNonEligibleReason:String?=null
    lateinit var cityEditText:EditText
    lateinit var stateEditText:EditText
    /**
     * Eligibility request prepared during prefill with the unmasked argument values. Reused on
     * submit when details are locked, and replaced when they are editable.
     */
    var registrationDto: CheckEligibilityRequest?=null


    /**
     * Returns null for both names, so the base class gets no journey or screen. The screen is
     * reported to Firebase directly in onCreateView.
     */
    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the whole activity window, not just this fragment, so the window's
        // content is excluded from screenshots and non-secure displays while the flag stays set.
        requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        )

        // Scoped to this fragment. Its fetchState carries pin-code lookup results and its
        // showLoader drives the progress dialog.
        pinCodeViewModel = ViewModelProvider(this).get(BeneficiaryViewModel::class.java)

        // Observed with the fragment, not viewLifecycleOwner, as owner, yet it writes to views
        // bound in onCreateView. It therefore relies on a value arriving only after the view
        // exists.
        pinCodeViewModel.fetchState.observe(
                this,
                Observer {
                    // On Success the hidden city and state rows become visible and are filled. Any
                    // other state shows a toast with the exception's message.
                    when (it) {
                        is MainThreadHolder.Success -> {
                            city = it.value.localname
                            state = it.value.state

                            cityEditText.visibility = View.VISIBLE
                            stateEditText.visibility = View.VISIBLE
                            cityLayout.visibility = View.VISIBLE
                            stateLayout.visibility = View.VISIBLE
                            cityEditText.setText(city)
                            stateEditText.setText(state)
                        }
                        else -> {
                            // Both branches clear cityState and show a toast. The only difference
                            // is the "Something went wrong" fallback used when the message is null
                            // outside the IllegalStateException case.
                            if (it.exception is IllegalStateException) {
                                cityState = ""
                                Toast.makeText(
                                        requireContext(),
                                        it.exception.message,
                                        Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                        requireContext(),
                                        it.exception.message ?: "Something went wrong",
                                        Toast.LENGTH_SHORT
                                ).show()
                                cityState = ""
                            }
                        }
                    }
                    // Clears the loader after either outcome, so the showLoader observer below
                    // dismisses the progress dialog.
                    pinCodeViewModel.showLoader.value = false
                }
        )
        pinCodeViewModel.showLoader.observe(
                this,
                Observer {
                    if (it == true) {
                        // The same DialogUtil progress dialog is shown and dismissed by the
                        // registration handlers, so a false here also hides any progress they
                        // started.
                        DialogUtil.showProgress(context)
                    } else {
                        DialogUtil.dismissProgress()
                    }
                }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.frag_customer_registration,container,false)
        // Lets the @Subscribe handlers receive events. This must stay paired with the unregister
        // in onDestroyView, or a destroyed view would still get callbacks.
        MainThreadHolder.mainThreadConsumer.register(this)
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, so lower fields such as the
        // pin code stay reachable.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        registrationViewModel = ViewModelProvider(this).get(RegistrationViewModel::class.java)
        (requireActivity() as APBActivity).setDownBannerVisible(false)
        // Report the current screen to Firebase Analytics
        val screenActivity = activity!!
        val screenName = FirebaseScreenName.SendMoney_Customer_Registeration
        if (screenName.name.isNotEmpty()) {
            // Reports the screen with the enum constant's toString as the name and no class
            // override.
            FirebaseAnalytics.getInstance(ApblApplication.appContext)
                .setCurrentScreen(screenActivity, null, screenName.toString())
        }
        val tondoBold = AppUtil.getTondoBoldFont(context)
        val tondoRegular = AppUtil.getTondoRegularFont(context)
        rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_customer_reg_title).text = "Cash Remittance - Customer Registration"
        rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_customer_reg_title).typeface = tondoBold


        firstNameLayout = rootView.findViewById(R.id.input_layout_sendmoney_customer_fName)
        lastNameLayout = rootView.findViewById(R.id.input_layout_sendmoney_customer_lName)
        dobLayout = rootView.findViewById(R.id.input_layout_sendmoney_customer_dob)
        addressLayout = rootView.findViewById(R.id.input_layout_sendmoney_customer_address)
        pinCodeLayout = rootView.findViewById(R.id.input_layout_sendmoney_customer_pin_code)
        cityLayout = rootView.findViewById(R.id.input_layout_sendmoney_customer_city)
        stateLayout = rootView.findViewById(R.id.input_layout_sendmoney_customer_state)
        cityEditText = rootView.findViewById(R.id.et_sendmoney_customer_city)
        stateEditText = rootView.findViewById(R.id.et_sendmoney_customer_state)
        // City and state stay hidden until a prefill with both values or a successful pin-code
        // lookup reveals them. The values are reset so that a recreated view does not append stale
        // text to the address.
        cityEditText.visibility = View.GONE
        stateEditText.visibility = View.GONE
        cityLayout.visibility = View.GONE
        stateLayout.visibility = View.GONE
        city = ""
        state = ""
        cityState = ""


        // Only the five input layouts get the regular font. City and state keep their default
        // typeface.
        AppUtil.applyTypeface(firstNameLayout, tondoRegular)
        AppUtil.applyTypeface(lastNameLayout, tondoRegular)
        AppUtil.applyTypeface(dobLayout, tondoRegular)
        AppUtil.applyTypeface(addressLayout, tondoRegular)
        AppUtil.applyTypeface(pinCodeLayout, tondoRegular)
        submitButton = rootView.findViewById(R.id.btn_sendmoney_customer_reg_submit)
        submitButton.setOnClickListener(this)
        submitButton.typeface = tondoBold
        dobEditText = rootView.findViewById(R.id.et_sendmoney_customer_dob)
        // The date-of-birth field opens the picker on click instead of taking typed text. The
        // chosen date goes back through DateSetListener.
        dobEditText.setOnClickListener(this)
        val calendar = Calendar.getInstance()
        // The calendar is moved back 18 years and used as the picker's start and maxDate. If the
        // current year is Y, the latest selectable birth date is today's day and month in Y-18.
        calendar[Calendar.YEAR] = calendar[Calendar.YEAR] - 18
        dobPickerDialog = DatePickerDialog(
            activity!!,
            DateSetListener(
                this,
                3
            ),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        dobPickerDialog.datePicker.maxDate = calendar.timeInMillis
        // Moving back 82 more years puts minDate at Y-100, so the allowed birth dates span ages 18
        // to 100 counted from today.
        calendar[Calendar.YEAR] = calendar[Calendar.YEAR] - 82
        dobPickerDialog.datePicker.minDate = calendar.timeInMillis

        val bundle = arguments
        // Missing string keys leave the fields null, and missing boolean keys read as false, so a
        // bare launch gives a locked form with no prefill branch.
        if (bundle != null) {
            customerId = bundle.getString("sendMoneyCustomerID")
            sbaAccountNo = bundle.getString("sba_account_no")
            sbaFullName = bundle.getString("sba_full_name")
            sbaPincode = bundle.getString("sba_pincode")
            sbaLocalPincode = bundle.getString("sba_local_pincode")
            sbaCustActive = bundle.getBoolean("sba_cust_active")
            sbaCustomer = bundle.getBoolean("sba_customer")
            sbaExistingDmt = bundle.getBoolean("sba_existing_dmt")
            aftEligible = bundle.getBoolean("sba_aft_eligible",false)
            curAccountStatus = bundle.getString("sba_cur_account_status")
            otherAccountStatus = bundle.getString("sba_other_account_status")
            sbaAccountStatus = bundle.getString("sba_sba_account_status")
            sbaDetailsEditable = bundle.getBoolean("sba_details_editable")
            sbaDetailsMasked = bundle.getBoolean("sba_details_masked")
            aftFlag = bundle.getString("aft_flag")
            flowType = bundle.getString("flow_type")
            aftNonEligibleReason = bundle.getString("aft_non_eligible_reason")
            dialogMessage = bundle.getString("dialog_message")
            showConsent = bundle.getBoolean("show_consent")
        }

        firstNameLayout.isEnabled = sbaDetailsEditable
        lastNameLayout.isEnabled = sbaDetailsEditable
        dobLayout.isEnabled = sbaDetailsEditable
        addressLayout.isEnabled = sbaDetailsEditable
        pinCodeLayout.isEnabled = sbaDetailsEditable

        // The stored "mobileNo" preference, defaulting to an empty string, is sent as agentId in
        // each request built here.
        mobileNo = AppUtils2.getPreference("mobileNo","")

        when(aftFlag)
        {
            "NEW_AFT_REGISTER","UPGRADE_AFT"->{
                // This local sbaPincode shadows the field of the same name. That is why the
                // permanent-address pin below reads this.sbaPincode while pinCode takes this local
                // value.
                val sbaPincode = requireArguments().getString("sba_pincode")
                val sbaFname = requireArguments().getString("sba_first_name")
                val sbaLname = requireArguments().getString("sba_last_name")
                val sbaAddress = requireArguments().getString("sba_address")
                val sbaDobOld = requireArguments().getString("sba_dob")
                val sbaState = requireArguments().getString("sba_state")
                val sbaCity = requireArguments().getString("sba_city")
                // City and state are appended only when both are non-empty. For example, address
                // "A", city "B" and state "C" give "A, B, C", while an empty city leaves just "A".
                val sbaFullAddress = if(sbaCity!!.length > 0 && sbaState!!.length > 0)
                {
                    "$sbaAddress, $sbaCity, $sbaState"
                }
                else{
                    sbaAddress
                }
                val myFormat = "yyyy-MM-dd"
                // Without a dob argument neither registrationDto nor the form is filled. The
                // fields stay blank, and in the eligibility flow a fresh request is then built
                // from user input.
                if (sbaDobOld != null) {
                    val sbaDob = com.bumptech.glide.d_2.a(sbaDobOld,myFormat,"dd-MMM-yyyy")

                    // Built from the unmasked argument values before any masking, so the locked
                    // eligibility submit sends real data even when the fields show masked text.
                    registrationDto = CheckEligibilityRequest(
                        aftEligible = aftEligible,
                        sbaCustomer = sbaCustomer,
                        existingDmtCustomer = sbaExistingDmt,
                        curAccountStatus = curAccountStatus,
                        otherAccountStatus = otherAccountStatus,
                        sbaAccountStatus = sbaAccountStatus,
                        sbaCustFullName = sbaFullName,
                        sbaCustPermanentAddPinCode = this.sbaPincode,
                        sbaCustLocalAddPinCode = sbaLocalPincode,
                        firstName = sbaFname,
                        lastName = sbaLname,
                        dob = sbaDob,
                        address = sbaFullAddress,
                        pinCode = sbaPincode,
                        agentId = mobileNo,
                        custMsisdn = customerId,
                        feSessionId = AppUtil.generateRandomId()
                    )

                    if (sbaDetailsMasked)
                    {
                        fillMaskedDetails(sbaFname, sbaLname, sbaDob,sbaFullAddress, sbaPincode,sbaCity,sbaState)

                    }
                    else{
                        fillCustomerDetails(sbaFname, sbaLname, sbaDob,sbaFullAddress, sbaPincode,sbaCity,sbaState)
                    }
                }

                if (flowType == "new_upgrade_aft_flow") {
                    // Copy of the passed request with both free-text detail fields cleared
                    val upgradeAftData =
                        requireArguments().getParcelable<UpdateSbaRequest>("upgrade_aft_data")!!
                    updateSbaRequest = UpdateSbaRequest(
                        upgradeAftData.lastName,
                        upgradeAftData.agentId,
                        upgradeAftData.address,
                        upgradeAftData.aftNotEligibleReason,
                        upgradeAftData.updateCustType,
                        "",
                        "",
                        upgradeAftData.aftEligible,
                        upgradeAftData.firstName,
                        upgradeAftData.dob,
                        upgradeAftData.pinCode,
                        upgradeAftData.feSessionId,
                        upgradeAftData.partnerId,
                        upgradeAftData.custMsisdn
                    )
                    // The copy's dob goes through the same d_2.a call with myFormat and
                    // "dd-MMM-yyyy" as the prefill dob, and the result replaces it in place.
                    updateSbaRequest?.dob?.let {
                        val updatedDob = com.bumptech.glide.d_2.a(it,myFormat,"dd-MMM-yyyy")
                        updateSbaRequest?.dob = updatedDob
                    }
                } else if (sbaDobOld != null) {
                    val sbaDob = com.bumptech.glide.d_2.a(sbaDobOld,myFormat,"dd-MMM-yyyy")
                    // Outside the upgrade flow, the update request is built from the argument
                    // values with the fixed partner id "APB". customerId!! throws if
                    // "sendMoneyCustomerID" was absent.
                    updateSbaRequest = UpdateSbaRequest(
                        sbaLname,
                        mobileNo,
                        sbaFullAddress,
                        aftNonEligibleReason,
                        aftFlag,
                        null,
                        sbaOtherDetail,
                        aftEligible,
                        sbaFname,
                        sbaDob,
                        sbaPincode,
                        AppUtil.generateRandomId(),
                        "APB",
                        customerId!!
                    )
                }
            }
            "DOWNGRADE_AFT"->{
                requireArguments().getString("dmt_sba_number")
                // This branch reads its own "dmt_sba_" keys, and no city or state is passed, so
                // city and state are shown only after the pin-code lookup below succeeds.
                val sbaFname = requireArguments().getString("dmt_sba_first_name")
                val sbaLname = requireArguments().getString("dmt_sba_last_name")
                val sbaPincode = requireArguments().getString("dmt_sba_pincode")
                val dob = requireArguments().getString("dmt_sba_dob")
                val sbaAddress = requireArguments().getString("dmt_sba_address")
                val myFormat = "yyyy-MM-dd"
                if (dob != null) {
                    val sbaDob = com.bumptech.glide.d_2.a(dob,myFormat,"dd-MMM-yyyy")

                    // Built before the form is filled, so it keeps the unmasked values even when
                    // fillMaskedDetails shows masked ones.
                    updateSbaRequest = UpdateSbaRequest(sbaLname, mobileNo, sbaAddress,
                        aftNonEligibleReason, aftFlag, null, sbaOtherDetail,
                        aftEligible, sbaFname, sbaDob, sbaPincode, AppUtil.generateRandomId(),
                            "APB", customerId!!)

                    if (sbaDetailsMasked)
                    {

                        fillMaskedDetails(sbaFname, sbaLname, sbaDob,sbaAddress, sbaPincode,"","")

                    }
                    else{
                        fillCustomerDetails(sbaFname, sbaLname, sbaDob,sbaAddress, sbaPincode,"","")
                    }
                    // Runs after the pin-code field has been filled, so the lookup uses the
                    // prefilled pin code.
                    requestPinCodeLookup()
                }
            }
        }

        // Attached after any prefill setText, so writing the prefilled pin code does not reach
        // this watcher. Only later edits do.
        pinCodeLayout.editText!!.addTextChangedListener(MultiTextWatcher(this, 15))

        // Every registration observer skips null values and uses viewLifecycleOwner, so it
        // detaches when the view is destroyed and is added again on the next onCreateView.
        registrationViewModel.registerSuccess.observe(viewLifecycleOwner, Observer {
            it?.let {
                onRegistrationSuccess(it)
            }
        })

        registrationViewModel.otpRequired.observe(viewLifecycleOwner, Observer {
            it?.let {
                onOtpRequired(it)
            }
        })

        registrationViewModel.verifySuccess.observe(viewLifecycleOwner, Observer {
            it?.let {
                onOtpVerified(it)
            }
        })

        registrationViewModel.registerError.observe(viewLifecycleOwner, Observer {
            it?.let {
                onRegisterError(it)
            }
        })

        registrationViewModel.verifyError.observe(viewLifecycleOwner, Observer {
            it?.let {
                onVerifyError(it)
            }
        })

        registrationViewModel.updateSuccess.observe(viewLifecycleOwner,Observer{
            it?.let {
                onUpdateSbaSuccess(it)
            }
        })

        registrationViewModel.updateError.observe(viewLifecycleOwner,Observer{
            it?.let {
                onUpdateSbaError(it)
            }
        })


        // registerMeta and registerErrorMessage carry the outcome of registerCustomer, the
        // eligibility request sent from the new eligibility flow.
        registrationViewModel.registerMeta.observe(viewLifecycleOwner,Observer{
            it?.let {
                onEligibilityResponse(it)
            }
        })

        registrationViewModel.registerErrorMessage.observe(viewLifecycleOwner,Observer{
            it?.let {
                onEligibilityError(it)
            }
        })

        // The same handler serves both this LiveData result and the PinCodeEvent delivered through
        // the event bus.
        registrationViewModel.fetchPinCodeResult.observe(
            viewLifecycleOwner,
            Observer {
                it?.let {
                    onFetchPinCodeResponse(it)
                }
            }
        )
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copies the field to a local val so the smart cast after the null check holds for the
        // call.
        val dialogMessage = this.dialogMessage
        if (dialogMessage != null && dialogMessage.isNotEmpty()) {
            // A non-empty "dialog_message" argument shows a non-cancelable consent dialog, with
            // upgradeFlow false, as soon as the view exists.
            showConsentDialog(dialogMessage, false, false)
        }
    }

    @Subscribe
    fun onCustomerRegistration(dataCollector: CustomerRegistrationEvent) {
        DialogUtil.dismissProgress()
        val responseDTO = dataCollector.response
        val bundle = Bundle()
        if (responseDTO.code == 0) {
            registrationBlock = CustomerRegistrationBlock()
            registrationBlock?.run {
                customerId = requireArguments().getString("sendMoneyCustomerID")
                this.firstName = this@CustomerRegistrationFragment.firstName
                this.lastName = this@CustomerRegistrationFragment.lastName
                this.dob = this@CustomerRegistrationFragment.dob
                this.address = this@CustomerRegistrationFragment.address
                this.pinCode = this@CustomerRegistrationFragment.pinCode
            }
            val fragment: Fragment = SendMoneyVerifyOtpFragment()
            bundle.putParcelable(
                "customerRegistrationBlock",
                registrationBlock
            )
            // Passes 1 under "whichFragmentToLoad" for the OTP screen to read.
            bundle.putInt(
                "whichFragmentToLoad",
                1
            )
            fragment.arguments = bundle
            //Replace your Fragment
            val transaction: FragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
            // The back-stack entry and the fragment share the same tag, and adding to the back
            // stack lets Back return to this form.
            transaction.addToBackStack("Cash Remittance - Retailer mPIN")
            transaction.replace(R.id.frag_container, fragment, "Cash Remittance - Retailer mPIN")
            transaction.commit()
        } else {
            Toast.makeText(
                context,
                if (responseDTO.messageText != null && responseDTO.messageText.length > 0) responseDTO.messageText else "Something Went Wrong!!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onClick(v: View) {
        // The button is disabled first to block repeat taps. Each validation failure and each
        // dialog button re-enables it.
        if (v.getId() == R.id.btn_sendmoney_customer_reg_submit) {
            disableButton(submitButton)
            // Requires both the fine-location permission and location services. Otherwise
            // initiateLocation(true) runs and nothing is submitted.
            if (PermissionUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                && AppUtil.isLocationEnabled(activity)) {
                // Both LocationChecks results must be true. Otherwise the latlon_not_match error
                // dialog is shown instead of submitting.
                if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {

                    // When the "show_aft_upgrade" preference is off, flowType and showConsent are
                    // ignored and the form is validated and submitted directly.
                    if (!AppUtils2.getBooleanPref("show_aft_upgrade",false))
                    {
                        submitRegistration(null,null)
                    }

                    else {

                        // The consent dialog is cancelable and opened with upgradeFlow true. This
                        // tap ends here and leaves the submit button disabled.
                        if (showConsent) {
                            showConsentDialog("I hereby confirm that I have no objection in providing consent to use my demographics details for the purposes of registration for Money Transfer from my Airtel Payments Bank Savings Account.",true,true)
                            return
                        }

                        when (flowType) {
                            "new_otp_flow"->{
                                // Starts OTP verification with aftEligible fixed to false. Results
                                // come back through otpRequired, verifySuccess or verifyError.
                                val sbaSendOtpRequestDTO = SBASendOtpRequestDTO(
                                    feSessionId = AppUtil.generateDeviceId(),
                                    custMsisdn = customerId,
                                    updateCustType = aftFlag,
                                    aftEligible = false
                                )
                                DialogUtil.showProgress(context)
                                registrationViewModel.verifyCustomer(sbaSendOtpRequestDTO)

                            }

                            "new_eligibility_flow"->{
                                // With a prefilled request and locked fields, the stored request
                                // is sent unchanged. Otherwise the on-screen values are validated
                                // and a new request is built.
                                if(registrationDto != null && !sbaDetailsEditable)
                                {
                                    DialogUtil.showProgress(context)
                                    registrationViewModel.registerCustomer(registrationDto!!)
                                }
                                else{
                                    if (!validateFields())
                                    {
                                        return
                                    }

                                    firstName = SharedHelpers.i(firstNameLayout)
                                    lastName = SharedHelpers.i(lastNameLayout)
                                    dob = SharedHelpers.i(dobLayout)
                                    address = SharedHelpers.i(addressLayout)
                                    pinCode = SharedHelpers.i(pinCodeLayout)

                                    // Same rule as in submitRegistration: city and state are
                                    // appended only when both are non-empty, and the updated
                                    // address field is also what onCustomerRegistration later
                                    // copies.
                                    if (city?.length!! > 0 && state.length > 0)
                                    {
                                        address += ", $city, $state"
                                    }

                                    val registrationDto = CheckEligibilityRequest(
                                        aftEligible = aftEligible,
                                        sbaCustomer = sbaCustomer,
                                        existingDmtCustomer = sbaExistingDmt,
                                        curAccountStatus = curAccountStatus,
                                        otherAccountStatus = otherAccountStatus,
                                        sbaAccountStatus = sbaAccountStatus,
                                        sbaCustFullName = sbaFullName,
                                        sbaCustPermanentAddPinCode = sbaPincode,
                                        sbaCustLocalAddPinCode = sbaLocalPincode,
                                        firstName = firstName,
                                        lastName = lastName,
                                        dob = dob,
                                        address = address,
                                        pinCode = pinCode,
                                        agentId = mobileNo,
                                        custMsisdn = customerId,
                                        feSessionId = AppUtil.generateRandomId()
                                    )

                                    DialogUtil.showProgress(context)

                                    this.registrationDto = registrationDto

                                    // The answer arrives through registerMeta or
                                    // registerErrorMessage, handled by onEligibilityResponse or
                                    // onEligibilityError.
                                    registrationViewModel.registerCustomer(registrationDto)
                                }
                            }
                            else -> {
                                // Any other flow type, including null, submits directly after
                                // validation.
                                submitRegistration(null,null)
                            }
                        }
                    }
                } else {
                    AppUtil.showErrorDialog(
                        context,
                        getString(R.string.latlon_not_match)
                    )
                } //both should be valid and true
            } else {
                initiateLocation(true)
            }
        }
        else if (v.getId() == R.id.et_sendmoney_customer_dob) {
            // The picker's date range is fixed once in onCreateView, so reopening it keeps the
            // same bounds.
            dobPickerDialog.show()
        }
    }

    /**
     * The string from verifySuccess is passed as the verification token, with no OTP, into a full
     * validate-and-submit.
     */
    private fun onOtpVerified(it: String) {
        DialogUtil.dismissProgress()
        submitRegistration(null,it)
    }

    /**
     * A false value only hides the progress dialog. True opens OtpRegisterDialog over the
     * activity.
     */
    private fun onOtpRequired(it: Boolean) {
        DialogUtil.dismissProgress()
        if (it)
        {
            val otpRegisterDialog = OtpRegisterDialog()
            otpRegisterDialog.show(requireActivity().supportFragmentManager,"OtpRegister")
        }
    }

    /**
     * Hides any progress first, then keeps the built dialog in alertDialog. The
     * ConsentDialogListener receives this fragment and the upgradeFlow flag.
     */
    fun showConsentDialog(message: String,isCancelable: Boolean = false, upgradeFlow: Boolean = false) {

        DialogUtil.dismissProgress()
        alertDialog = com.google.common.reflect.EndpointsAndDialogs.g(requireActivity(),message,isCancelable,
            ConsentDialogListener(this, upgradeFlow), false)
    }

    /**
     * An announcement in the response takes the place of the success dialog and is shown through
     * MakeTaskDialog with this fragment as listener.
     */
    private fun onRegistrationSuccess(it: UpdateSbaSuccess) {
        DialogUtil.dismissProgress()
        if (it.announcementDialogData != null)
        {
            val dialogData = it.announcementDialogData
            val makeTaskDialog = MakeTaskDialog(listener = this, data = dialogData)
            makeTaskDialog.show(requireActivity().supportFragmentManager, "MakeTaskDialog")
        }
        else{

            val customerRegistrationSuccessDialog: CustomerRegistrationSuccessDialog =
                CustomerRegistrationSuccessDialog(this)
            customerRegistrationSuccessDialog.show(
                requireActivity().supportFragmentManager,
                "CustomerRegistrationSuccessDialog"
            )
        }
    }

    /**
     * Passes this fragment as the listener, so the dialog's buttons lead to onFirstButton and
     * onSecondButton.
     */
    private fun onVerifyError(it: String) {
        DialogUtil.dismissProgress()
        MessageDialog.show(it,requireActivity(),this)
    }

    /**
     * The exception message is treated as an error code. "017" gives the re-verify text and sets
     * the dialog's fourth argument to true, while any other code, such as "500", gives the general
     * message with that flag false.
     */
    private fun onRegisterError(it: IllegalArgumentException) {
        DialogUtil.dismissProgress()
        val errorCode = it.message
        val isReverify = errorCode == "017"

        val generalMessage = "Something went wrong!! Please try again later."
        val dialog = MessageDialog()

        dialog.setContent(
            if(isReverify) "Your documents has been rejected and could not be verified at the moment.Please re-verify" else generalMessage,"OK", "Retry", isReverify, resources.getColor(
                R.color.error_dialog_textcolor), resources.getColor(R.color.error_dialog_bgcolor),
            this
        )
        dialog.show(requireActivity().supportFragmentManager, "ErrDialog")

    }

    /**
     * The response text must equal "CUSTOMER REGISTER SUCCESS" exactly, case included, to move to
     * the beneficiary list. Any other text is shown in the error dialog.
     */
    private fun onUpdateSbaSuccess(it: UpdateSbaSuccess) {
        DialogUtil.dismissProgress()
        if (it.response.equals("CUSTOMER REGISTER SUCCESS")) {
            navigateToSelectBeneficiary(null,null)
        } else {
            showErrorDialog(this, it.response)
        }
    }

    private fun onUpdateSbaError(it: String) {
        DialogUtil.dismissProgress()
        showErrorDialog(this, it)
    }

    @Subscribe
    fun onFetchPinCodeResponse(dataCollector: PinCodeEvent) {
        city = ""
        state = ""
        cityState = ""
        val responseDTO =  dataCollector.metaResponse
        if (responseDTO!=null&& responseDTO.errorCode == "000") {
            // The city and state found are shown by the fetchState observer.
            responseDTO.data?.let { pinCodeViewModel.fetchState.value = MainThreadHolder.Success(it) }
        }
    }

    private fun onEligibilityResponse(it: EligibilityResponse) {
        DialogUtil.dismissProgress()
        // For an eligible customer, the returned flags replace the launch-argument values before
        // submitRegistration validates again and sends them. An ineligible customer sees
        // failureReason and no request is sent.
        if (it.eligible)
        {
            sbaCustomer = it.sbaCustomer
            sbaExistingDmt = it.sbaExistingDmtAgent
            curAccountStatus = it.curAccountStatus
            otherAccountStatus = it.otherAccountStatus
            sbaAccountStatus = it.sbaAccountStatus
            aftEligible = it.aftEligible

            submitRegistration(null,null)
        }
        else{
            DialogUtil.showDialog(requireContext(),it.failureReason)
        }
    }

    private fun onEligibilityError(it: IllegalStateException) {
        // The exception's detail is not shown. The user always sees the same generic text.
        DialogUtil.dismissProgress()
        DialogUtil.showDialog(requireContext(),"Something went wrong")
    }


    override fun onFirstButton(d: MessageDialog) {
        // Only the "AFT_SBA_ACCOUNT_STATUS_INACTIVE" reason does more than close the dialog. It
        // starts OTP verification with the current aftEligible value.
        when(aftNonEligibleReason)
        {
            "AFT_SBA_ACCOUNT_STATUS_INACTIVE" ->{
                val sbaSendOtpRequestDTO = SBASendOtpRequestDTO(
                    feSessionId = AppUtil.generateDeviceId(),
                    custMsisdn = customerId,
                    updateCustType = aftFlag,
                    aftEligible = aftEligible
                )
                d.dismiss()
                DialogUtil.showProgress(requireContext())
                registrationViewModel.verifyCustomer(sbaSendOtpRequestDTO)
            }

        }
        // Whatever the reason, the dialog is dismissed and the submit button re-enabled, so the
        // form can be sent again.
        d.dismiss()
        enableButton(submitButton)
    }

    override fun onSecondButton(d: MessageDialog) {
        d.dismiss()
        enableButton(submitButton)
     }

    /**
     * The "switchToNewAppFlow" preference picks the beneficiary screen. A given bundle is used
     * as-is; otherwise one is built from the list and customer id.
     */
    fun navigateToSelectBeneficiary(list:ArrayList<out Parcelable>?,bundle: Bundle?)
    {
        val fragment: Fragment =
            if (AppUtils2.getBooleanPref("switchToNewAppFlow",false)) {
                AftBeneficiaryFragment()
        }
        else
        BeneficiaryListFragment()
        if (bundle == null) {
            val fragBundle = Bundle()
            fragBundle.putParcelableArrayList("sendMoneyFavList", list)
            fragBundle.putString("sendMoneyCustomerID", customerId)

            //Replace your Fragment
            fragment.arguments = fragBundle
        }
        else{
            fragment.arguments = bundle
        }
        // Clears the whole back stack first, so Back from the beneficiary screen does not return
        // to this form.
        activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val transaction: FragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.addToBackStack("Cash Remittance - Select Beneficiary")
        transaction.replace(R.id.frag_container, fragment).commit()
    }

    companion object {

        const val downgradeFlowCode = 0
        /**
         * Grays the background with an SRC_IN color filter as well as disabling clicks.
         * enableButton clears that filter to restore the original look.
         */
        fun disableButton(button: Button) {
            button.isEnabled = false
            button.isClickable = false
            button.background.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
        }

        @JvmStatic fun enableButton(button: Button) {
            button.isEnabled = true
            button.isClickable = true
            button.background.clearColorFilter()
        }

        /**
         * Like navigateToSelectBeneficiary, this clears the back stack. It forwards the customer
         * id, "newCustFlag" as the string "true", and the account and eligibility values, which
         * may have been updated by the eligibility response.
         */
        @JvmStatic fun navigateToAddBeneficiary(frag: CustomerRegistrationFragment) {
            val fragment: Fragment =
                if (AppUtils2.getBooleanPref("switchToNewAppFlow",false)) {
                    AddBeneficiaryFragment()
                }
            else
                BeneficiaryDetailsFragment()
            val bundle = Bundle()
            bundle.putString("sendMoneyCustomerID", frag.customerId)
            bundle.putString("newCustFlag", "true")
            bundle.putString("sba_cur_account_status", frag.curAccountStatus)
            bundle.putString("sba_sba_account_status", frag.sbaAccountStatus)
            bundle.putBoolean("sba_customer", frag.sbaCustomer)
            bundle.putBoolean("sba_aft_eligible", frag.aftEligible)
            bundle.putString("aft_non_eligible_reason", frag.aftNonEligibleReason)
            fragment.setArguments(bundle)
            frag.activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val transaction: FragmentTransaction = frag.activity!!.getSupportFragmentManager().beginTransaction()
            transaction.addToBackStack("Cash Remittance - Add Beneficiary")
            transaction.replace(R.id.frag_container, fragment).commit()
        }

        /**
         * The upgrade flow and the inactive-account reason label the second button "Dismiss" and
         * pass true as the fourth setContent argument. Other cases use "Retry". A null or empty
         * message becomes "Something went wrong!!".
         */
        @JvmStatic fun showErrorDialog(frag: CustomerRegistrationFragment, dialogMessage:String?) {
            val dialog = MessageDialog()
            val isOkButton = (frag.flowType == "new_upgrade_aft_flow") || (frag.aftNonEligibleReason == "AFT_SBA_ACCOUNT_STATUS_INACTIVE")
            val secondButtonText = if (isOkButton) "Dismiss" else "Retry"
            dialog.setContent(
                if (dialogMessage == null || dialogMessage.length <= 0) "Something went wrong!!" else dialogMessage,
                "OK",
                secondButtonText,
                isOkButton,
                frag.activity!!.getResources().getColor(R.color.error_dialog_textcolor),
                frag.activity!!.getResources().getColor(R.color.error_dialog_bgcolor),
                frag
            )
            dialog.show(frag.activity!!.supportFragmentManager, "ErrDialog")
        }

        /**
         * Keeps the first and last characters and replaces the rest with X. For example, "560001"
         * becomes "5XXXX1", and inputs of two characters or fewer, including "", come back
         * unchanged.
         */
        fun maskString(input: String): String {
            return if (input.length > 2) {
                val maskedPart = "X".repeat(input.length - 2)
                "${input[0]}$maskedPart${input[input.length - 1]}"
            } else {
                input
            }
        }

    }
    /**
     * The date of birth is always shown as "XX/XX/XXXX" and every other field is masked. If a
     * required value is null, the submit button is disabled and a toast is shown instead.
     */
    fun fillMaskedDetails(sbaFname:String?, sbaLname:String?, sbaDob:String?, sbaAddress:String?, sbaPincode:String?,
                                  sbaCity:String, sbaState:String?) {

        // In the upgrade flow a null last name is masked as "", so the form can still be filled.
        // Otherwise the last name is required like the other fields.
        if (flowType == "new_upgrade_aft_flow") {
            //Here lastName can be empty of masked so we shouldnt check for last name
            if (sbaFname != null && sbaDob != null && sbaAddress != null && sbaPincode != null && sbaState != null) {
                fillCustomerDetails(
                    maskString(sbaFname),
                    maskString(sbaLname ?: ""),
                    "XX/XX/XXXX",
                    maskString(sbaAddress),
                    maskString(sbaPincode),
                    maskString(sbaCity),
                    maskString(sbaState)
                )
            } else {
                disableButton(submitButton)
                Toast.makeText(
                    requireContext(),
                    "Incomplete customer details",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        else{
        if (sbaFname != null && sbaLname != null && sbaDob != null && sbaAddress != null && sbaPincode != null && sbaState != null) {
            fillCustomerDetails(
                maskString(sbaFname),
                maskString(sbaLname),
                "XX/XX/XXXX",
                maskString(sbaAddress),
                maskString(sbaPincode),
                maskString(sbaCity),
                maskString(sbaState)
            )
        } else {
            disableButton(submitButton)
            Toast.makeText(
                requireContext(),
                "Incomplete customer details",
                Toast.LENGTH_SHORT
            ).show()
        }
        }

    }

    /**
     * Writes only the text fields. The city and state properties that submit appends to the
     * address are left untouched, so only a successful pin-code lookup sets them.
     */
    fun fillCustomerDetails(sbaFname:String?,sbaLname:String?,sbaDob:String?,sbaAddress:String?,sbaPincode:String?,sbaCity:String,sbaState:String?)
    {
        firstNameLayout.editText!!.setText(sbaFname)
        lastNameLayout.editText!!.setText(sbaLname)
        dobLayout.editText!!.setText(sbaDob)
        addressLayout.editText!!.setText(sbaAddress)
        pinCodeLayout.editText!!.setText(sbaPincode)

        // City and state rows become visible only when both values are non-empty. Otherwise they
        // keep their current visibility.
        if (sbaCity.isNotEmpty() && sbaState!!.isNotEmpty())
        {
            cityEditText.visibility = View.VISIBLE
            stateEditText.visibility = View.VISIBLE
            cityLayout.visibility = View.VISIBLE
            stateLayout.visibility = View.VISIBLE
            cityLayout.editText!!.setText(sbaCity)
            stateLayout.editText!!.setText(sbaState)
        }

    }

    fun requestPinCodeLookup() {

        FetchPinCodeRequest(AppUtils2.getInputText(pinCodeLayout))
            .pincode = pinCodeLayout.editText!!.text.toString()
        // Runs the lookup for the current pin-code text on the cpuBoundExecutor pool, off the main
        // thread.
        ThreadPools.cpuBoundExecutor.submit(
                PincodeRequest(
                    AppUtils2.getInputText(pinCodeLayout)
                )
            )

    }
    /**
     * Checks the fields in a fixed order: first name, last name, date of birth, address, then a
     * pin code of exactly 6 characters. It stops at the first failure after re-enabling the
     * button. Callers in this class always pass null for otp.
     */
    fun submitRegistration(otp: String?,verificationToken:String?)
    {
        if (!AppUtil.validateNameField(
                firstNameLayout,
                "Enter valid customer's first name",
                "Enter customer first name"
            )
        ) {
            enableButton(submitButton)
            return
        }
        if (!AppUtil.validateNameField(
                lastNameLayout,
                "Enter valid customer's last name",
                "Enter customer last name"
            )
        ) {
            enableButton(submitButton)
            return
        }
        if (!AppUtil.validateNotEmpty(
                dobLayout,
                "Enter customer date of birth"
            )
        ) {
            enableButton(submitButton)
            return
        }
        if (!AppUtil.validateNotEmpty(
                addressLayout,
                "Enter customer address"
            )
        ) {
            enableButton(submitButton)
            return
        }
        if (!AppUtil.validateExactLength(
                pinCodeLayout,
                "Enter customer pincode",
                "Enter 6 digit pincode",
                6
            )
        ) {
            enableButton(submitButton)
            return
        }

        // Values are re-read from the layouts on every call, so the address appended below starts
        // from the field text each time.
        firstName = SharedHelpers.i(firstNameLayout)
        lastName = SharedHelpers.i(lastNameLayout)
        dob = SharedHelpers.i(dobLayout)
        address = SharedHelpers.i(addressLayout)
        pinCode = SharedHelpers.i(pinCodeLayout)
        cityState = ""
        // With address "A", city "B" and state "C", cityState becomes "B, C" and address becomes
        // "A, B, C". If either part is empty, cityState stays "".
        if (city?.length!! > 0 && state.length > 0)
        {
            cityState = "$city, $state"
            address += ", $cityState"
        }

        // The !! on mobileNo and customerId throws if they are null. The optional account fields
        // come straight from the launch arguments or from the eligibility response.
        val custRegisterRequest = CustomerRegisterRequestDTO(
            address = address!!,
            agentId = mobileNo!!,
            firstName = firstName!!,
            lastName = lastName!!,
            custMsisdn = customerId!!,
            dob = dob!!,
            pinCode = pinCode!!,
            sbaCustLocalAddPinCode = sbaLocalPincode,
            sbaCustPermanentAddPinCode = sbaPincode,
            sbaCustAccNo = sbaAccountNo,
            sbaCustActive = sbaCustActive,
            sbaCustFullName = sbaFullName,
            otp = otp,
            verificationToken = verificationToken,
            aftEligible = aftEligible
        )

        // The progress dialog started here is dismissed by whichever RegistrationViewModel handler
        // receives the outcome.
        DialogUtil.showProgress(context)
        // Sends the registration request through the repository and reports the result to the view model
        val repository = registrationViewModel.repository
        val registerSource = androidx.transition.PanAndRequestSource(4, null, custRegisterRequest, repository)
        io.reactivex.internal.operators.single.SingleCreate(registerSource)
            .subscribe(AddBeneResponseObserver(registrationViewModel, 1))
    }

    /**
     * Repeats the submitRegistration checks without sending anything, except that the last name is
     * not checked in "new_upgrade_aft_flow". Each failure re-enables the button and returns false.
     */
    fun validateFields():Boolean
    {
        if (!AppUtil.validateNameField(
                firstNameLayout,
                "Enter valid customer's first name",
                "Enter customer first name"
            )
        ) {
            enableButton(submitButton)
            return false
        }
        if (flowType != "new_upgrade_aft_flow" ) {
            if (!AppUtil.validateNameField(
                    lastNameLayout,
                    "Enter valid customer's last name",
                    "Enter customer last name"
                )
            ) {
                enableButton(submitButton)
                return false
            }
        }

        if (!AppUtil.validateNotEmpty(
                dobLayout,
                "Enter customer date of birth"
            )
        ) {
            enableButton(submitButton)
            return false
        }

        if (!AppUtil.validateNotEmpty(
                addressLayout,
                "Enter customer address"
            )
        ) {
            enableButton(submitButton)
            return false
        }

        if (!AppUtil.validateExactLength(
                pinCodeLayout,
                "Enter customer pincode",
                "Enter 6 digit pincode",
                6
            )
        ) {
            enableButton(submitButton)
            return false
        }
        return true
    }

}
