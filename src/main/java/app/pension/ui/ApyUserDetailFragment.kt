/*
 * Shows the customer details passed in the arguments: name, the gender field, and the local and
 * permanent addresses. Once consent is given, it checks that the edited fields still match those
 * details before moving on to the profile step. onViewCreated binds the views, fills them from the
 * "customer_details" parcel and selects the local address. The consent checkbox alone enables the
 * submit button. onClick compares the fields in order and stops at the first mismatch. When all
 * match, registration is not blocked and the name is valid, it bundles the customer data, consent
 * and chosen address and adds ApyProfileFragment through the container. Any mismatch opens an
 * error dialog that uses the container's back stack listener.
 */
package app.pension.ui

import analytics.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalmevex.apblib.activity.WebviewActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.apy.dto.ApyAddressDto
import com.zalmevex.apblib.apy.dto.ApyConsentDto
import com.zalmevex.apblib.apy.dto.ApyCustomerValidateResponseDto
import com.zalmevex.apblib.apy.dto.ApyProfileUpdateRequestDto
import com.zalmevex.apblib.apy.fragments.ApyFragmentContainer
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ResourceUtils
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import analytics.AppHelpers

class ApyUserDetailFragment : Fragment(), View.OnClickListener, View.OnTouchListener,
    RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    lateinit var rootView: View
    lateinit var scrollContainer: ScrollView
    lateinit var nameLayout: TextInputLayout
    lateinit var genderLayout: TextInputLayout
    lateinit var nameInput: EditText
    lateinit var genderInput: EditText
    lateinit var localAddressLayout: TextInputLayout
    lateinit var permanentAddressLayout: TextInputLayout
    lateinit var addressRadioGroup: RadioGroup
    lateinit var localAddressInput: EditText
    lateinit var localAddressRadio: RadioButton
    lateinit var permanentAddressInput: EditText
    var mobileNumber: String? = null
    /**
     * These default to empty strings and are overwritten from customer_details in onViewCreated
     * when the arguments carry both keys.
     */
    var customerName: String? = ""
    var customerGender: String? = ""
    var localAddressText: String? = ""
    var permanentAddressText: String? = ""
    var customerDob: String? = ""
    /**
     * Set from the customer data. When true, a form that matches completely shows blockingMessage
     * instead of moving on.
     */
    var blockUserRegistration = false
    var blockingMessage: String? = ""
    /**
     * Assigned only when the arguments hold both mobile_no and customer_details.
     */
    lateinit var customerData: ApyCustomerValidateResponseDto.Data

    lateinit var consentCheckBox: CheckBox
    var consentChecked = false
    lateinit var submitButton: Button
    lateinit var knowMoreView: TextView
    lateinit var callback: UserDetailCallback
    /**
     * Set by onCheckedChanged. The radio group listener is attached before onViewCreated checks
     * the local radio, so that check sets this value to "LOCAL_ADD".
     */
    var selectedAddressType: String? = null

    init {
        // The result is not used
        ResourceUtils.getString(R.string.date_format_2)
    }

    /**
     * Same host lookup as elsewhere: the parent fragment if there is one, otherwise the activity,
     * and it throws when the host lacks UserDetailCallback. onClick later casts this callback to
     * ApyFragmentContainer.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment != null) {
            if (parentFragment is UserDetailCallback) {
                callback = parentFragment as UserDetailCallback
            } else {
                throw RuntimeException("Parent fragment should implement ProfileUpdateCallback")
            }
        } else {
            if (activity is UserDetailCallback) {
                callback = activity as UserDetailCallback
            } else {
                throw RuntimeException("Parent fragment should implement ProfileUpdateCallback")
            }
        }
    }

    /**
     * Maps the checked radio to the address type string. A checked id matching neither button
     * leaves the previous value.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (group.checkedRadioButtonId == R.id.rb_local_address) {
            selectedAddressType = "LOCAL_ADD"
        } else if (group.checkedRadioButtonId == R.id.rb_permanent_address) {
            selectedAddressType = "PERMANENT_ADD"
        }
    }

    override fun onClick(button: View) {
        val id = button.id
        if (id == R.id.btnSubmit) { // Submit

            // The submit button is already disabled until consent is checked, so this toast is a
            // second guard for the same state.
            if (!consentChecked) {
                AppUtils2.showErrorToast(
                        getString(R.string.apb_message_apy_customer_consent)
                )
            } else {
                var isFormValid = false
                // The name is trimmed and lowercased before it is compared with customerName from
                // the server.
                val custName = nameInput.text.toString().trim().lowercase(Locale.getDefault())
                // The four field checks run in order. Each later check runs only if every earlier
                // one passed, so the first mismatch decides the outcome. An empty field shows its
                // own layout error and still falls through to the address-change dialog below.
                isFormValid =
                    if (!AppUtils2.isNotNullOrNull(custName)) {
                        AppUtils2.showErrorById(
                                R.string.apb_message_error_empty_customer_name,
                                scrollContainer,
                                nameLayout
                        )
                        false
                    } else if (AppUtils2.equalsIgnoringSpaces(
                                    custName,
                                    customerName
                            )
                    ) {
                        nameLayout.error = null
                        nameLayout.isErrorEnabled = false
                        true
                    } else {
                        false
                    }

                if (isFormValid) {
                    val gender = AppHelpers.getTrimmedText(genderInput)
                    isFormValid = if (!AppUtils2.isNotNullOrNull(gender)) {
                        AppUtils2.showErrorById(
                                R.string.apb_message_error_empty_customer_gender,
                                scrollContainer,
                                genderLayout
                        )
                        false
                    } else if (AppUtils2.equalsIgnoringSpaces(
                                    gender,
                                    customerGender
                            )
                    ) {
                        genderLayout.error = null
                        genderLayout.isErrorEnabled = false
                        true
                    } else {
                        false
                    }
                }

                if (isFormValid) {
                    val locAdd = AppHelpers.getTrimmedText(localAddressInput)
                    // The entered text is compared with the same notNullAddress text that
                    // onViewCreated put into the field. It only passes if the user left the
                    // address unchanged, apart from spacing.
                    val localAddress = customerData.localAddress.notNullAddress
                    isFormValid = if (!AppUtils2.isNotNullOrNull(locAdd)) {
                        AppUtils2.showErrorById(
                                R.string.apb_message_error_empty_local_address,
                                scrollContainer,
                                localAddressLayout
                        )
                        false
                    } else if (AppUtils2.equalsIgnoringSpaces(
                                    locAdd,
                                    localAddress
                            )
                    ) {
                        localAddressLayout.error = null
                        localAddressLayout.isErrorEnabled = false
                        true
                    } else {
                        false
                    }
                }

                if (isFormValid) {
                    val permamntAdd = AppHelpers.getTrimmedText(permanentAddressInput)
                    val permanentAddress = customerData.permanentAddress.notNullAddress
                    isFormValid = if (!AppUtils2.isNotNullOrNull(permamntAdd)) {
                        AppUtils2.showErrorById(
                                R.string.apb_message_error_empty_permanent_address,
                                scrollContainer,
                                permanentAddressLayout
                        )
                        false
                    } else if (AppUtils2.equalsIgnoringSpaces(
                                    permamntAdd,
                                    permanentAddress
                            )
                    ) {
                        permanentAddressLayout.error = null
                        permanentAddressLayout.isErrorEnabled = false
                        true
                    } else {
                        false
                    }
                }

                // Even when every field matches, the registration block wins over the name
                // validity check.
                if (isFormValid) {
                    if (blockUserRegistration) {
                        AppUtils2.showErrorToast(blockingMessage)
                    } else if (AppUtils2.isValidPersonName(nameInput.text.toString())) {
                        val dto = ApyProfileUpdateRequestDto()
                        dto.age = customerData.age
                        dto.mobileNumber = mobileNumber
                        dto.nomineeName = genderInput.text.toString().trim()
                        dto.nomineeDob = customerDob
                        val bundle = Bundle()
                        bundle.putString("mobile_no", mobileNumber)
                        bundle.putParcelable("customer_details", customerData)
                        bundle.putBoolean(
                            "showFatcaOption",
                            customerData.isShowFatcaOption
                        )
                        val cDto = ApyConsentDto()
                        cDto.authMode = "OTP"
                        cDto.description = consentCheckBox.text.toString()
                        bundle.putParcelable("customer_consent", cDto)

                        // "LOCAL_ADD" sends the local address. Any other non-null value sends the
                        // permanent address.
                        if (selectedAddressType!!.equals("LOCAL_ADD", ignoreCase = true)) {
                            bundle.putParcelable(
                                "customer_address",
                                customerData.localAddress
                            )
                        } else {
                            bundle.putParcelable(
                                "customer_address",
                                customerData.permanentAddress
                            )
                        }

                        // The container's mobileNumber and customerData are set from the bundle
                        // before the profile fragment is added. Nothing is added if either value
                        // is missing.
                        with(callback as ApyFragmentContainer) {
                            val fragment = ApyProfileFragment()
                            fragment.arguments = bundle

                            if (bundle.getString("mobile_no") != null &&
                                    bundle.getParcelable<Parcelable>("customer_details") != null
                            ) {
                                this.mobileNumber = bundle.getString("mobile_no")
                                this.customerData = bundle.getParcelable<ApyCustomerValidateResponseDto.Data>("customer_details")
                                val customerAddress = bundle.getParcelable<ApyAddressDto>("customer_address")
                                val customerConsent = bundle.getParcelable<ApyConsentDto>("customer_consent")
                                addChildFragment(fragment, "APY_PROFILE_FRAGMENT")
                            }
                        }

                        AnalyticsLogger.logEventType(
                                FirebaseEventType.APY_Home_Confirm
                        )
                    } else {
                        AppUtils2.showLayoutError(
                                nameLayout,
                                getString(R.string.message_error_valid_customer_name)
                        )
                    }
                } else {

                    // Reached whenever any field check failed. The dialog is built with the
                    // container's activity and strings, and its button uses the container's
                    // backStackListener.
                    DialogUtil.showDialogWithCancel(
                        (callback as ApyFragmentContainer).activity,
                        false,
                        (callback as ApyFragmentContainer).getString(R.string.error),
                        Html.fromHtml(
                            (callback as ApyFragmentContainer).getString(
                                R.string.apb_message_apy_address_change_error
                            )
                        ),
                        (callback as ApyFragmentContainer).getString(R.string.btn_ok),
                        (callback as ApyFragmentContainer).backStackListener
                    )

                    AnalyticsLogger.logEventType(
                            FirebaseEventType.APY_KYC_DETAILS_CHANGE
                    )
                }
            }
            // Logged on every submit tap, whether or not the form went through.
            AnalyticsLogger.logEventType(FirebaseEventType.APY_UserDetail_Btn_Click)
        } else if (button.id == R.id.ttv_apy_know_more) {
            // The know-more link opens WebviewActivity with the info URL taken from resources.
            val intent = Intent(
                    activity,
                    WebviewActivity::class.java
            )
            val bundle = Bundle()
            bundle.putString("loadUrl", getString(R.string.apy_info_url))
            intent.putExtras(bundle)
            val baseActivity =
                    requireActivity()
            var callerPackage = baseActivity?.callingPackage
            val safePackages = arrayOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay", "com.valtarix", "com.pridelor.merchant",
                    "com.ixlevio", "com.pridelor.merchant.debug",
                    "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
            )
            // callingPackage is null when the activity was not started for a result. In that case,
            // or when the caller is in the list, the web view opens. Otherwise the tap does
            // nothing.
            if (callerPackage == null || callerPackage in safePackages) {
                baseActivity?.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks the activity window secure, which blocks screenshots and capture while this screen
        // is shown and afterwards.
        requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(R.layout.frag_apb_apy_user_detail, container, false)
        // Pans the window instead of resizing it, so a focused field stays visible above the
        // keyboard.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        return rootView
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Diallow the parent view to intercept touch events.

        val id = view.id
        // Disallow the touch request for parent scroll on touch of child view
        if (id == R.id.et_local_address || id == R.id.et_permanent_address) {
            // Only a focused address field keeps the parent from intercepting touches. An
            // unfocused field lets the scroll view scroll as usual.
            if (view.hasFocus()) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                when (motionEvent.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        return true
                    }
                }
            }
        }
        // Returning false lets the EditText handle the touch itself, for example cursor placement
        // and its own scrolling.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollContainer = rootView.findViewById(R.id.scroll_container)
        nameLayout = rootView.findViewById(R.id.til_customer_name)
        genderLayout = rootView.findViewById(R.id.til_customer_gender)
        nameInput = rootView.findViewById(R.id.et_customer_name)
        genderInput = rootView.findViewById(R.id.et_customer_gender)
        localAddressInput = rootView.findViewById(R.id.et_local_address)
        permanentAddressInput = rootView.findViewById(R.id.et_permanent_address)
        localAddressRadio = rootView.findViewById(R.id.rb_local_address)
        val permanentAddressRadio =
                rootView.findViewById<RadioButton>(R.id.rb_permanent_address)
        addressRadioGroup = rootView.findViewById(R.id.rg_address)
        submitButton = rootView.findViewById(R.id.btnSubmit)
        localAddressLayout = rootView.findViewById(R.id.til_local_add)
        permanentAddressLayout = rootView.findViewById(R.id.til_permanent_add)
        consentCheckBox = rootView.findViewById(R.id.cbConsent)
        knowMoreView = rootView.findViewById(R.id.ttv_apy_know_more)

        submitButton.setOnClickListener(this)
        knowMoreView.setOnClickListener(this)
        consentCheckBox.setOnCheckedChangeListener(this)
        localAddressInput.setOnTouchListener(this)
        permanentAddressInput.setOnTouchListener(this)
        addressRadioGroup.setOnCheckedChangeListener(this)

        // Starts disabled. onCheckedChanged for the consent box is the only place in this class
        // that enables it.
        submitButton.isEnabled = false

        val bundle = arguments
        // Both keys must be present. Otherwise the fields stay empty and customerData is never
        // assigned.
        if (bundle != null && bundle.getString("mobile_no") != null &&
                bundle.getParcelable<Parcelable>("customer_details") != null
        ) {
            mobileNumber = bundle.getString("mobile_no")
            customerData = bundle.getParcelable<ApyCustomerValidateResponseDto.Data>("customer_details")!!
            customerName = customerData.applicantName
            customerDob = customerData.customerDob
            customerGender = customerData.gender
            localAddressText = customerData.localAddress.notNullAddress
            permanentAddressText = customerData.permanentAddress.notNullAddress
            blockUserRegistration = customerData.isBlockUserRegistration
            blockingMessage = customerData.blockingMessage
            // The name and gender may be null in the data, so orEmpty turns them into blank text.
            nameInput.setText(customerName.orEmpty())
            genderInput.setText(customerGender.orEmpty())
            localAddressInput.setText(localAddressText)
            permanentAddressInput.setText(permanentAddressText)
            // The local address is selected by default, which also sets selectedAddressType
            // through the group listener.
            localAddressRadio.isChecked = true

        } else {
            AppUtils2.showTopToast(
                    getString(R.string.apb_apy_customer_data_error)
            )
        }
        AnalyticsLogger.logEventType(
                FirebaseEventType.APY_Home_Land
        )
    }

    /**
     * Keeps consentChecked and the submit button's enabled state in line with the consent
     * checkbox.
     */
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        consentChecked = button.isChecked
        submitButton.isEnabled = consentChecked
    }
}
