/*
 * Runs the first screen of a money-transfer flow: it takes a customer mobile number, gates
 * submission on location permission, location checks and number rules, and then asks the customer
 * view model for the customer's account details. When the view is built it clears cached
 * premium-transfer preferences, shows progress, submits a session request on a background
 * executor, starts a retailer map fetch and binds LiveData observers. Those observers call back
 * through the companion's static forwarders, which lead to customer registration, beneficiary
 * selection or a web view. The public sba and dmt fields are shared state that the bundle builders
 * read, and onViewStateRestored clears part of that state.
 */
package app.sendmoney

import app.beneficiary2.AftBeneficiaryFragment
import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.beneficiary2.AftRegistrationFragment
import app.bridge2.EmitterTask
import app.callbacks3.RetailerEnableCallable
import app.config.LabelStrings
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.dto2.SbaOnboardingPayload
import app.dto2.SessionEncryptionRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.sendmoney.dto.AFTResponse
import com.zalmevex.apblib.sendmoney.dto.UpdateSbaRequest
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.webview.CommonWebViewFragment
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import sendmoneyevents.PremiumDmtEvent
import app.profile.ProfileFetchedEvent
import io.reactivex.Single
import sendmoney.viewmodel.BeneficiaryViewModel
import sendmoney.viewmodel.RetailerViewModel
import sendmoney.viewmodel.ValidateCustomerResponseObserver
import sendmoney.viewmodel.ValidateCustomerViewModel
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as its own click listener for the submit and bank-down views, and as the listener for every
 * MessageDialog it opens, so dialog buttons come back through onFirstButton and onSecondButton.
 */
class SendMoneyHomeFragment : BaseEventFragment(), View.OnClickListener,
    MessageDialogListener {
    lateinit var rootView: View
    lateinit var mobileInputLayout: TextInputLayout
    lateinit var customerViewModel: ValidateCustomerViewModel
    lateinit var profileViewModel: RetailerViewModel
    lateinit var registrationViewModel: BeneficiaryViewModel
    /**
     * Set from the input on submit and again in showFragmentWithBackStack;
     * handleSubmitWithLocation and openDmtWebView force-unwrap it, so they need a submit to have
     * stored a number first.
     */
    var customerMobile: String? = null
    lateinit var bankDownView: TextView

    /**
     * These values are copied into the registration bundle unchanged; a null string becomes a null
     * extra and the booleans default to false.
     */
    @JvmField var sbaAccountNo: String? = null
    @JvmField var sbaFullName: String? = null
    @JvmField var sbaLocalPincode: String? = null
    @JvmField var sbaPincode: String? = null
    @JvmField var sbaCustActive: Boolean = false
    @JvmField var sbaAftEligible: Boolean = false
    @JvmField var sbaCustomer: Boolean = false
    @JvmField var sbaExistingDmt: Boolean = false
    @JvmField var sbaCurAccountStatus: String? = null
    @JvmField var sbaOtherAccountStatus: String? = null
    @JvmField var aftNonEligibleReason: String? = null
    @JvmField var sbaSbaAccountStatus: String? = null
    @JvmField var dmtSbaFirstName: String? = null
    @JvmField var dmtSbaLastName: String? = null
    @JvmField var dmtSbaPincode: String? = null
    @JvmField var dmtSbaDob: String? = null
    @JvmField var dmtSbaAddress: String? = null
    /**
     * Written only in the new_upgrade_aft_flow branch of handleCustomerProfile and read by
     * openBeneficiarySelection.
     */
    var sbaState: String? = null
    var sbaCity: String? = null
    @JvmField var dmtSbaNumber: String? = null
    @JvmField var alertDialog: AlertDialog? = null
    /**
     * Chooses AftBeneficiaryFragment when true and BeneficiaryListFragment when false in
     * openBeneficiarySelection.
     */
    @JvmField var isNewBeneficiaryFlow = false
    /**
     * Filled from the "sba_customer_id" argument; an empty value means the mobile field is not
     * pre-filled.
     */
    var customerIdArg = ""
    /**
     * Only "Re-kyc" and "Status-update" have an effect: they add a Cancel button to error dialogs
     * and make OK open a web view. Any other value gives a single-button dialog.
     */
    @JvmField var registrationMode = "";
    /**
     * While true, showFragmentWithBackStack overwrites sendMoneyCustomerID and client_token in the
     * target fragment's arguments.
     */
    @JvmField var attachCustomerArgs = true
    /**
     * "upgrade" or "downgrade" makes the error dialog's OK button open AftRegistrationFragment;
     * any other value does nothing there.
     */
    @JvmField var aftChangeType: String = "";
    /**
     * Built by handleCustomerProfile for new_upgrade_aft_flow. openBeneficiarySelection attaches
     * it only when sbaSbaAccountStatus is also non-null.
     */
    var upgradeAftData: UpdateSbaRequest? = null

    companion object {
        /**
         * Passed as the code for the errorLiveData ResultObserver. The integer is the only thing
         * that tells these observer registrations apart.
         */
        const val STATE_NONE: Int = 0
        @JvmStatic fun handleSubmitWithLocation(f: SendMoneyHomeFragment) = f.handleSubmitWithLocation()
        @JvmStatic fun observeCustomerProfile(f: SendMoneyHomeFragment) = f.observeCustomerProfile()
        @JvmStatic fun openBeneficiarySelection(f: SendMoneyHomeFragment, list: ArrayList<out Parcelable?>) = f.openBeneficiarySelection(list)
        @JvmStatic fun handleCustomerProfile(f: SendMoneyHomeFragment, editable: Boolean, flowType: String, masked: Boolean, profile: AFTResponse.CustomerProfileResponse?, aftFlag: String, message: String?, consent: Boolean) =
            f.handleCustomerProfile(editable, flowType, masked, profile, aftFlag, message, consent)
    }

    /**
     * No screen name is given here; the screen view is reported directly to Firebase Analytics in
     * onCreateView.
     */
    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    /**
     * The two id checks are independent ifs rather than else-if, but a view has one id, so at most
     * one branch runs per click.
     */
    override fun onClick(v: View) {

        // Submit passes through gates in order: permission and location services, then both
        // LocationChecks calls, then an exact length of 10, then a first digit of 6 to 9, then a
        // number different from the stored retailer number. For example, "9876543210" reaches the
        // request, while "5876543210" only gets a layout error.
        if (v.id == R.id.btn_sendmoney_home_submit) {
            // Check if location permissions and services are enabled
            if (PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                && AppUtil.isLocationEnabled(activity)
            ) {
                if (LocationChecks.i() && LocationChecks.j()) {
                    customerMobile = AppUtils2.getInputText(mobileInputLayout)
                    // Everything nested below runs only when validateExactLength returns true for
                    // a length of 10.
                    if (AppUtil.validateExactLength(mobileInputLayout, "Enter Customer Mobile Number", "Enter 10 digit Customer Mobile Number", 10)) {
                        customerMobile = AppUtils2.getInputText(mobileInputLayout)
                        // The stored retailer number defaults to "", which can never equal a
                        // 10-digit input, so a missing preference never blocks registration.
                        var stringPreference = AppUtils2.getPreference("mobileNo", "");
                        if (customerMobile!!.startsWith("6") || customerMobile!!.startsWith("7") ||
                            customerMobile!!.startsWith("8") || customerMobile!!.startsWith("9")
                        ) {
                            // A match with the retailer's own number stops here with an error
                            // dialog, and no request is sent.
                            if (customerMobile.equals(stringPreference)) {
                                showErrorDialog("Sorry! Retailer and customer mobile number cannot be same for registration.");
                            } else {
                                DialogUtil.showProgress(activity)
                                // Request the SBA account details for the entered number
                                val viewModel = customerViewModel
                                val number = customerMobile!!
                                val repository = viewModel.repository
                                // The result reaches the view model through ValidateCustomerResponseObserver,
                                // and the progress shown above is left for that path to close.
                                val single = Single.create(EmitterTask(number, repository, 1))
                                single.subscribe(ValidateCustomerResponseObserver(viewModel))
                            }

                        } else {
                            AppUtil.showLayoutError(mobileInputLayout, "invalid mobile number")
                        }
                    }
                } else {
                    // Reached when location is on but one of the two LocationChecks calls returns
                    // false.
                    AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                }
            } else {
                // Prompt user to enable location if not enabled
                initiateLocation(true)
            }

        }
        // BankAlertFragment goes through showFragmentWithBackStack, so it also receives the typed
        // customer number while attachCustomerArgs stays true.
        if (v.id == R.id.bank_down) {
            showFragmentWithBackStack(BankAlertFragment(), "Bank Alert")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the host activity's whole window, not only on this fragment's
        // view, and nothing here clears it.
        val mAlert = requireActivity().window
        mAlert.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // The customer and beneficiary view models are scoped to this fragment, while
        // RetailerViewModel is scoped to the activity, so other fragments in the same activity
        // share it.
        customerViewModel = ViewModelProvider(this).get(ValidateCustomerViewModel::class.java)
        registrationViewModel = ViewModelProvider(this).get(BeneficiaryViewModel::class.java)
        profileViewModel = ViewModelProvider(requireActivity()).get(
            RetailerViewModel::class.java
        )
        trackDeepLinkEvent(
            "SM",
            FirebaseEventType.DEEPLINK_Remittance.toString()
        )
        // requireArguments is only reached after the null check; a missing key yields "" and
        // leaves the field empty.
        if (arguments != null) {
            customerIdArg = requireArguments().getString("sba_customer_id", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Initialize the root view from the layout resource
        rootView = inflater.inflate(R.layout.frag_send_money_home, container, false)

        // Register the fragment to listen for certain events
        MainThreadHolder.mainThreadConsumer.register(this)

        // Remove cached preferences
        AppUtils2.removePreference("sendMoneyAvailableLimit")
        // Premium-transfer flags are removed on every view creation, so values cached by an
        // earlier visit are not reused before fresh data arrives.
        AppUtils2.removePreference("premiumDmtFlag")
        AppUtils2.removePreference("premiumDmtBool")
        AppUtils2.removePreference("premiumDmtNoteMsg")
        AppUtils2.removePreference("premiumDmtEnable")

        // Track screen view analytics
        val currentActivity = activity!!
        val screenName = FirebaseScreenName.SendMoney_Customer_Mob_Num
        if (screenName.name.length > 0) {
            // Reports the screen view against the current activity using the enum constant's
            // string form.
            FirebaseAnalytics.getInstance(ApblApplication.appContext)
                .setCurrentScreen(currentActivity, null, screenName.toString())
        }

        // Get fonts for consistent UI styling
        val boldFont = AppUtil.getTondoBoldFont(context)
        val regularFont = AppUtil.getTondoRegularFont(context)

        // Set title for the fragment
        val title = rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_home_title)
        // The hard-coded title replaces whatever text the layout defines.
        title.text = "Money Transfer [DMT]"
        title.typeface = boldFont

        // Initialize and configure UI components
        bankDownView = rootView.findViewById(R.id.bank_down)
        val radioGroupDmt = rootView.findViewById<View>(R.id.rg_Dmt)
        // The transfer-type radio group and the aft radio button are forced visible and enabled
        // whatever their layout defaults are.
        radioGroupDmt.visibility = View.VISIBLE
        val premiumDmtInfoButton = rootView.findViewById<ImageButton>(R.id.ib_InfoPdmt)
        val radioButtonAft = rootView.findViewById<View>(R.id.rb_aft)
        radioButtonAft.isEnabled = true

        mobileInputLayout = rootView.findViewById(R.id.input_layout_sendmoney_home_mobile)
        AppUtil.applyLayoutTypefaceWithWatcher(mobileInputLayout, regularFont)

        // Show progress indicator while fetching data
        DialogUtil.showProgress(activity)

        // Build the session request and submit it on the background executor
        val request = SessionEncryptionRequest()
        // Each visit sends a new random front-end session id with the encrypted flag set.
        request.setFeSessionId(AppUtil.generateRandomId())
        request.setIsEncrypted(true)
        // The stored retailer number gets the prefix "91": a stored "9876543210" becomes
        // "919876543210", and a missing preference sends just "91".
        val retailerEnableCallable = RetailerEnableCallable(request, "91" + AppUtils2.getPreference("mobileNo", ""))
        // The returned Future is not kept. The progress shown above is closed by the
        // onPremiumDmtResponse or onRetailerProfileFetched subscriber.
        ThreadPools.cpuBoundExecutor.submit(retailerEnableCallable)

        // Configure the submit button
        val btnSubmit = rootView.findViewById<Button>(R.id.btn_sendmoney_home_submit)
        btnSubmit.typeface = boldFont
        // Both views share this fragment as their listener; onClick tells them apart by id.
        btnSubmit.setOnClickListener(this)
        bankDownView.setOnClickListener(this)


        // Fetch retailer map and set up LiveData observers
        profileViewModel.fetchRetailerMap(AppUtils2.getPreference("mobileNo", ""))
        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and added again on the next onCreateView.
        registrationViewModel.fetchBeneSuccess.observe(viewLifecycleOwner, BeneficiaryListObserver(this))
        registrationViewModel.fetchBeneError.observe(viewLifecycleOwner, ResultObserver(this, 1))
        customerViewModel.sbaResponseLiveData.observe(viewLifecycleOwner, AftResponseObserver(this))
        customerViewModel.sbaErrorMessageLiveData.observe(viewLifecycleOwner, ResultObserver(this, 8))
        customerViewModel.errorLiveData.observe(viewLifecycleOwner, ResultObserver(this, STATE_NONE))
        customerViewModel.clientCredentialLiveData.observe(viewLifecycleOwner, ResultObserver(this, 3))
        customerViewModel.clientErrorLiveData.observe(viewLifecycleOwner, ResultObserver(this, 4))

        (requireActivity() as APBActivity).setDownBannerVisible(true)

        // Pre-fill customer ID if provided in the arguments
        if (customerIdArg.isNotEmpty()) {
            // A pre-filled number is not checked until the user presses submit.
            mobileInputLayout.editText!!.setText(customerIdArg)
        }

        return rootView
    }


    /**
     * Delivered because onCreateView registers this fragment with mainThreadConsumer; deliveries
     * stop after the unregister in onDestroyView.
     */
    @Subscribe
    fun onPremiumDmtResponse(event: PremiumDmtEvent) {
        DialogUtil.dismissProgress()
    }

    /**
     * Closes the progress opened in onCreateView when the profile event arrives.
     */
    @Subscribe
    fun onRetailerProfileFetched(event: ProfileFetchedEvent?) {
        DialogUtil.dismissProgress()
        throw NullPointerException()
    }

    /**
     * Undoes the two side effects of onCreateView: the event registration and the visible down
     * banner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
        (requireActivity() as APBActivity).setDownBannerVisible(false)

    }

    /**
     * Android calls this after each view creation, even with a null bundle, so returning from the
     * back stack wipes the upgrade and dmt data. The account number, full name, pincodes and
     * booleans are kept.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        upgradeAftData = null
        dmtSbaNumber = null
        dmtSbaFirstName = null
        dmtSbaLastName = null
        dmtSbaPincode = null
        dmtSbaDob = null
        dmtSbaAddress = null
        sbaCity = null
        sbaState = null
        sbaCurAccountStatus = null
        aftNonEligibleReason = null
        sbaSbaAccountStatus = null
        sbaOtherAccountStatus = null
    }

    /**
     * Every call puts the base sba fields in the bundle, and aftFlag picks which extra group is
     * added. An unknown flag adds no aft_flag at all, so only the base fields reach
     * CustomerRegistrationFragment.
     */
    fun openCustomerRegistration(
        sbaDetailsEditable: Boolean,
        sbaDetailsMasked: Boolean,
        flowType: String,
        firstName: String?,
        lastName: String?,
        address: String?,
        pincode: String?,
        state: String?,
        city: String?,
        dob: String?,
        aftFlag: String,
        dialogMessage: String?,
        showConsent: Boolean
    ) {

        val bundle = Bundle()
        val customerRegistrationFragment: Fragment = CustomerRegistrationFragment()
        bundle.putString("sba_account_no", sbaAccountNo)
        bundle.putString("sba_full_name", sbaFullName)
        bundle.putString("sba_local_pincode", sbaLocalPincode)
        bundle.putString("sba_pincode", sbaPincode)
        bundle.putBoolean("sba_cust_active", sbaCustActive)
        bundle.putBoolean("sba_aft_eligible", sbaAftEligible)
        bundle.putBoolean("sba_customer", sbaCustomer)
        bundle.putBoolean("sba_existing_dmt", sbaExistingDmt)
        bundle.putString("sba_cur_account_status", sbaCurAccountStatus)
        bundle.putString("sba_other_account_status", sbaOtherAccountStatus)
        bundle.putString("sba_sba_account_status", sbaSbaAccountStatus)
        bundle.putString("aft_non_eligible_reason", aftNonEligibleReason)
        bundle.putBoolean("sba_details_editable", sbaDetailsEditable)
        bundle.putBoolean("sba_details_masked", sbaDetailsMasked)
        bundle.putString("flow_type", flowType)
        bundle.putString("dialog_message", dialogMessage)
        bundle.putBoolean("show_consent", showConsent)

        // Downgrade reads the dmt fields stored on this fragment and ignores the personal-detail
        // parameters.
        if (aftFlag == "DOWNGRADE_AFT") {
            bundle.putString("sendMoneyCustomerID", mobileInputLayout.editText!!.text.toString())
            bundle.putString("dmt_sba_first_name", dmtSbaFirstName)
            bundle.putString("dmt_sba_last_name", dmtSbaLastName)
            bundle.putString("dmt_sba_pincode", dmtSbaPincode)
            bundle.putString("dmt_sba_dob", dmtSbaDob)
            bundle.putString("dmt_sba_address", dmtSbaAddress)
            bundle.putString("dmt_sba_number", dmtSbaNumber)
            bundle.putString("aft_flag", aftFlag)
        }
        if (aftFlag == "UPGRADE_AFT" || aftFlag == "NEW_AFT_REGISTER") {
            bundle.putString("sendMoneyCustomerID", mobileInputLayout.editText!!.text.toString())
            // This replaces the "sba_pincode" value written earlier with the pincode parsed from
            // the profile. For "UPGRADE_AFT", for example, the parsed value wins over sbaPincode.
            bundle.putString("sba_pincode", pincode)
            bundle.putString("sba_first_name", firstName)
            bundle.putString("sba_last_name", lastName)
            bundle.putString("sba_address", address)
            bundle.putString("sba_dob", dob)
            bundle.putString("sba_state", state)
            bundle.putString("sba_city", city)
            bundle.putString("aft_flag", aftFlag)
        }
        // New DMT registration adds only the flag and the typed number, on top of the base fields.
        if (aftFlag == "NEW_DMT_REGISTER") {
            bundle.putString("aft_flag", aftFlag)
            bundle.putString("sendMoneyCustomerID", mobileInputLayout.editText!!.text.toString())
        }
        customerRegistrationFragment.setArguments(bundle)
        // showFragmentWithBackStack writes sendMoneyCustomerID again from the same input, so the
        // value does not change.
        showFragmentWithBackStack(customerRegistrationFragment, "Cash Remittance - Customer Registration")
    }

    /**
     * The message is used both as the back-stack entry name and as the fragment tag. Existing
     * arguments are reused, so extras already set survive unless their keys are overwritten here.
     */
    fun showFragmentWithBackStack(
        fragment: Fragment,
        message: String?
    ) {
        if (attachCustomerArgs) {
            val bundle = fragment.arguments ?: Bundle()
            // Refreshes customerMobile from the input, so later force-unwraps see the current
            // text.
            customerMobile = AppUtils2.getInputText(mobileInputLayout)
            bundle.putString("sendMoneyCustomerID", mobileInputLayout.editText!!.text.toString())
            // client_token is always written as null, which replaces any token the target
            // fragment's arguments already held.
            bundle.putString("client_token", null)
            fragment.setArguments(bundle)
        }
        val transaction = activity!!.supportFragmentManager
            .beginTransaction()
        transaction.addToBackStack(message)
        transaction.replace(R.id.frag_container, fragment, message)
        transaction.commit()
    }

    /**
     * The payload holds the stored customer number and an empty second field, serialised to JSON
     * with Gson. customerMobile must already be set, or the force-unwrap throws.
     */
    fun openDmtWebView() {
        val gson = Gson()

        // Build the payload from the customer mobile number
        val sbaOnboardingPayload = SbaOnboardingPayload(customerMobile!!, "")

        // Convert the payload to JSON
        val json = gson.toJson(sbaOnboardingPayload)

        // Create the Bundle and pass the data to the fragment
        val dmtWebViewBundle = Bundle().apply {
            putString("url", ApblApplication.getSyroVexUrl())
            putInt("whichFragmentToLoad", 1506)
            putString("dmt_payload", json)
        }

        // Load the WebView fragment
        val message = LabelStrings.SBA_SYROVEX
        val dmtWebViewFragment: Fragment = CommonWebViewFragment()
        dmtWebViewFragment.arguments = dmtWebViewBundle

        // The pop and the replace are both queued and run in order. The top back-stack entry is
        // removed, and the web view replaces it without adding a new entry.
        requireActivity().supportFragmentManager.popBackStack()

        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.frag_container, dmtWebViewFragment, message)
            .commitAllowingStateLoss()
    }

    /**
     * Follows the same pop-then-replace order as openDmtWebView, but loads the status URL and
     * sends no payload.
     */
    fun openStatusUpdateWebView() {
        val dmtWebViewBundle = Bundle().apply {
            putString("url", ApblApplication.getStatusUrl())
            putInt("whichFragmentToLoad", 1546)
        }

        // Load the WebView fragment
        val message = LabelStrings.SBA_SYROVEX
        val dmtWebViewFragment: Fragment = CommonWebViewFragment()
        dmtWebViewFragment.arguments = dmtWebViewBundle

        requireActivity().supportFragmentManager.popBackStack()

        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.frag_container, dmtWebViewFragment, message)
            .commitAllowingStateLoss()
    }

    /**
     * Example: with registrationMode "Re-kyc" the dialog shows OK and Cancel; with any mode other
     * than "Re-kyc" or "Status-update" it gets hasSecondButton false. A null or empty message is
     * replaced by "Something went wrong!!".
     */
    fun showErrorDialog(message: String?) {
        val hasSecondButton: Boolean
        val secondButton: String

        if (registrationMode == "Re-kyc" || registrationMode == "Status-update") {
            hasSecondButton = true
            secondButton = "Cancel"
        } else {
            hasSecondButton = false
            secondButton = "Retry"
        }

        val firstButton = "OK"
        val dialog = MessageDialog()

        dialog.setContent(
            if (message != null && message.length > 0) message else "Something went wrong!!",
            firstButton,
            secondButton,
            hasSecondButton,
            activity!!.getResources().getColor(R.color.error_dialog_textcolor),
            activity!!.getResources().getColor(R.color.error_dialog_bgcolor),
            this
        )

        // The dialog's buttons come back to this fragment because it passes itself as the listener
        // above.
        dialog.show(activity!!.supportFragmentManager, "ErrDialog")
    }

    /**
     * The checks are independent, so a registrationMode web view and AftRegistrationFragment can
     * both be started by one press. The dialog is dismissed only after navigation, and a null
     * dialog throws.
     */
    override fun onFirstButton(dialog: MessageDialog?) {
        if (registrationMode == "Re-kyc") {
            openDmtWebView()
        }

        if (registrationMode == "Status-update") {
            openStatusUpdateWebView()
        }

        if (aftChangeType == "upgrade" || aftChangeType == "downgrade") {
            showFragmentWithBackStack(AftRegistrationFragment(), "ErrDialog")
        }
        dialog!!.dismiss()
    }

    override fun onSecondButton(dialog: MessageDialog) {
        dialog.dismiss()
    }

    /**
     * Uses the same location gates as submit, then fetches beneficiaries for the stored
     * customerMobile. The result arrives through the fetchBeneSuccess or fetchBeneError observers
     * bound in onCreateView.
     */
    fun handleSubmitWithLocation() {
        if (PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            && AppUtil.isLocationEnabled(activity)
        ) {
            if (LocationChecks.i() && LocationChecks.j()) {
                DialogUtil.showProgress(activity)
                registrationViewModel.fetchBeneficiary(customerMobile!!)
            } else {
                AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
            }
        } else {
            initiateLocation(true)
        }
    }

    /**
     * Upgrade extras are added only when both upgradeAftData and sbaSbaAccountStatus are non-null.
     * In that case details are fixed as not editable and masked, and the flag is
     * "NEW_AFT_REGISTER".
     */
    fun openBeneficiarySelection(beneficiaryList: ArrayList<out Parcelable?>) {

        val args = Bundle().apply {
            putParcelableArrayList("sendMoneyFavList", beneficiaryList)

            upgradeAftData?.let {
                if (sbaSbaAccountStatus != null) {
                    putParcelable("upgrade_aft_data", it)
                    putString("sba_cur_account_status", sbaCurAccountStatus)
                    putString("sba_sba_account_status", sbaSbaAccountStatus)
                    putBoolean("sba_customer", sbaCustomer)
                    putBoolean("sba_details_editable", false)
                    putBoolean("sba_details_masked", true)
                    putString("flow_type", "new_upgrade_aft_flow")
                    putString("aft_flag", "NEW_AFT_REGISTER")
                    putString("sba_state", sbaState)
                    putString("sba_city", sbaCity)
                }
            }
            putString("sendMoneyCustomerID", mobileInputLayout.editText!!.text.toString())
        }

        val fragment: Fragment = if (isNewBeneficiaryFlow) {
            AftBeneficiaryFragment()
        } else {
            BeneficiaryListFragment()
        }

        fragment.arguments = args

        // The whole back stack is popped inclusively before the single new entry is added, so
        // pressing back from the list does not return to this screen.
        activity!!.supportFragmentManager.popBackStack(
            null, FragmentManager.POP_BACK_STACK_INCLUSIVE
        )

        activity!!.supportFragmentManager.beginTransaction()
            .addToBackStack("Cash Remittance - Select Beneficiary")
            .replace(R.id.frag_container, fragment)
            .commit()
    }

    /**
     * A null response still opens registration, with every personal field null. A non-null
     * response whose cusData, name, dob or addresses is null does nothing: no navigation happens
     * and no progress is closed here.
     */
    fun handleCustomerProfile(
        sbaDetailsEditable: Boolean,
        flowType: String,
        sbaDetailsMasked: Boolean,
        customerProfileResponse: AFTResponse.CustomerProfileResponse?,
        aftFlag: String,
        dialogMessage: String?,
        showConsent: Boolean
    ) {

        val custData = customerProfileResponse?.cusData

        if (customerProfileResponse != null) {

            if (custData != null) {

                val details = custData.addresses

                val name = custData.name

                if (name != null && custData.dob != null && details != null) {

                    // Joins first, a space and mid without separators, dropping nulls: first "X"
                    // and mid null give "X ", and first "X" with mid "Z" gives "X Z".
                    val nameParts = name?.let {
                        arrayOf(it.first, " ", it.mid).filterNotNull()
                            .joinToString("")
                    } ?: ""
                    val lastName = if (name != null) name.last else ""
                    val fullName = nameParts


                    val addressResponse = details.permanentAddress
                    // The four address lines are joined with no separator, so "12 Road" and "Area"
                    // become "12 RoadArea"; a null permanent address gives "".
                    val fullAddress =
                        addressResponse?.let {
                            arrayOf(it.line1, it.line2, it.line3, it.line4)
                                .filterNotNull()
                                .joinToString("")
                        } ?: ""
                    val pincode = if (addressResponse != null) addressResponse.pincode else ""
                    val state = if (addressResponse != null) addressResponse.state else ""
                    val city = if (addressResponse != null) addressResponse.city else ""
                    val dob = custData.dob ?: ""

                    // Saved as fullName, a space and lastName; with fullName "X " and lastName "Y"
                    // the saved value is "X  Y".
                    AppUtils2.saveString("customer_name", fullName + " " + lastName)

                    // The upgrade flow does not navigate. It only stores the request and the city
                    // and state for a later openBeneficiarySelection call.
                    if (flowType == "new_upgrade_aft_flow") {
                        val sender_mobile_no = AppUtils2.getPreference("mobileNo", "")

                        // Arguments are positional and must follow UpdateSbaRequest's constructor
                        // order. They mix parsed profile values, the stored retailer number,
                        // current eligibility fields, a fresh random id and the typed customer
                        // number.
                        upgradeAftData = UpdateSbaRequest(
                            lastName,
                            sender_mobile_no,
                            fullAddress,
                            aftNonEligibleReason,
                            aftFlag,
                            "",
                            "",
                            sbaAftEligible,
                            fullName,
                            dob,
                            pincode,
                            AppUtil.generateRandomId(),
                            "APB",
                            AppUtils2.getInputText(mobileInputLayout)
                        )
                        sbaCity = city
                        sbaState = state
                    } else {
                        openCustomerRegistration(
                            sbaDetailsEditable,
                            sbaDetailsMasked,
                            flowType,
                            fullName,
                            lastName,
                            fullAddress,
                            pincode,
                            state,
                            city,
                            dob,
                            aftFlag,
                            dialogMessage,
                            showConsent
                        )
                    }
                }
            }
        } else {
            // With no profile, only the flags, dialog message and consent reach
            // openCustomerRegistration.
            openCustomerRegistration(
                sbaDetailsEditable,
                sbaDetailsMasked,
                flowType,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                aftFlag,
                dialogMessage,
                showConsent
            )
        }
    }

    /**
     * Each call adds another observer, so calling it twice makes success results handled twice. It
     * must run while the view exists, because viewLifecycleOwner throws when there is no view.
     */
    fun observeCustomerProfile() {
        customerViewModel.successMessageLiveData.observe(
            viewLifecycleOwner,
            ResultObserver(this, 2)
        )
    }
}
