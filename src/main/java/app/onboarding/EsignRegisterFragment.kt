/*
 * Drives the customer "E-sign" step of onboarding. It shows a masked identity number, declaration
 * checkboxes and a terms link, takes fingerprint data through the BiometricDataListener callback,
 * and sends one of three registration requests chosen by agent zone and consent. All customer data
 * comes from the AadhaarBlock passed in the fragment arguments. Outcomes reach two @Subscribe
 * handlers, which either restore the form for another try or replace the whole back stack with a
 * FragmentResult screen. Those handlers receive events only between the bus registration in
 * onCreateView and the unregistration in onDestroyView.
 */
package app.onboarding

import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import app.insurance.BaseFragment

import android.Manifest
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout

import java.io.File
import java.util.concurrent.TimeUnit

import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import app.util.CommonUtils2
import app.viewmodel7.BcDetailsViewModel
import app.network8.SingleSourceFactory
import biometric.device.BiometricDataListener
import app.config.MerchantOptions
import app.auth.session.SessionHolder
import app.auth.session.AccountOpenRequest
import app.auth.session.MailingAddressDTO
import app.auth.session.GuardianContactDTO
import app.auth.session.NomineeDetails
import app.auth.session.PurchaseRequest
import app.api.request.CustomerRegisterRequest
import app.api.request.CustomerSubmitRequest
import dto.CorrespondenceAddress
import dto.PoaUpdateRequest
import reactive.DeferredResult
import org.greenrobot.eventbus.Subscribe
import onboarding.event.AuaOnBoardingEvent as AuaResponseEvent
import onboarding.event.RegisterCustomerEvent as RegistrationResponseEvent
import app.ui3.ToggleListener
import app.pension.ui.LinkSpan
import app.callbacks3.TaskCallback
import io.reactivex.disposables.CompositeDisposable
import app.async.CallbackRunnable
import com.jakewharton.rxbinding2.view.RxView
import uploads.LocationTracker

/**
 * Implements BiometricDataListener so the capture device can deliver fingerprint data to sendData;
 * every request built here reads its fields from aadhaarBlock.
 */
class EsignRegisterFragment : BaseFragment(), BiometricDataListener {

    /**
     * Both analytics hooks return null, so this screen gives the base class no journey or screen
     * name.
     */
    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null

    lateinit var rootView: View
    lateinit var auaScrollView: View
    lateinit var cardView: View
    lateinit var termsWebView: WebView
    lateinit var mainLayout: LinearLayout
    lateinit var progressLayout: LinearLayout
    lateinit var registerFrame: FrameLayout
    lateinit var ovdInputLayout: TextInputLayout
    lateinit var aadhaarInputLayout: TextInputLayout
    lateinit var aadhaarDeclarationCheckBox: CheckBox
    lateinit var esignDeclarationCheckBox: CheckBox
    lateinit var errorText: TextView
    /**
     * Held so onPause can dismiss it; nulling it there stops a stale dialog reference from being
     * reused.
     */
    var dialog: AlertDialog? = null
    /**
     * Assigned from the required "aadhaarBlock" argument in onCreateView; every branch and request
     * builder below depends on it.
     */
    lateinit var aadhaarBlock: AadhaarBlock
    lateinit var registrationProcessor: SingleSourceFactory
    /**
     * Starts as aadhaarBlock.walletConsent; in the SBA flow, true selects startAccountOpening and
     * false selects submitAadhaarRegistration.
     */
    @JvmField var fingerprintEnabled = false
    /**
     * Set only when an AUA response succeeds.
     */
    @JvmField var authenticated = false
    /**
     * Cleared on every failed AUA response so another attempt can start.
     */
    @JvmField var processing = false
    lateinit var viewModel: BcDetailsViewModel
    /**
     * Cleared rather than disposed in onDestroyView, so the container can still accept new
     * subscriptions if the view is recreated.
     */
    val disposables = CompositeDisposable()
    /**
     * Counts AUA failures with codes SBA_4902, SBA_4903, SBA_4904 and SBA_4907 only; it lives on
     * the fragment instance, so successes and other error codes leave it unchanged.
     */
    var attemptCount = INITIAL_ATTEMPTS

    companion object {
        const val INITIAL_ATTEMPTS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the activity's window, so screenshots and display on non-secure
        // screens are blocked for the whole activity while the flag stays set, not only for this
        // fragment.
        val window = requireActivity().window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Created once per fragment instance and handed to LocationTracker on each
        // submitAadhaarRegistration call.
        registrationProcessor = SingleSourceFactory(2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent, so the layout's root params are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.frag_onboard_esign_register, null)
        // Registering here lets the @Subscribe methods below receive response events. It is
        // balanced by the unregister in onDestroyView, so events arriving after the view is gone
        // are not delivered to this instance.
        MainThreadHolder.mainThreadConsumer.register(this)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again when the view is recreated.
        viewModel = ViewModelProvider(this).get(BcDetailsViewModel::class.java)
        // The second argument distinguishes the two observers of the shared ConsentObserver type:
        // 0 for success data, 1 for error data.
        viewModel.successData.observe(viewLifecycleOwner, ConsentObserver(this, 0))
        viewModel.errorData.observe(viewLifecycleOwner, ConsentObserver(this, 1))
        val regularFont = AppUtil.getRegularFont(context)
        val headingFont = AppUtil.getTondoBoldFont(context)
        // The !! makes the argument a precondition: creating the view without an "aadhaarBlock"
        // parcelable throws a NullPointerException.
        aadhaarBlock = requireArguments().getParcelable<AadhaarBlock>("aadhaarBlock")!!
        auaScrollView = rootView.findViewById(R.id.sv_onboard_esign_aua)
        cardView = rootView.findViewById(R.id.cv_onboard_esign)
        ovdInputLayout =
            rootView.findViewById(R.id.input_layout_frag_onboard_esign_ovd)
        aadhaarInputLayout = rootView.findViewById(R.id.il_onboard_esign_aadhaar)
        AppUtil.applyLayoutTypeface(ovdInputLayout, regularFont)
        AppUtil.applyLayoutTypeface(aadhaarInputLayout, regularFont)
        mainLayout = rootView.findViewById(R.id.ll_onboard_esign_main)
        progressLayout = rootView.findViewById(R.id.ll_onboard_esign_register_progress)
        val errorLayout = rootView
            .findViewById<LinearLayout>(R.id.ll_onboard_esign_account_opening_error)
        errorText = rootView.findViewById(R.id.tv_frag_onboard_esign_error)
        rootView.findViewById<TextView>(R.id.tv_frag_onboard_esign_title)
            .typeface = headingFont
        rootView.findViewById<TextView>(R.id.tv_frag_onboard_esign_title).text =
            "Customer E-sign"
        rootView.findViewById<TextView>(R.id.tv_aadhaar_esign_declaration)
            .typeface = regularFont
        rootView.findViewById<TextView>(R.id.tv_onboard_esign_aua_declaration)
            .typeface = regularFont
        rootView.findViewById<TextView>(R.id.tv_frag_onboard_esign_error)
            .typeface = regularFont
        rootView.findViewById<TextView>(R.id.tv_onboard_esign_register_progress)
            .typeface = headingFont
        rootView.findViewById<TextView>(R.id.tv_frag_onboard_esign_error)
            .typeface = regularFont
        val authenticate = rootView.findViewById<Button>(R.id.btn_onboard_esign_authenticate)
        val close = rootView.findViewById<Button>(R.id.btn_onboard_esign_tc_close)
        val proceed = rootView.findViewById<Button>(R.id.btn_onboard_esign_proceed)
        val finger = rootView.findViewById<ImageView>(R.id.imgV_onboard_esign_finger_print)
        authenticate.typeface = headingFont
        proceed.typeface = headingFont
        // throttleFirst passes the first click and drops any further clicks for 500 ms, so a
        // double tap fires one action; the values 0 to 3 tell EsignRegisterClickAction which of
        // the four views was tapped.
        RxView.clicks(authenticate).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(EsignRegisterClickAction(this,0))
        RxView.clicks(close).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(EsignRegisterClickAction(this,1))
        RxView.clicks(proceed).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(EsignRegisterClickAction(this,2))
        RxView.clicks(finger).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(EsignRegisterClickAction(this,3))
        ovdInputLayout.editText!!.setText(AppUtil.maskRange(4, aadhaarBlock.aadhaarNumber))
        aadhaarDeclarationCheckBox = rootView.findViewById(R.id.checkbox_aadhaar_esign_declaration)
        // ToggleListener gets 1 here and 2 for the e-sign checkbox, so one listener type can tell
        // the two boxes apart.
        aadhaarDeclarationCheckBox.setOnCheckedChangeListener(ToggleListener(this,1,3))
        // The starting flow choice comes directly from wallet consent; onAUAResponse may set this
        // flag again.
        fingerprintEnabled = aadhaarBlock.walletConsent

        termsWebView = rootView.findViewById(R.id.webView_onboard_esign_tandc)
        val settings = termsWebView.settings
        // Overview mode zooms the loaded terms page out to fit the WebView's width.
        settings?.setLoadWithOverviewMode(true)
        settings?.setJavaScriptEnabled(true)
        registerFrame = rootView.findViewById(R.id.framelayout_onboard_esign_register)
        registerFrame.visibility=View.GONE
        val fullString = getString(R.string.i_authorize_airtel_payments_bank)
        val spannableString = SpannableString(fullString)
        // The last 18 characters of the declaration form the clickable link
        val start = fullString.length - 18
        // LinkSpan with selector 1 handles the tap; LinkMovementMethod is what routes clicks to
        // the span, and the transparent highlight hides the pressed background.
        val clickableSpan = LinkSpan(this,1)
        spannableString.setSpan(clickableSpan, start, fullString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(UnderlineSpan(), start, fullString.length, 0)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), start, fullString.length, 0)
        val esignDeclaration = rootView.findViewById<TextView>(R.id.tv_aadhaar_esign_declaration)
        esignDeclaration.text = spannableString
        esignDeclaration.movementMethod = LinkMovementMethod.getInstance()
        esignDeclaration.setHighlightColor(Color.TRANSPARENT)
        // Only SBA zones show the AUA section and assign esignDeclarationCheckBox; in other zones
        // that lateinit stays unset, and any read of it throws.
        if (AadhaarBlock.isSba(aadhaarBlock.agentZone)) {
            auaScrollView.visibility = View.VISIBLE
            // The masking keeps the original length. A 12-digit number such as 123456789012
            // becomes XXXXXXXX9012, and a 16-digit VID keeps its last 4 digits after 12 X's. Any
            // other length leaves the field untouched.
            if (aadhaarBlock.aadhaarNumber.length == 12) {
                aadhaarInputLayout.editText!!.hint =
                    resources.getString(R.string.apb_aadhaar_number)
                aadhaarInputLayout.editText!!.setText(
                    "XXXXXXXX" + aadhaarBlock.aadhaarNumber
                        .substring(aadhaarBlock.aadhaarNumber.length - 4)
                )
            } else if (aadhaarBlock.aadhaarNumber.length == 16) {
                aadhaarInputLayout.editText!!.hint = resources.getString(R.string.apb_vid_number)
                aadhaarInputLayout.editText!!.setText(
                    "XXXXXXXXXXXX" + aadhaarBlock.aadhaarNumber
                        .substring(aadhaarBlock.aadhaarNumber.length - 4)
                )
            }
            // Made non-focusable so the masked value cannot be edited.
            aadhaarInputLayout.editText!!.isFocusable = false
            esignDeclarationCheckBox = rootView.findViewById(R.id.cbox_onboard_esign_declaration)
            esignDeclarationCheckBox.setOnCheckedChangeListener(ToggleListener(this,2,3))
        }
        return rootView
    }

    override fun onDestroyView() {
        // Unregistering before clearing means no bus event reaches this fragment after its views
        // are torn down.
        MainThreadHolder.mainThreadConsumer.unregister(this)
        disposables.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here keeps the dialog from outliving the paused screen and its window.
        dialog?.dismiss()
        dialog = null
    }

    @Subscribe
    fun onRegistrationSuccess(responseEvent: RegistrationResponseEvent) {
        val apbResponse = responseEvent.response
        apbResponse.isSuccessful
        // Codes SBA_5101 and SBA_5900, or code 2, count as recoverable: the form is restored for
        // another try instead of leaving the screen.
        if (apbResponse.errorCode
                .equals("SBA_5101", ignoreCase = true) || apbResponse.code == 2 ||
            apbResponse.errorCode
                .equals("SBA_5900", ignoreCase = true)
        ) {
            Toast.makeText(context, apbResponse.messageText, Toast.LENGTH_SHORT).show()
            DialogUtil.dismissProgress()
            // Reverses the visibility changes made by startAccountOpening, bringing the form and
            // the proceed button back.
            progressLayout.visibility = View.GONE
            mainLayout.visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.btn_onboard_esign_proceed).visibility = View.VISIBLE
        } else {
            // On any other outcome, the file whose path is stored in remarks is deleted if it
            // exists, and then the result screen is shown.
            if (!TextUtils.isEmpty(aadhaarBlock.remarks)) {
                val imageFile = File(aadhaarBlock.remarks!!)
                if (imageFile.exists()) {
                    imageFile.delete()
                }
            }
            showResultScreen(apbResponse.messageText)
        }
    }

    fun startRegistration() {
        // Fine-location permission and enabled device location are both required; otherwise
        // initiateLocation(true) is called and nothing is submitted.
        if ((PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) &&
            (AppUtil.isLocationEnabled(activity)) ) {
            // Both LocationChecks calls must return true; if either returns false, the
            // latlon_not_match message is shown and no progress dialog appears.
            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                // The progress shown here is closed by DialogUtil.dismissProgress in the response
                // handlers below.
                DialogUtil.showProgress(this@EsignRegisterFragment.context)
                // There are three paths. SBA zones with fingerprintEnabled open the account, and
                // SBA zones without it submit the address update. Any other zone sends a full
                // AccountOpenRequest.
                if (AadhaarBlock.isSba(aadhaarBlock.agentZone)) {
                    if (fingerprintEnabled) {
                        startAccountOpening()
                    } else {
                        submitAadhaarRegistration()
                    }
                } else {
                    val request = AccountOpenRequest()
                    request.setCustType(aadhaarBlock.agentZone)
                    request.setFeSessionId(SessionHolder.feSessionId)
                    request.setVer(MerchantOptions.versionName)
                    request.setChannel("RAPP")
                    request.setName(aadhaarBlock.name)
                    request.setCustomerId(aadhaarBlock.customerId)
                    request.setMaritalStatus(aadhaarBlock.maritalStatus)
                    request.setFatherName(aadhaarBlock.fatherName)
                    request.setMotherMaidenName(aadhaarBlock.motherMaidenName)
                    request.setOccupation(aadhaarBlock.occupation)
                    request.setAnnualIncome(aadhaarBlock.annualIncome)
                    request.setAmount(aadhaarBlock.amount)
                    request.setEmail(aadhaarBlock.email)
                    request.setAgriculturalIncome(aadhaarBlock.agriculturalIncome)
                    request.setNonAgriculturalIncome(aadhaarBlock.nonAgriculturalIncome)
                    request.setPan(aadhaarBlock.pan)
                    // Each date field goes through formatDate with the dd-MM-yyyy and yyyy-MM-dd
                    // patterns; for example, 14-03-1990 and 1990-03-14 are the same date in the
                    // two forms.
                    request.setPanAckDate(
                        AppUtil.formatDate(
                            "dd-MM-yyyy",
                            "yyyy-MM-dd", aadhaarBlock.panAckDate
                        )
                    )
                    request.setPanAckNo(aadhaarBlock.panAckNo)
                    request.setMotherMaidenName(aadhaarBlock.motherName)
                    request.setDob(
                        AppUtil.formatDate(
                            "dd-MM-yyyy",
                            "yyyy-MM-dd", aadhaarBlock.dateOfBirth
                        )
                    )
                    request.setGender(aadhaarBlock.gender)
                    request.setDbtConsent(aadhaarBlock.dbtConsent)
                    request.setWalletConsent(aadhaarBlock.walletConsent)
                    val address = MailingAddressDTO()
                    address.setLine1(aadhaarBlock.houseNumber)
                    address.setLine2(aadhaarBlock.locality)
                    address.setLine3(aadhaarBlock.village)
                    address.setLine4(aadhaarBlock.postOffice)
                    address.setCity(aadhaarBlock.city)
                    address.setDistrict(aadhaarBlock.district)
                    address.setState(aadhaarBlock.state)
                    address.setCountry(aadhaarBlock.country)
                    request.setPermanentAddress(address)
                    val nomineeDetails = NomineeDetails()
                    nomineeDetails.setNomineeFirstName(aadhaarBlock.nomineeFirstName)
                    nomineeDetails.setNomineeLastName(aadhaarBlock.nomineeLastName)
                    nomineeDetails.setNomineeMiddleName(aadhaarBlock.nomineeMiddleName)
                    nomineeDetails.setNomineeDateOfBirth(
                        AppUtil.formatDate(
                            "dd-MM-yyyy",
                            "yyyy-MM-dd", aadhaarBlock.nomineeDob
                        )
                    )
                    nomineeDetails.setNomineeRelationship(aadhaarBlock.nomineeRelationship)
                    nomineeDetails.setNomineeAddress1(aadhaarBlock.nomineeAddress1)
                    nomineeDetails.setNomineeAddress2(aadhaarBlock.nomineeAddress2)
                    nomineeDetails.setNomineeAddress3(aadhaarBlock.nomineeAddress3)
                    nomineeDetails.setNomineeAddress4(aadhaarBlock.nomineeAddress4)
                    nomineeDetails.setNomineeCountry(aadhaarBlock.nomineeCountry)
                    nomineeDetails.setNomineeState(aadhaarBlock.nomineeState)
                    nomineeDetails.setNomineeCity(aadhaarBlock.nomineeCity)
                    nomineeDetails.setNomineeDistrict(aadhaarBlock.nomineeDistrict)
                    request.setNomineeDetails(nomineeDetails)
                    val guardianContactDTO = GuardianContactDTO()
                    guardianContactDTO.setGuardianFirstName(aadhaarBlock.guardianFirstName)
                    guardianContactDTO.setGuardianLastName(aadhaarBlock.guardianLastName)
                    guardianContactDTO.setGuardianMiddleName(aadhaarBlock.guardianMiddleName)
                    guardianContactDTO.setGuardianDateOfBirth(
                        AppUtil.formatDate(
                            "dd-MM-yyyy",
                            "yyyy-MM-dd", aadhaarBlock.guardianDob
                        )
                    )
                    guardianContactDTO.setGuardianRelationship(aadhaarBlock.guardianRelationship)
                    guardianContactDTO.setGuardianAddressLine1(aadhaarBlock.guardianAddress1)
                    guardianContactDTO.setGuardianAddressLine2(aadhaarBlock.guardianAddress2)
                    guardianContactDTO.setGuardianAddressLine3(aadhaarBlock.guardianAddress3)
                    guardianContactDTO.setGuardianAddressLine4(aadhaarBlock.guardianAddress4)
                    guardianContactDTO.setGuardianCountry(aadhaarBlock.guardianCountry)
                    guardianContactDTO.setGuardianState(aadhaarBlock.guardianState)
                    guardianContactDTO.setGuardianCity(aadhaarBlock.guardianCity)
                    guardianContactDTO.setGuardianDistrict(aadhaarBlock.guardianDistrict)
                    request.setGuardianDetails(guardianContactDTO)
                    // The returned Future is not waited on, so this method returns at once with
                    // the progress dialog still showing.
                    ThreadPools.singleExecutor
                        .submit(CustomerSubmitRequest(request))
                }
            } else {
                AppUtil.showMessage(context, getString(R.string.latlon_not_match))
            }
        } else {
           initiateLocation(true)
        }
    }

    fun startAccountOpening() {
        // Swaps the form for the progress card and hides proceed, so the request cannot be resent
        // while it is pending; onRegistrationSuccess restores these views on recoverable codes.
        auaScrollView.visibility = View.GONE
        cardView.visibility = View.VISIBLE
        mainLayout.visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_onboard_esign_register_progress)
            .setText(R.string.account_opening_is_in_progress)
        progressLayout.visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.btn_onboard_esign_proceed).visibility =
            View.GONE
        val request = PurchaseRequest()
        request.setCustomerId(aadhaarBlock.customerId)
        request.setCustType(aadhaarBlock.agentZone)
        request.setFeSessionId(SessionHolder.feSessionId)
        request.setChannel("RAPP")
        request.setVer(MerchantOptions.versionName)
        // Only identifiers, session data and the purchase list are sent; no personal fields are
        // copied into this request.
        request.setPurchases(aadhaarBlock.purchases)
        ThreadPools.singleExecutor.submit(CustomerRegisterRequest(request))
    }

    fun submitAadhaarRegistration() {
        // Correspondence fields are copied one-to-one, including zip, which the permanent address
        // in startRegistration does not carry.
        val address = CorrespondenceAddress()
        address.setLine1(aadhaarBlock.correspondenceLine1)
        address.setDistrict(aadhaarBlock.correspondenceDistrict)
        address.setLine3(aadhaarBlock.correspondenceLine3)
        address.setLine4(aadhaarBlock.correspondenceLine4)
        address.setLine2(aadhaarBlock.correspondenceLine2)
        address.setZip(aadhaarBlock.correspondenceZip)
        address.setCity(aadhaarBlock.correspondenceCity)
        address.setState(aadhaarBlock.correspondenceState)
        // An empty or null path field leaves the matching File null, so LocationTracker gets null
        // for any image not provided; a non-empty path is wrapped even if no file exists at it.
        var shopImageFile: File? = null
        if (!TextUtils.isEmpty(aadhaarBlock.shopName)) {
            shopImageFile = File(aadhaarBlock.shopName!!)
        }
        var businessImageFile: File? = null
        if (!TextUtils.isEmpty(aadhaarBlock.businessType)) {
            businessImageFile = File(aadhaarBlock.businessType!!)
        }
        var gstImageFile: File? = null
        if (!TextUtils.isEmpty(aadhaarBlock.businessPan)) {
            gstImageFile = File(aadhaarBlock.businessPan!!)
        }
        val processor = registrationProcessor
        val customerId = aadhaarBlock.customerId
        val custType = aadhaarBlock.agentZone
        val poaType = aadhaarBlock.businessGst

        val request = PoaUpdateRequest()
        request.setCorrespondenceAddress(address)
        request.setPoaType(poaType)
        request.setCustomerId(customerId)
        request.setFeSessionId(SessionHolder.feSessionId)
        request.setVer(MerchantOptions.versionName)
        request.setCustType(custType)
        request.setChannel("RAPP")

        // MergedLambdas with selector 4 runs as the subscription begins, and TaskCallback with
        // selector 10 receives what the deferred LocationTracker task produces.
        DeferredResult.create(LocationTracker(processor, request, shopImageFile, businessImageFile, gstImageFile))
            .doOnSubscribe(android.support.v4.media.session.MergedLambdas(this, 4))
            .subscribe(TaskCallback(this, 10))
    }

    override fun sendData(piddataClass: PIDDataClass, tid: String?,
                          certificateIdentifier: String?, errInfo: String?) {
        // Views may only be touched on the UI thread, so tid, the PID data and the certificate
        // identifier are posted there; activity!! throws if the fragment is already detached.
        activity!!
            .runOnUiThread(CallbackRunnable(this, tid, piddataClass,
                certificateIdentifier, 3))
    }

    fun startAnimation() {
        // Swaps the fingerprint icon for the glow drawable and plays the alpha animation; the
        // failure branches call this to prompt another scan when the Aadhaar declaration is
        // checked.
        rootView.findViewById<ImageView>(R.id.imgV_onboard_esign_finger_print)
            .setImageResource(R.drawable.ic_glow)
        val alphaAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha)
        rootView.findViewById<View>(R.id.imgV_onboard_esign_finger_print)
            .startAnimation(alphaAnimation)
    }

    @Subscribe
    fun onAUAResponse(auaResponseEvent: AuaResponseEvent) {
        // Dismissed first so the progress dialog closes on every outcome.
        DialogUtil.dismissProgress()
        val auaResponse = auaResponseEvent.response
        if (auaResponse.isSuccessful) {
            authenticated = true
            rootView.findViewById<View>(R.id.btn_onboard_esign_proceed).visibility = View.VISIBLE
            // isSelected is the view's selection state, separate from isChecked, so the check mark
            // is not changed; after success both this box and the fingerprint image stop accepting
            // clicks.
            esignDeclarationCheckBox.isSelected = false
            rootView.findViewById<View>(R.id.imgV_onboard_esign_finger_print).isClickable = false
            esignDeclarationCheckBox.isClickable = false
            errorText.visibility = View.INVISIBLE
            // With wallet consent, success sets fingerprintEnabled, which startRegistration reads
            // to choose startAccountOpening.
            if (aadhaarBlock.walletConsent) {
                fingerprintEnabled = true
            }
        } else {
            processing = false
            // Only this group of codes is limited by attemptCount.
            if (auaResponse.errorCode
                    .equals("SBA_4902", ignoreCase = true) || auaResponse.errorCode
                    .equals("SBA_4903", ignoreCase = true) || auaResponse.errorCode
                    .equals("SBA_4904", ignoreCase = true) || auaResponse.errorCode
                    .equals("SBA_4907", ignoreCase = true)
            ) {
                val errorResponse = auaResponse.messageText
                attemptCount++
                // Up to three attempts before the result screen is shown
                if (attemptCount < 3) {
                    errorText.visibility = View.VISIBLE
                    errorText.text =
                        getString(
                            R.string.apb_attempts_left, errorResponse,
                            CommonUtils2.appendDifference(3, attemptCount, StringBuilder(""))
                        )
                    processing = false
                    if (aadhaarDeclarationCheckBox.isChecked) {
                        startAnimation()
                    }
                } else {
                    showResultScreen(errorResponse)
                }
            } else if (auaResponse.errorCode
                    .equals("SBA_4906", ignoreCase = true) || auaResponse.errorCode
                    .equals("SBA_4905", ignoreCase = true) || auaResponse.code == 2 || auaResponse.errorCode
                    .equals("SBA_5900", ignoreCase = true)
            ) {

                val errorResponse = auaResponse.messageText
                errorText.visibility = View.VISIBLE
                errorText.text = errorResponse
                processing = false
                if (aadhaarDeclarationCheckBox.isChecked) {
                    startAnimation()
                }
            } else {
                // Any other error code ends the flow on the result screen.
                showResultScreen(auaResponse.messageText)
            }
        }
    }

    fun showResultScreen(messageText: String?) {
        val fragmentResult = FragmentResult()
        val bundle = Bundle()
        // The result screen gets whichFragmentToLoad 10, code -1 and the message as resultError
        // through its arguments.
        bundle.putInt("whichFragmentToLoad", 10)
        bundle.putInt("code", -1)
        bundle.putString("resultError", messageText)
        fragmentResult.arguments = bundle
        // popBackStack with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack
        // entry. It and the commit below are queued and run in order, so the result fragment ends
        // up as the only entry, named "Result".
        requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        requireActivity().supportFragmentManager.beginTransaction().addToBackStack("Result")
            .replace(R.id.frag_container, fragmentResult)
            .commit()
    }

}
