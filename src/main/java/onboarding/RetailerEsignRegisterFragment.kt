/*
 * Drives a retailer e-sign registration screen: the user ticks a declaration, then either requests
 * e-sign or authenticates by face capture or fingerprint, and finally submits a registration that
 * carries the e-signed documents. Requests go out through fragment-scoped view models. Their
 * success, loading and error LiveData are observed from onCreate by BiometricObserver instances,
 * each given its own number. Parsed e-sign XML results arrive as subscribed events, registered in
 * onViewCreated and unregistered in onDestroyView. Each of the four requests built here (e-sign,
 * face, fingerprint, registration) needs location permission, location turned on and two
 * LocationChecks calls that pass. The registerRequest field gathers documents across events, so
 * submitRegistration sends all of them together.
 */
package onboarding

import android.Manifest
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.network.dto.BiometricRequest
import biometric.device.BiometricDataListener
import biometric.device.BiometricDeviceController
import org.greenrobot.eventbus.Subscribe
import app.cipher.ServiceFactory
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.task.EsignXmlResponseParseTask
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ResourceUtils
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.faceauth.model.CaptureResponse
import com.garnerex.core.faceauth.model.interfaces.FaceDataInterface
import com.garnerex.retailer.core.secureView.SecureInputView
import com.garnerex.retailer.feature.retonboarding.dto.RegisterRetailerRequestDTO
import com.pridelor.merchant.R
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import app.config.MerchantOptions
import app.api.request2.BaseEntity
import databinding.FragRetEsignRegisterBinding
import app.auth.session.DeviceDetails
import app.auth.session.ESignRequest
import app.esign.EsignUcidResult
import io.reactivex.internal.operators.single.SingleCreate
import app.ui3.MessageObserver
import app.ui3.ToggleListener
import app.upload.viewmodel.ResponseDispatcher
import org.apache.commons.codec.binary.Base64
import app.dispatch2.RequestDispatcher
import app.pension.ui.LinkSpan
import app.debitcard.ui2.FingerprintResultTask
import app.viewmodel7.BcDetailsViewModel
import app.viewmodel7.DataLoadViewModel
import app.viewmodel7.EnquiryPollViewModel
import app.viewmodel7.EntryViewModel
import app.viewmodel7.MetaViewModel
import app.viewmodel7.ProfileViewModel
import java.security.Key
import java.util.Calendar
import java.util.Locale

/**
 * Acts as click listener for its own buttons, as BiometricDataListener for fingerprint device
 * results delivered to sendData, and as FaceDataInterface for face capture results delivered to
 * onFaceDataResult.
 */
class RetailerEsignRegisterFragment : OnboardingFragment(), View.OnClickListener , BiometricDataListener,
    FaceDataInterface {

    /**
     * Writes the event to the debug log, prefixed with the face authentication string, instead of
     * sending it anywhere; the data bundle is ignored.
     */
    override fun logFirebaseEvent(event: String, data: Bundle) {

        ApbLogger.debug(
            tag,
            resources.getString(R.string.face_authentication) + event
        )
    }

    /**
     * Returning null for both the screen name and the journey name leaves this screen with
     * neither.
     */
    override fun getEventScreenName(): FirebaseScreenName? = null

    override fun getEventJourneyName(): FirebaseJourneyName? = null
    /**
     * Every click, whatever the view, first requires the declaration checkbox to be ticked;
     * otherwise a toast is shown and nothing else runs. btn_onboard_esign_authenticate gets this
     * listener in onViewCreated but has no case in the when, so its clicks only pass through this
     * check.
     */
    override fun onClick(v: View?) {

       if (!binding.cboxOnboardEsignDeclaration.isChecked) {
            Toast.makeText(context, resources.getString(R.string.message_accept_terms_condition), Toast.LENGTH_SHORT).show()
            return
        }

        when (v?.id) {
            R.id.iv_finger_print -> {
                isFaceAuth = false
                // the consent type and data are never initialised before this point
                throw UninitializedPropertyAccessException("lateinit property consetType has not been initialized")
            }

            R.id.iv_face_auth -> {
                 isFaceAuth = true
                throw UninitializedPropertyAccessException("lateinit property consetType has not been initialized")
            }

            // Proceed builds an ESignRequest from the shared state and the stored tokens and hands
            // it to profileViewModel, whose success and error streams are observed from onCreate.
            R.id.btn_onboard_esign_proceed -> {

                // Without fine location permission, or with location turned off,
                // initiateLocation(true) is called and the click ends; the same check comes first
                // in every other request path of this class.
                if (!PermissionUtils.hasPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )  || !AppUtil.isLocationEnabled(activity)
                ) {

                    initiateLocation(true)
                    return
                }
                // Both LocationChecks.i() and j() must return true; if either is false, the
                // latlon_not_match alert is shown and the method returns without sending anything.
                if (!com.bumptech.glide.LocationChecks.i() || !com.bumptech.glide.LocationChecks.j()) {
                    return AppUtil.showAlert(context, getString(R.string.latlon_not_match))
                }
                val request = ESignRequest()
                val sharedPreferences = sharedState
                request.setRetailerNum(sharedPreferences.custMsisdn)
                request.setFeSessionId(sharedPreferences.feSessionId)
                // A new AES key is generated for each request when cryptoHelper is set, which
                // onViewCreated does, and it is sent as Base64 text decoded as UTF-8. Any
                // exception here leaves encodedKeyString null, and setAesKey then receives null.
                var encodedKeyString: String? = null
                try {
                    var secretKey: Key? = null
                    if (cryptoHelper != null) {
                        secretKey = ServiceFactory.generateAesKey()
                    }
                    val encodedKeyByte = Base64.encodeBase64(secretKey?.encoded)

                    encodedKeyString = String(encodedKeyByte, Charsets.UTF_8)
                } catch (e: Exception) {
                }
                request.setAesKey(encodedKeyString)
                request.setCustomerId(AppUtil.getDeviceId(context))
                request.setPappChannel()
                // A missing token preference falls back to an empty string, here and in every
                // other request built by this class.
                request.setVerToken(AppUtils2.getPrefString("verToken", ""))
                request.setAuthToken(AppUtils2.getPrefString("authToken", ""))

                DialogUtil.showLoader(activity)
                profileViewModel?.submitDto(request)
            }

            // Next submits the registration with whatever documents registerRequest has gathered
            // so far.
            R.id.btn_onboard_esign_next -> submitRegistration()
        }

    }

    /**
     * Observers are attached here with the fragment itself as lifecycle owner, so they exist
     * before onViewCreated calls loadData and are not tied to the view. The numbers passed to
     * BiometricObserver differ for each stream watched here; profileViewModel errors go to a
     * MessageObserver instead.
     */
    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        requireActivity().getWindow().setFlags(8192, 8192)
        // Resets the is_merchant_bde preference to false each time the fragment is created.
        AppUtils2.putPrefBoolean("is_merchant_bde", false)

        registerViewModel.successData.observe(this, BiometricObserver(this, 3))
        registerViewModel.errorData.observe(this, BiometricObserver(this, 4))
        val vmResponse = entryViewModel
        if (vmResponse != null) {
            vmResponse.successData?.observe(this, BiometricObserver(this, 10))
            vmResponse.loadingData?.observe(this, BiometricObserver(this, 11))
            vmResponse.errorData?.observe(
                this,
                BiometricObserver(this, 12)
            )
        }
        val profileVmResponse = profileViewModel
        if (profileVmResponse != null) {
            profileVmResponse.successData?.observe(
                this,
                BiometricObserver(this, 0)
            )
            profileViewModel?.errorData?.observe(this, MessageObserver(8))
        }
       val submitVmResponse = submitViewModel
        if (submitVmResponse != null) {
            submitVmResponse.successData?.observe(
                this,
                BiometricObserver(this, 6)
            )
            submitViewModel?.errorData?.observe(
                this,
                BiometricObserver(this, 7)
            )
        }
        val kycVmResponse = kycViewModel
        if (kycVmResponse != null) {
            kycVmResponse.successData?.observe(this, BiometricObserver(this, 8))
            kycViewModel?.errorData?.observe(
                this,
                BiometricObserver(this, 9)
            )
        }
        enquiryPollViewModel.successData.observe(this, BiometricObserver(this, 1))
        enquiryPollViewModel.errorData.observe(this, BiometricObserver(this, 2))
    }

    /**
     * Builds the binding by hand. The inflated root must be a RelativeLayout for the cast to
     * succeed, and each findRequired call throws a NullPointerException naming the resource when
     * its id is absent.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedState: Bundle?): View {
        val root = inflater.inflate(R.layout.frag_ret_esign_register, parent, false)

        // every view of the layout is required, a missing one fails with its resource name
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        this._binding = FragRetEsignRegisterBinding(
            root as RelativeLayout,
            findRequired(R.id.btn_onboard_esign_authenticate),
            findRequired(R.id.btn_onboard_esign_next),
            findRequired<Button>(R.id.btn_onboard_esign_proceed).also {
                // Views looked up inside these also blocks are only checked for presence; their
                // results are discarded, and the constructor receives the outer view.
                findRequired<Button>(R.id.btn_onboard_esign_tc_close)
                findRequired<Button>(R.id.btn_proceed)
            },
            findRequired(R.id.cbox_onboard_esign_declaration),
            findRequired(R.id.checkbox_aadhaar_esign_declaration),
            findRequired<CardView>(R.id.cv_onboard_esign).also {
                findRequired<SecureInputView>(R.id.et_frag_onboard_esign_ovd)
                findRequired<SecureInputView>(R.id.et_onboard_esign_aadhaar)
            },
            findRequired(R.id.form60_declaration),
            findRequired(R.id.form60_name_value),
            findRequired(R.id.form60_note),
            findRequired(R.id.form60_note_content),
            findRequired(R.id.form60_tv_aadhaar_no),
            findRequired(R.id.form60_tv_aadhaar_no_value),
            findRequired(R.id.form60_tv_Address),
            findRequired(R.id.form60_tv_Address_value),
            findRequired(R.id.form60_tv_age),
            findRequired(R.id.form60_tv_dob_value),
            findRequired(R.id.form60_tv_mobile_no),
            findRequired(R.id.form60_tv_mobile_no_value),
            findRequired(R.id.form60_tv_name),
            findRequired(R.id.form60_tv_pan_ack),
            findRequired(R.id.form60_tv_pan_ack_date),
            findRequired(R.id.form60_tv_pan_ack_date_value),
            findRequired(R.id.form60_tv_pan_ack_value),
            findRequired(R.id.form60_tv_pan_status),
            findRequired(R.id.form60_tv_pan_status_value),
            findRequired(R.id.framelayout_onboard_esign_register),
            findRequired<TextInputLayout>(R.id.il_onboard_esign_aadhaar).also {
                findRequired<ImageView>(R.id.img_divider)
                findRequired<TextInputLayout>(R.id.input_layout_frag_onboard_esign_ovd)
            },
            findRequired(R.id.iv_face_auth),
            findRequired<ImageView>(R.id.iv_finger_print).also {
                findRequired<ConstraintLayout>(R.id.layout_auths)
                findRequired<LinearLayout>(R.id.ll_frag_aadhaar_esign_declaration)
                findRequired<LinearLayout>(R.id.ll_onboard_esign_account_opening_error)
                findRequired<LinearLayout>(R.id.ll_onboard_esign_declaration)
            },
            findRequired(R.id.ll_onboard_esign_main),
            findRequired(R.id.ll_onboard_esign_register_progress),
            findRequired(R.id.scroll_onboard_esign_form60),
            findRequired(R.id.sv_onboard_esign_aua),
            findRequired(R.id.tv_aadhaar_esign_declaration),
            findRequired(R.id.tv_biometric_device),
            findRequired(R.id.tv_choose_auth),
            findRequired(R.id.tv_face_auth),
            findRequired(R.id.tv_face_auth_error),
            findRequired(R.id.tv_frag_onboard_esign_error),
            findRequired(R.id.tv_frag_onboard_esign_title),
            findRequired(R.id.tv_frag_onboard_kuapan_error),
            findRequired(R.id.tv_onboard_esign_aua_declaration),
            findRequired<TextView>(R.id.tv_onboard_esign_register_progress).also {
                findRequired<WebView>(R.id.webView_onboard_esign_tandc)
            }
        )

        // onViewCreated reads the binding straight away, so it must be assigned before this
        // returns.
        return binding.root
    }



    /**
     * Pairs with the register call in onViewCreated, so the subscriptions last only as long as the
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    /**
     * Handles a parsed e-sign XML result: ucid chooses the document kind, and statusCode is stored
     * as that document's error flag. A successful CAF result adds the CAF document and then either
     * fills the Form 60 page and returns without submitting, or shows progress. A successful Form
     * 60 result shows progress and adds its document. A failed CAF or Form 60 result still adds
     * its document. Every path that does not return ends in submitRegistration, and an unknown
     * ucid adds no document.
     */
    @Subscribe
    fun onEsignXmlResponse(response: EsignUcidResult) {
        val client = response.ucid
        val successXml = response.success
        val errorMsg = response.statusCode
        val esignXmlResponse = response.ucidCode
        if (successXml) {
            when (client) {
                EsignXmlResponseParseTask.UCID.MODE_CAF -> {
                    addEsignDocument(getString(R.string.esign_caf_res), esignXmlResponse, errorMsg)
                    if (!AppUtil.isEmpty(null)) {
                        sharedState.let {
                            // Switches the card to the Form 60 page: the AUA section, the main
                            // layout and the progress view are hidden, and the card and the Form
                            // 60 scroll view are shown.
                            binding.tvFragOnboardEsignTitle.text = "Form 60 detail"
                            binding.svOnboardEsignAua.visibility = View.GONE
                            binding.llOnboardEsignMain.visibility = View.GONE
                            binding.llOnboardEsignRegisterProgress.visibility = View.GONE
                            binding.cvOnboardEsign.visibility = View.VISIBLE
                            binding.scrollOnboardEsignForm60.visibility = View.VISIBLE
                            binding.form60NameValue.text = it.custName
                            binding.form60TvAddressValue.text = AppUtil.joinAddress(it)
                            binding.form60TvMobileNoValue.text = it.custMsisdn
                            binding.form60TvAadhaarNoValue.text = AppUtil.maskNumber(
                                4,
                                it.aadhaarId
                            )

                            // PAN status reads No only when both the acknowledgement number and
                            // its date are empty. With a number but no date it reads Yes, shows
                            // the number and hides the date row.
                            if (TextUtils.isEmpty(it.panAckNo) && TextUtils.isEmpty(it.panAckDate)) {
                                binding.form60TvPanStatusValue.setText(R.string.btn_no)
                            } else {
                                binding.form60TvPanStatusValue.setText(R.string.btn_yes)
                            }

                            if (TextUtils.isEmpty(it.panAckNo)) {
                                binding.form60TvPanAckValue.visibility = View.GONE
                            } else {
                                binding.form60TvPanAckValue.text = it.panAckNo
                                binding.form60TvPanAckValue.visibility = View.VISIBLE
                            }

                            if (TextUtils.isEmpty(it.panAckDate)) {
                                binding.form60TvPanAckDateValue.visibility = View.GONE
                            } else {
                                binding.form60TvPanAckDateValue.text = it.panAckDate
                                binding.form60TvPanAckDateValue.visibility = View.VISIBLE
                            }

                            // Like the PAN rows, the birth date row is hidden when its field is
                            // empty rather than shown blank.
                            if (TextUtils.isEmpty(it.dob)) {
                                binding.form60TvDobValue.visibility = View.GONE
                            } else {
                                binding.form60TvDobValue.visibility = View.VISIBLE
                                binding.form60TvDobValue.text = it.dob
                            }
                            // The declaration fills before_signing_the with the customer name and
                            // today's date as two-digit day and month and four-digit year, taken
                            // from an English-locale Calendar set to the current time.
                            binding.form60Declaration.text = getString(
                                R.string.before_signing_the,
                                it.custName,
                                DateFormat.format("dd-MM-yyyy", Calendar.getInstance(Locale.ENGLISH).apply {
                                    timeInMillis = System.currentTimeMillis()
                                }).toString()
                            )
                        }
                        // Returning here leaves submission to a later call of submitRegistration,
                        // such as a click on btn_onboard_esign_next.
                        return
                    } else {
                        showProgress()
                    }
                }

                EsignXmlResponseParseTask.UCID.MODE_FORM60 -> {
                    showProgress()
                    addEsignDocument(getString(R.string.esign_form60_res), esignXmlResponse, errorMsg)
                }
                else -> {

                }
            }
        } else {
            if (client == EsignXmlResponseParseTask.UCID.MODE_CAF) {
                addEsignDocument(getString(R.string.esign_caf_res), esignXmlResponse, errorMsg)
            } else if (client == EsignXmlResponseParseTask.UCID.MODE_FORM60) {
            val clientFailed =  getString(R.string.esign_form60_res)
                addEsignDocument(clientFailed, esignXmlResponse, errorMsg)
            }
        }
        submitRegistration()
    }

    /**
     * Log tag used by logFirebaseEvent.
     */
    private val tag = "FragmentRetailerESignRegister"
    /**
     * Face capture callback. On success it hides the error line, disables both auth icons while
     * the request is pending, shows a success animation in place of the face icon, and builds an
     * FID BiometricRequest. If location blocks the request, both icons are enabled again so the
     * user can retry; otherwise the request goes to entryViewModel. A null or failed response
     * shows msg, or a generic message when msg is null.
     */
    override  fun onFaceDataResult(
        response: CaptureResponse?,
        res_code: Int,
        msg: String?
    ) {

        if (response != null && response.isSuccess) {
            binding.tvFaceAuthError.visibility=View.GONE
            binding.ivFaceAuth.isEnabled=false
            binding.ivFingerPrint.isEnabled=false

            binding.ivFaceAuth.removeCallbacks(null)
            Glide.with(this@RetailerEsignRegisterFragment)
                .load(R.drawable.auth_success_gif)
                .into(binding.ivFaceAuth)

            if (response != null) {
                // The face path sends channel RAPP and prefs.customerId, while the fingerprint
                // path in onSuccess sends PAPP and prefs.fingerprintCustomerId.
                val request = BiometricRequest().apply {
                    bioType = "FID"
                    val prefs = sharedState
                    feSessionId = prefs.feSessionId
                    mobileNumber = prefs.custMsisdn
                    aadhaarNumber = prefs.aadhaarId
                    appId = prefs.appId
                    channel = "RAPP"
                    apiVer = MerchantOptions.versionName
                    encryptType = prefs.encryptType
                    customerId = prefs.customerId
                    typeOfProcess = whichFlow
                    retailerNumber = prefs.custMsisdn
                    verToken = AppUtils2.getPrefString("verToken", "")
                    authToken = AppUtils2.getPrefString("authToken", "")



                    // Registered-device fields are copied one to one from the capture's
                    // deviceInfo, except uniqueDeviceCode, which is a fixed value rather than
                    // coming from the capture.
                    setDeviceDetails(DeviceDetails().apply {
                        registeredDeviceProviderCode = response.deviceInfo.dpId
                        registeredDeviceServiceId = response.deviceInfo.rdsId
                        registeredDeviceServiceVersion = response.deviceInfo.rdsVer
                        registeredDeviceCode = response.deviceInfo.dc
                        registeredDevicePublicKeyCertificate = response.deviceInfo.mc
                        registeredDeviceModelId = response.deviceInfo.mi
                        uniqueDeviceCode = "MANTRMFS100456968"
                    })
                    setBiometricData(response.data.value)
                    clearTags()
                    setHmac(response.hmac)

                    // Both the certificate identifier and the session key value come from
                    // response.skey; the Aadhaar timestamp is taken when the request is built.
                    val sKey = response.skey

                    setCertificateIdentifier(sKey.ci)

                    setSkey(sKey.value)
                    setAadhaarTimestamp(AppUtil.getTimestamp())
                }

                if (!PermissionUtils.hasPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) || !AppUtil.isLocationEnabled(activity)
                ) {
                    binding.ivFaceAuth.isEnabled=true
                    binding.ivFingerPrint.isEnabled=true
                    initiateLocation(true)
                } else if (!com.bumptech.glide.LocationChecks.i() || !com.bumptech.glide.LocationChecks.j()) {
                    binding.ivFaceAuth.isEnabled=true
                    binding.ivFingerPrint.isEnabled=true
                    return AppUtil.showAlert(context, getString(R.string.latlon_not_match))
                } else {
                    DialogUtil.showLoader(activity)
                    entryViewModel?.submitDto(request)
                }
            } else {

                Toast.makeText(context,getString(R.string.face_auth_failed), Toast.LENGTH_SHORT).show()
            }
        } else {
            binding.tvFaceAuthError.visibility=View.VISIBLE
            binding.tvFaceAuthError.setText(
                msg ?: resources.getString(R.string.something_went_wrong)
            )
        }
    }

        @Subscribe
        fun onFetchSaveConsentResponse(response: BaseEntity) {
        DialogUtil.hideLoader()
        // the consent event carries no data that can be read here
        throw NullPointerException()
    }

    /**
     * Builds an FMR,FIR BiometricRequest from the PID data and, after the same location checks as
     * the other paths, posts it to entryViewModel; a null piddc shows the improper-fingerprint
     * toast instead. Device info is saved to preferences before any check, so it is stored even
     * when location then blocks the request.
     */
    fun onSuccess(piddc: PIDDataClass?) {
        if (piddc != null) {
            AppUtils2.saveDeviceInfo(
                piddc.registeredDeviceProviderCode,
                piddc.registeredDeviceServiceID,
                piddc.registeredDeviceServiceVersion,
                piddc.registeredDeviceModelID,
                piddc.registeredDevicePublicKeyCertificate
            )
            val request = BiometricRequest().apply {
                // populateFromPidData runs first, so the assignments below override any field it
                // also sets.
                populateFromPidData(piddc)
                bioType = "FMR,FIR"
                val prefs = sharedState
                feSessionId = prefs.feSessionId
                mobileNumber = prefs.custMsisdn
                aadhaarNumber = prefs.aadhaarId
                appId = prefs.appId
                channel = "PAPP"
                apiVer = MerchantOptions.versionName
                encryptType = prefs.encryptType
                customerId = prefs.fingerprintCustomerId
                typeOfProcess = whichFlow
                retailerNumber = prefs.custMsisdn
                verToken = AppUtils2.getPrefString("verToken", "")
                authToken = AppUtils2.getPrefString("authToken", "")
            }

            if (!PermissionUtils.hasPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )  || !AppUtil.isLocationEnabled(activity)
            ) {

                initiateLocation(true)

            } else if (!com.bumptech.glide.LocationChecks.i() || !com.bumptech.glide.LocationChecks.j()) {

                // Nothing is disabled in this path, so unlike onFaceDataResult there is nothing to
                // enable again before returning.
                return AppUtil.showAlert(context, getString(R.string.latlon_not_match))
            } else {
                DialogUtil.showLoader(activity)
                ApbLogger.info("TAG", "  Esign REQUEST")
                entryViewModel?.submitDto(request)
            }

        } else {
            Toast.makeText(context, getString(R.string.apb_fingerprint_improper), Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * Assigned only in onCreateView. Reading binding before then throws
     * UninitializedPropertyAccessException, and onDestroyView does not clear it.
     */
    private lateinit var _binding: FragRetEsignRegisterBinding
    val binding: FragRetEsignRegisterBinding
        get() = _binding

    /**
     * Registers for subscribed events, reads the flow type, creates cryptoHelper, wires listeners
     * and the terms text, then starts the initial load, whose result reaches the registerViewModel
     * observers added in onCreate.
     */
    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        MainThreadHolder.mainThreadConsumer.register(this)

        // The key is the literal text Constants.WHICH. A missing bundle or key leaves whichFlow
        // null, and that null goes out as typeOfProcess in both biometric requests.
        whichFlow = arguments?.getString("Constants.WHICH")
        ApbLogger.debug("ESIGN", "CAT$whichFlow")
        // Creating cryptoHelper here is what lets a proceed click generate an AES key.
        cryptoHelper=ServiceFactory()
        binding.let {
            it.ivFingerPrint.setOnClickListener(this)
              it.btnOnboardEsignProceed.setOnClickListener(this)
             it.btnOnboardEsignAuthenticate.setOnClickListener(this)
           it.btnOnboardEsignNext.setOnClickListener(this)
            it.ivFaceAuth.setOnClickListener(this)
            // The Aadhaar input layout stays hidden on this screen.
            it.ilOnboardEsignAadhaar.visibility = View.GONE

            // The declaration is built as first part, linked terms text, then second part. The
            // link span carries 6, and LinkMovementMethod is needed for taps to reach that span.
            it.tvOnboardEsignAuaDeclaration?.let { view ->
                    val hyperLink = SpannableString(ResourceUtils.getString(
                            R.string.ret_term_cond
                        )).apply {
                        setSpan(LinkSpan(this@RetailerEsignRegisterFragment,6),0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    val termsText = SpannableStringBuilder(ResourceUtils.getString(R.string.ret_aua_term_cond_1)).append(hyperLink)
                        .append(ResourceUtils.getString(R.string.ret_aua_term_cond_2))
                    view.text = termsText
                    view.movementMethod = LinkMovementMethod.getInstance()
                }

            // Set in code, so this text replaces whatever the layout gives the button.
            it.btnOnboardEsignProceed.text = "PROCEED"

        // Both checkboxes get a ToggleListener with second argument 7; they differ only in the
        // first argument, 1 and 2.
        it.checkboxAadhaarEsignDeclaration.setOnCheckedChangeListener(ToggleListener(this,
                1,
                7
            )
        )

           it.cboxOnboardEsignDeclaration.setOnCheckedChangeListener(ToggleListener(this,
                2,
                7
            )
        )

        }

        // The loader is shown before loadData so that it covers the initial load.
        DialogUtil.showLoader(requireContext()
        )
        registerViewModel.loadData()
    }



    /**
     * Device callback. runOnUiThread runs the FingerprintResultTask at once when already on the UI
     * thread and otherwise posts it there, passing it 5 along with the result.
     */
    override fun sendData(
        piddc: PIDDataClass?,
        resCode: String,
        type: String?,
        msg: String?
    ) {
        requireActivity().runOnUiThread(FingerprintResultTask(resCode, this, piddc, type, 5))
    }



    /**
     * When registerRequest is null, a new request is created to hold the document.
     */
    fun addEsignDocument(clientDocName: String, esignXmlResponse: String, errorFlag: String) {
        // Each call appends a new document without checking for duplicates, so the same event
        // handled twice adds two documents. errorFlag receives the status code passed by
        // onEsignXmlResponse.
        if (registerRequest == null) registerRequest = RegisterRetailerRequestDTO()
        val doc = registerRequest?.Document()
        doc?.setDocumentName(clientDocName)
        doc?.setErrorFlag(errorFlag)
        doc?.setEsignResponseXml(esignXmlResponse)
        registerRequest?.addDocument(doc)
    }

    /**
     * Set from the fragment arguments in onViewCreated and sent as typeOfProcess.
     */
    private var whichFlow: String? = null
    /**
     * Shared by addEsignDocument and submitRegistration: documents added by e-sign events build up
     * here until a submission sends them together, and this class never sets the field back to
     * null.
     */
    private var registerRequest: RegisterRetailerRequestDTO? = null
    /**
     * Each call reuses the request in registerRequest, or builds and stores a new one when none exists.
     * The mobile number is sent as both retailer id and customer id.
     */
    fun submitRegistration() {

        if (!PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) || !AppUtil.isLocationEnabled(activity)) {
            initiateLocation(true)
            return
        }
        if (!com.bumptech.glide.LocationChecks.i() || !com.bumptech.glide.LocationChecks.j()) {
            return AppUtil.showAlert(context, getString(R.string.latlon_not_match))
        }
        val request = registerRequest ?: RegisterRetailerRequestDTO()
        this.registerRequest = request
        // Session, version, channel PAPP and both tokens are written again on each call, so a
        // resubmission carries current values and keeps the documents already collected.
        sharedState.let { prefs ->
            request.setRetailerId(prefs.custMsisdn)
            this.registerRequest?.setFeSessionId(prefs.feSessionId)
            this.registerRequest?.ver = MerchantOptions.versionName
            this.registerRequest?.channel = "PAPP"
            this.registerRequest?.setCustomerId(prefs.custMsisdn)
            this.registerRequest?.setVerToken(AppUtils2.getPrefString("verToken", ""))
            this.registerRequest?.setAuthToken(AppUtils2.getPrefString("authToken", ""))
        }
        DialogUtil.showLoader(activity)
        val viewModel = submitViewModel
        if (viewModel != null) {
            val repository = viewModel.repository
            // SingleCreate runs the RequestDispatcher only once it is subscribed to, so the
            // subscribe call is what starts the request. ResponseDispatcher gets the same view
            // model whose streams are observed with 6 and 7 in onCreate.
            SingleCreate(RequestDispatcher(19, registerRequest, repository))
                .subscribe(ResponseDispatcher(viewModel, 13))
        }
    }

    /**
     * Each is scoped to this fragment and created lazily on first access, which happens in
     * onCreate, and each is kept across configuration changes for as long as the fragment lives.
     */
    private val registerViewModel: DataLoadViewModel by viewModels()
     val entryViewModel: EntryViewModel by viewModels()
     val profileViewModel: ProfileViewModel by viewModels()
     val enquiryPollViewModel: EnquiryPollViewModel by viewModels()
     val submitViewModel: MetaViewModel by viewModels()
      val kycViewModel: BcDetailsViewModel by viewModels()




    /**
     * Replaces the main layout and the Form 60 page with the account-opening progress message; the
     * card and the AUA section keep their current visibility.
     */
    fun showProgress() {
        binding.llOnboardEsignMain.visibility = View.GONE
        binding.tvOnboardEsignRegisterProgress.setText(R.string.account_opening_is_in_progress)
        binding.llOnboardEsignRegisterProgress.visibility = View.VISIBLE
        binding.scrollOnboardEsignForm60.visibility = View.GONE
    }

    /**
     * Replaces whatever is in frag_container_login with a FragmentResult carrying the error text,
     * code -1 and whichFragmentToLoad 30. Nothing is added to the back stack, and when there is no
     * activity nothing happens.
     */
    fun openErrorFragment(errorMsg: String?) {
        val fragment = FragmentResult()

        val bundle = Bundle()
        bundle.putInt("whichFragmentToLoad", 30)
        bundle.putInt("code", -1)
        bundle.putString("resultError", errorMsg)
        fragment.arguments = bundle


        activity?.let {
            it.supportFragmentManager?.let { fragmentManager ->
                fragmentManager.beginTransaction()?.replace(R.id.frag_container_login, fragment)?.commit()
            }
        }
    }
    private var isFaceAuth: Boolean = false
    /**
     * Null until onViewCreated creates it; the proceed click generates a key only when it is set.
     */
    private var cryptoHelper: ServiceFactory?=null
    val timeoutMs = 3000L

    /**
     * Starts a scan on the default biometric device controller and observes the returned LiveData
     * for the fragment's lifecycle. It uses BiometricObserver with 5, the same number sendData
     * passes to FingerprintResultTask.
     */
    fun observeAuthResult() {

        val sdkInstance =
            BiometricDeviceController.defaultConfig.getInstance()

        val blockingLiveData =    sdkInstance.startScan( requireContext())


        blockingLiveData.observe(this,BiometricObserver(this, 5))

    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
