package com.pridelor.merchant.feature.profile.viewprofile.ui

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.binding2.ScrollFormBinding
import app.consent.ConsumerAdapter
import app.core.ResponseHandler
import app.holder.ResultCallbackLambda
import app.location2.LocationUpdateCallback
import app.merchant.validation.InputValidationWatcher
import app.onboarding.RadioCheckListener2
import app.prefs.PrefsHelper
import app.profile.enquiry.EnquiryViewModel
import app.util4.CommonUtils2
import base.BaseUpdateActivity
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.profile.upgradeprofile.model.UpgradeProfileRequestDto
import com.pridelor.merchant.feature.profile.viewprofile.model.BusinessDetails
import com.pridelor.merchant.feature.profile.viewprofile.model.EditProfileRequestDTO
import com.pridelor.merchant.feature.profile.viewprofile.model.ProfileModel
import com.pridelor.merchant.feature.profile.viewprofile.model.Requester
import com.pridelor.merchant.feature.profile.viewprofile.model.SettlementDetails
import com.pridelor.merchant.feature.profile.viewprofile.model.ShopDetails
import com.ralbevex.onboarding.data.AdditionalPersonalDetails
import io.reactivex.disposables.CompositeDisposable
import listener.ConfirmListener
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import profile.listeners.EnquiryRunnable
import profile.listeners.LocationPermissionListener
import profile.listeners.MetaAndDataObserver
import profile.listeners.ProfileDataObserver
import profile.listeners.ProfileUpdateObserver
import profile.listeners.ViewProfileObserver
import profile.listeners.VisibilityToggleListener
import viewprofile.EditProfileViewModel
import viewprofile.ViewProfileViewModel

/**
 * The merchant's profile, opened after the MPIN ("enterMpin"). The profile comes from
 * merchant-profile; the shop name and GST number are sent to mer-update-details, after which the
 * onboarding update is enquired (retried while the server answers ONB013).
 */
class ViewProfileActivity : BaseUpdateActivity(), ConfirmListener {

    /** The profile views that the observers and listeners fill and read. */
    class Binding(
        val root: View,
        val infoLabelO: TextView,
        val infoLabelN: TextView,
        val infoLabelM: TextView,
        val cityLayout: TextInputLayout,
        val accountInput: SecureInputView,
        val aadhaarInput: TextView,
        val pinInput: TextView,
        val codeInput: TextView,
        val mobileInput: SecureInputView,
        val scanButton: ImageButton,
        val otpInput: SecureInputView,
        val showConfirmButton: ImageButton,
        val infoLabelJ: TextView,
        val passwordInput: SecureInputView,
        val showPasswordButton: ImageButton,
        val confirmPasswordInput: SecureInputView,
        val dividerView: View,
        val contentHolder: ScrollFormBinding
    )

    lateinit var binding: Binding
    lateinit var viewProfileViewModel: ViewProfileViewModel
    lateinit var editProfileViewModel: EditProfileViewModel
    lateinit var enquiryViewModel: EnquiryViewModel
    val disposables = CompositeDisposable()

    val profileModel = ProfileModel()
    var codCategory: String? = null

    /** Null until the shop name is edited; InputValidationWatcher checks it only when empty. */
    var shopName: String? = null
    var gstNumberValue = ""
    var useGstShopName = false
    var isNotApplicableShown = false
    val gstWatcher: TextWatcher by lazy { InputValidationWatcher(8, this) }
    var gstWatcherAttached = false

    var existingIfsc: String? = null
    var existingAccountNumber: String? = null
    var existingAccountType: String? = null
    var bankAccountType: String? = null
    var selectedRadioButtonValue: RadioButton? = null
    var viewProfileMode = ""
    var biometricEnabled = false

    /** Enquiry retries on ONB013: the count made, the most allowed, and the delays in seconds. */
    var retryCount = 0
    val maxRetries = 3
    val retryDelay = 5
    val enquiryDelaySeconds = 5

    var lastLatitude = 0.0
    var lastLongitude = 0.0
    var locationFetched = false
    @JvmField
    var isVisible = false
    private var locationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private val locationCallback = LocationUpdateCallback(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this).inflate(R.layout.activity_view_profile, null)
        val bank = view.findViewById<View>(R.id.vp_bank_root)
        binding = Binding(
            view,
            view.findViewById(R.id.tv_name_initial),
            view.findViewById(R.id.tv_name),
            view.findViewById(R.id.tv_mobile),
            view.findViewById(R.id.til_shop_name),
            view.findViewById(R.id.et_shop_name),
            view.findViewById(R.id.tv_shop_address),
            view.findViewById(R.id.tv_business_category),
            view.findViewById(R.id.tv_pin_code),
            view.findViewById(R.id.et_pan),
            view.findViewById(R.id.ib_pan),
            view.findViewById(R.id.et_gst),
            view.findViewById(R.id.ib_gst),
            view.findViewById(R.id.tv_gst_pending),
            view.findViewById(R.id.et_aadhaar),
            view.findViewById(R.id.ib_aadhaar),
            view.findViewById(R.id.et_alternate_mobile),
            view.findViewById(R.id.tv_divider),
            ScrollFormBinding(
                bank.findViewById(R.id.vp_bank_root), bank.findViewById(R.id.vp_name_layout),
                bank.findViewById<CardView>(R.id.vp_bank_card), bank.findViewById(R.id.vp_submit_panel),
                bank.findViewById(R.id.vp_options_panel), bank.findViewById(R.id.vp_footer_panel),
                bank.findViewById(R.id.vp_holder_name), bank.findViewById(R.id.vp_account_number),
                bank.findViewById(R.id.vp_ifsc), bank.findViewById(R.id.vp_account_type),
                bank.findViewById(R.id.vp_leading_icon), bank.findViewById(R.id.vp_bank_logo),
                bank.findViewById(R.id.vp_radio_sba), bank.findViewById(R.id.vp_radio_cur),
                bank.findViewById(R.id.vp_radio_other), bank.findViewById(R.id.vp_account_options),
                bank.findViewById(R.id.vp_address_layout), bank.findViewById(R.id.vp_bank_city_layout),
                bank.findViewById(R.id.vp_state_layout), bank.findViewById(R.id.vp_info_1),
                bank.findViewById(R.id.vp_info_2), bank.findViewById(R.id.vp_bank_title),
                bank.findViewById(R.id.vp_info_4), bank.findViewById(R.id.vp_info_5),
                bank.findViewById(R.id.vp_info_6), bank.findViewById(R.id.vp_info_7),
                bank.findViewById(R.id.vp_info_8)
            )
        )
        setContentView(view)

        binding.otpInput.setOnTouchListener(VisibilityToggleListener(this, 0))
        binding.passwordInput.setOnTouchListener(VisibilityToggleListener(this, 1))
        binding.mobileInput.setOnTouchListener(VisibilityToggleListener(this, 2))
        binding.accountInput.addTextChangedListener(gstWatcher)
        gstWatcherAttached = true
        view.findViewById<android.widget.RadioGroup>(R.id.vp_account_options)
            .setOnCheckedChangeListener(RadioCheckListener2(this, 3))
        view.findViewById<View>(R.id.btn_save_profile).setOnClickListener { updateProfile() }

        viewProfileViewModel = ViewModelProvider(this)[ViewProfileViewModel::class.java]
        editProfileViewModel = ViewModelProvider(this)[EditProfileViewModel::class.java]
        enquiryViewModel = ViewModelProvider(this)[EnquiryViewModel::class.java]
        @Suppress("UNCHECKED_CAST")
        viewProfileViewModel.responseData.observe(this, ProfileDataObserver(this) as androidx.lifecycle.Observer<Any?>)
        viewProfileViewModel.errorData.observe(this, ViewProfileObserver(this, 3))
        @Suppress("UNCHECKED_CAST")
        editProfileViewModel.responseData.observe(this, ProfileUpdateObserver(this) as androidx.lifecycle.Observer<Any?>)
        editProfileViewModel.errorData.observe(this, ViewProfileObserver(this, 0))
        enquiryViewModel.enquiryResult.observe(this, MetaAndDataObserver(this))

        Dexter.withContext(this)
            .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .withListener(LocationPermissionListener(this, true))
            .check()

        showProgress(this)
        fetchProfile()
    }

    override fun onResume() {
        super.onResume()
        isVisible = true
    }

    override fun onPause() {
        isVisible = false
        super.onPause()
    }

    override fun onDestroy() {
        locationClient?.removeLocationUpdates(locationCallback)
        disposables.clear()
        super.onDestroy()
    }

    /** Asks merchant-profile for the profile with the MPIN entered before this screen. */
    fun fetchProfile() {
        val body = Gson().toJson(
            UpgradeProfileRequestDto(requester(), intent.getStringExtra("enterMpin") ?: "", "MER")
        ).toRequestBody("application/json".toMediaTypeOrNull())
        send(viewProfileViewModel, 16, body, false)
    }

    /** Sends the shop name, GST number and settlement account to mer-update-details. */
    fun updateProfile() {
        val name = binding.accountInput.text.toString().trim()
        shopName = name
        val latitude = lastLatitude.toString()
        val longitude = lastLongitude.toString()
        val request = EditProfileRequestDTO(
            requester(),
            SettlementDetails(existingIfsc ?: profileModel.bankIfscCode.orEmpty(),
                existingAccountNumber ?: profileModel.bankAccNum.orEmpty(), viewProfileMode.ifEmpty { bankAccountType }),
            ShopDetails(name, profileModel.fullAddress.orEmpty(), profileModel.permanentZipCode.orEmpty(), latitude, longitude),
            if (gstNumberValue.isNotEmpty()) BusinessDetails(gstNumberValue, profileModel.geoPincode.orEmpty()) else null,
            null,
            AdditionalPersonalDetails(profileModel.alternateContactNum.orEmpty(), "")
        )
        showProgress(this)
        send(editProfileViewModel, 14, Gson().toJson(request).toRequestBody("application/json".toMediaTypeOrNull()), true)
    }

    private fun requester() = Requester("MER", PrefsHelper.getNumber(), PrefsHelper.getUpdatedRefNo())

    private fun send(viewModel: Any, kind: Int, body: okhttp3.RequestBody, update: Boolean) {
        val apiService = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java,
            NetworkRequest.Builder.RequestHelper().baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build(), true, true
        )
        val contentId = CommonUtils2.generateFeSessionId()
        val token = PrefsHelper.getDecryptedPref("session_token", "")
        val feSessionId = CommonUtils2.generateFeSessionId()
        val response = if (update) {
            apiService.updateMerchantProfile("MER", contentId, feSessionId, token, body)
        } else {
            apiService.fetchMerchantProfile("MER", contentId, feSessionId, token, body)
        }
        val callback = ResponseHandler(viewModel, kind)
        disposables.add(
            response.compose(RxUtils.compose()).map { it.data }.subscribe(
                ConsumerAdapter(ResultCallbackLambda(callback, 3), 23),
                ConsumerAdapter(ResultCallbackLambda(callback, 4), 24)
            )
        )
    }

    fun trackError(message: String, screen: String) {
        showError(message, screen)
    }

    /** The codes whose server description is shown as it is. */
    fun isKnownCode(code: String): Boolean = code in KNOWN_CODES

    fun isHandledErrorCode(code: String): Boolean = isKnownCode(code)

    /** After the GST shop-name prompt the onboarding update is enquired either way. */
    fun applyGstShopName(use: Boolean) {
        if (use) isNotApplicableShown = false
        Handler(Looper.getMainLooper()).postDelayed(EnquiryRunnable(this, 0), (enquiryDelaySeconds * 1000).toLong())
    }

    /** An account on record: its details fill the bank card and the account choice is hidden. */
    fun showExistingAccount() {
        binding.contentHolder.confirmPasswordInput.setText(existingAccountNumber)
        binding.contentHolder.mobileInput.setText(existingIfsc)
        binding.contentHolder.emailInput.setText(existingAccountType)
        binding.contentHolder.optionGroup.visibility = View.GONE
    }

    /** No account on record: the merchant picks the account type to settle to. */
    fun showAccountForm() {
        binding.contentHolder.optionGroup.visibility = View.VISIBLE
    }

    /** The savings account was chosen: the bank card shows the profile's own account. */
    fun setAdapterSBA() {
        binding.contentHolder.confirmPasswordInput.setText(profileModel.bankAccNum)
        binding.contentHolder.mobileInput.setText(profileModel.bankIfscCode)
        binding.contentHolder.emailInput.setText(profileModel.bankType)
    }

    @SuppressLint("MissingPermission")
    fun setupLocationUpdates() {
        if (locationClient == null) locationClient = LocationServices.getFusedLocationProviderClient(this)
        if (locationRequest == null) {
            locationRequest = LocationRequest().setInterval(2000L).setFastestInterval(2000L)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        }
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        val request = locationRequest ?: return
        locationClient?.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    /** The first location of this screen; the profile update sends it with the shop details. */
    fun onLocationReady() {
        locationFetched = true
    }

    /** The session expired or an error was acknowledged: the screen closes. */
    override fun okClicked() {
        finish()
    }

    companion object {
        private val KNOWN_CODES = setOf("99146", "99105", "78046", "1117", "7866", "65006", "999999")

        /** Takes the last known location, if any, before the updates arrive. */
        @SuppressLint("MissingPermission")
        @JvmStatic
        fun fetchLocation(activity: ViewProfileActivity) {
            activity.locationClient?.lastLocation?.addOnSuccessListener { location ->
                if (location != null && !activity.locationFetched) {
                    activity.lastLatitude = location.latitude
                    activity.lastLongitude = location.longitude
                    activity.onLocationReady()
                }
            }
        }

        @JvmStatic
        fun setBiometricEnabled(activity: ViewProfileActivity, enabled: Boolean) {
            activity.biometricEnabled = enabled
        }
    }
}
