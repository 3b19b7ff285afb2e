/*
 * Shows the identity details already held in OnboardingFragment.sharedState (masked ID, name,
 * gender, birth date, care-of, email, local address and a Base64 photo). It also collects the
 * retailer's language, entity type, shop name and, unless the correspondence checkbox marks the
 * shop as using the local address, a separate shop address. The view is bound by hand in
 * onCreateView, and listeners are attached in onViewCreated; spinner callbacks store the chosen
 * positions that onClick later validates. onClick writes the accepted values into sharedState,
 * gates submission on location permission, location being enabled and two LocationChecks calls,
 * then builds a RetAddressRequest for TransactionViewModel.submitTransaction. Results arrive
 * through the observers registered in onCreate.
 */
package onboarding

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import app.network.dto.RetAddressRequest
import app.binding.FragmentRetailerDetailsBinding
import app.ui3.MessageObserver
import app.viewmodel7.DataLoadViewModel
import app.viewmodel7.StateViewModel
import app.viewmodel7.TransactionViewModel

import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.view.SpinnerView
import com.garnerex.retailer.core.secureView.SecureInputView
import com.garnerex.retailer.feature.retonboarding.dto.RetailerKUAResponseDTO
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

/**
 * Acts as its own checkbox, click and spinner listener, so each callback picks its branch from the
 * view ID of the source.
 */
class RetailerDetailsFragment : OnboardingFragment(), CompoundButton.OnCheckedChangeListener, View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    /**
     * Created in onCreate through ViewModelProvider, which also registers the observers on its
     * successData and errorData; onClick calls submitTransaction on it.
     */
    private var onboardViewModel: TransactionViewModel? = null
    private var stateViewModel: StateViewModel? = null
    /**
     * Position chosen in the entity-type spinner, or -1 when none is chosen. onClick refuses to
     * proceed while it is -1 and reads the item text at this position.
     */
    private var entityTypePosition = -1
    /**
     * Same rule as entityTypePosition, for the language spinner: -1 means nothing chosen and
     * blocks the Next button.
     */
    private var languagePosition = -1
    /**
     * Refreshed from the isSeperateLogin preference on every accepted Next click and passed into
     * the request.
     */
    private var isSeparateLogin = false
    /**
     * Read from the is_merchant_bde preference in onViewCreated. It decides whether the shop-name
     * field is editable and is sent with the request as a named argument.
     */
    private var isMerchantBde = false

    /**
     * Only its successData is observed, in onCreate; nothing in this class starts a load on it.
     */
    private val viewModel by viewModels<DataLoadViewModel>()
    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws outside that
     * window, so code that touches views must run only while the view exists.
     */
    private var _binding: FragmentRetailerDetailsBinding? = null
    val binding get() = _binding!!

    /**
     * Filled from the 'data' argument in onCreate, before any view work, and read in
     * onViewCreated.
     */
    lateinit var data: RetailerKUAResponseDTO.DataDTO


    /**
     * No analytics screen name is reported for this fragment, and the journey name below is
     * likewise null.
     */
    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    /**
     * Request code 1 re-runs initiateLocation(true) whatever the result code, so coming back from
     * that request restarts the location step. Other codes are ignored here, and nothing resubmits
     * the form.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> initiateLocation(true)
        }
    }

    /**
     * Checked means the shop shares the local address, so the separate address block is hidden.
     * Unchecking shows it again for entry, and onClick reads the same checkbox to choose its path.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.checkbox_onboard_correspondence -> {
                binding.llOnboardCorrespondence.visibility = if (isChecked) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Only the Next button is handled; any other ID falls through to the empty branch.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Inside this with block the receiver is OnboardingFragment.sharedState, so
            // unqualified names such as entityType, shopName, house and custMsisdn resolve against
            // it first. The assignments below therefore persist into that shared object, not into
            // the fragment.
            R.id.btn_frag_onboard_next -> with(OnboardingFragment.sharedState) {
                // Checks run in order and stop at the first failure, so each click shows only one
                // error. For example, with neither spinner chosen only the language error appears,
                // and the entity-type error shows on the next click.
                val isValid = when {
                    languagePosition == -1 -> {
                        binding.spinnerLanguage.setError(getString(R.string.language_error))
                        false
                    }
                    entityTypePosition == -1 -> {
                        binding.spinnerEntityType.setError(getString(R.string.select_entity))
                        false
                    }
                    // The shop name must pass the alphanumeric check with a length of 2 to 100.
                    // Only then are the two spinner texts and the shop name copied into
                    // sharedState.
                    AppUtil.validateAlphanumeric(
                            binding.inputLayoutOnboardShopName,
                            "Please enter shop name", "Please enter a valid address",
                            "Please enter valid data. Min length %d.",
                            "Please enter valid data. Max length %d.",
                            2,
                            100,
                            false
                    ) -> {
                        entityType = binding.spinnerEntityType.getItemAtPosition(entityTypePosition).toString()
                        language = binding.spinnerLanguage.getItemAtPosition(languagePosition).toString()
                        shopName = binding.inputLayoutOnboardShopName.editText?.text.toString()
                        true
                    }
                    else -> false
                }
                // The spinner values and shop name are already saved at this point, so sending the
                // user off to grant permission or enable location does not lose them.
                if (isValid) {
                    // Missing fine-location permission, or location being switched off, starts the
                    // location flow instead of submitting; the user must press Next again
                    // afterwards.
                    if (!PermissionUtils.hasPermission(
                                    activity,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                            ) || !AppUtil.isLocationEnabled(activity)
                    ) {
                        initiateLocation(true)

                    } else if (!(LocationChecks.i() && LocationChecks.j())) {
                        // Reached when either LocationChecks call returns false. The error dialog
                        // takes the place of submission, and no shop fields have been changed yet.
                        AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                    } else {
                        isShopAddrSameAsLocalAddr = binding.checkboxOnboardCorrespondence.isChecked
                        // Read from preferences on each submission rather than once, so a change
                        // made elsewhere is picked up on the next click.
                        isSeparateLogin = AppUtils2.getBoolean("isSeperateLogin", false)
                        if (isSeparateLogin) {
                            ApbLogger.log("IS_ONBOARD_DETAILS", "mitraClick:$isSeparateLogin")
                        } else {
                            ApbLogger.log("IS_ONBOARD_DETAILS", "mitraClick:$isSeparateLogin")

                        }
                        // Same-address path: the shop fields in sharedState are copied from the
                        // local address fields. The request then carries null address fields
                        // alongside isShopAddrSameAsLocalAddr set to true.
                        if (binding.checkboxOnboardCorrespondence.isChecked) {
                            shopAddressLine1 = house
                            shopAddressLine2 = street
                            shopVillage = landMark
                            shopPin = pinCode
                            shopDistrict = district
                            shopCity = city
                            shopState = state
                            // Arguments are positional, so their order must match the
                            // RetAddressRequest constructor exactly; only isMerchantBde is passed
                            // by name.
                            val submitRetailerRequest = RetAddressRequest(
                                null,
                                null,
                                null,
                                null,
                                custMsisdn,
                                null,
                                shopName,
                                null,
                                isShopAddrSameAsLocalAddr,
                                null,
                                null,
                                null,
                                feSessionId,
                                entityType,
                                language,
                                circle,
                                isSeparateLogin,
                                AppUtils2.getPreference("verToken", ""),
                                AppUtils2.getPreference("authToken", ""),
                                custMsisdn, isMerchantBde = isMerchantBde
                            )
                            // The progress dialog opens just before the call. Nothing in this
                            // class dismisses it.
                            DialogUtil.showProgress(activity)
                            onboardViewModel?.submitTransaction(submitRetailerRequest)
                        } else {
                            // Separate-address path: && short-circuits, so fields are checked top
                            // to bottom and only the first invalid one gets an error. Address
                            // lines need 2 to 123 characters, the PIN exactly 6, district and city
                            // 3 to 30 each, and state only needs to be non-empty. The village
                            // field is not checked and may be blank.
                            if (AppUtil.validateAlphanumeric(
                                            binding.inputLayoutOnboardAddressLine1,
                                            "Please enter address", "Please enter a valid address",
                                            " Please enter valid address. Min length %d.",
                                            "Please enter valid address. Max length %d.",
                                            2,
                                            123,
                                            true
                                    ) && AppUtil.validateAlphanumeric(
                                            binding.inputLayoutOnboardAddressLine2,
                                            "Please enter address", "Please enter a valid address",
                                            " Please enter valid address. Min length %d.",
                                            "Please enter valid address. Max length %d.",
                                            2,
                                            123,
                                            true
                                    ) && AppUtil.validateExactLength(
                                            binding.inputLayoutOnboardAadhaar2Pin,
                                            "Enter PIN code", "Enter 6 digit PIN code",
                                            6
                                    ) && AppUtil.validateAlphanumeric(
                                            binding.inputLayoutOnboardAadhaar2Distrit,
                                            "Please enter district", "Please enter a valid address",
                                            "Please enter valid data. Min length %d.",
                                            "Please enter valid data. Max length %d.",
                                            3,
                                            30,
                                            false
                                    ) && AppUtil.validateAlphanumeric(
                                            binding.inputLayoutOnboardAadhaar2City,
                                            "Please enter city", "Please enter a valid address",
                                            "Please enter valid data. Min length %d.",
                                            "Please enter valid data. Max length %d.",
                                            3,
                                            30,
                                            false
                                    ) && AppUtil.validateNotEmpty(
                                            binding.inputLayoutOnboardAadhaar2State,
                                            "Enter state Name"
                                    )
                            ) {
                                // Values are copied into sharedState only after every check
                                // passes, so a failed attempt leaves the earlier shop address
                                // untouched.
                                shopAddressLine1 = binding.inputLayoutOnboardAddressLine1.editText?.text.toString()
                                shopAddressLine2 = binding.inputLayoutOnboardAddressLine2.editText?.text.toString()
                                shopVillage = binding.inputLayoutOnboardVillage.editText?.text.toString()
                                shopPin = binding.inputLayoutOnboardAadhaar2Pin.editText?.text.toString()
                                shopDistrict = binding.inputLayoutOnboardAadhaar2Distrit.editText?.text.toString()
                                shopCity = binding.inputLayoutOnboardAadhaar2City.editText?.text.toString()
                                shopState = binding.inputLayoutOnboardAadhaar2State.editText?.text.toString()
                                // Unlike the same-address request, this one carries the entered
                                // address fields, with the country fixed to India. The positional
                                // order must again match the constructor.
                                val submitRetailerRequest = RetAddressRequest(
                                    shopAddressLine1,
                                    shopAddressLine2,
                                    shopVillage,
                                    "",
                                    custMsisdn,
                                    shopDistrict,
                                    shopName,
                                    shopState,
                                    isShopAddrSameAsLocalAddr,
                                    shopPin,
                                    shopCity,
                                    "India",
                                    feSessionId,
                                    entityType,
                                    language,
                                    circle,
                                    isSeparateLogin,
                                    AppUtils2.getPreference("verToken", ""),
                                    AppUtils2.getPreference("authToken", ""),
                                    custMsisdn, isMerchantBde = isMerchantBde
                                )
                                DialogUtil.showProgress(activity)
                                Gson().toJson(submitRetailerRequest)
                                onboardViewModel?.submitTransaction(submitRetailerRequest)
                            }
                        }
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * FLAG_SECURE is set on the host activity's window, which keeps its content out of screenshots
     * and off non-secure displays. Nothing in this class clears it, so it stays on after the
     * fragment leaves.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // The fragment must be created with a serializable 'data' argument of this type, because
        // the cast to a non-null type throws otherwise.
        @Suppress("DEPRECATION")
        data = arguments?.getSerializable("data") as RetailerKUAResponseDTO.DataDTO

        // Observers use the fragment itself, not its view, as lifecycle owner, so they stay
        // registered across view recreation. The integer given to each OnboardingObserver tells
        // the instances apart.
        onboardViewModel = ViewModelProvider(this).get(TransactionViewModel::class.java)
        onboardViewModel?.successData?.observe(this, OnboardingObserver(this, 2))
        // Transaction errors go to a MessageObserver rather than to OnboardingObserver, unlike
        // StateViewModel below, whose success and error both use OnboardingObserver.
        onboardViewModel?.errorData?.observe(this, MessageObserver(7))

        viewModel.successData.observe(this, OnboardingObserver(this, 3))
        stateViewModel = ViewModelProvider(this).get(StateViewModel::class.java)
        stateViewModel?.successData?.observe(this, OnboardingObserver(this, 0))
        stateViewModel?.errorData?.observe(this, OnboardingObserver(this, 1))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binds views by hand. Every ID looked up below must exist in frag_onbrd_ret_details, or
        // inflation fails with the missing resource name, and the root must be a LinearLayout for
        // the cast into the binding.
        with(inflater.inflate(R.layout.frag_onbrd_ret_details, container, false)) {
            // Finds a required child view, failing with its resource name when the layout lacks it
            fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

            val btnFragOnboardNext = requireChild<Button>(R.id.btn_frag_onboard_next)
            val checkboxOnboardCorrespondence = requireChild<CheckBox>(R.id.checkbox_onboard_correspondence)
            val etOnboardAadhaar2AddressLine1 = requireChild<SecureInputView>(R.id.et_onboard_aadhaar2_address_line_1)
            val etOnboardAadhaar2City = requireChild<SecureInputView>(R.id.et_onboard_aadhaar2_city)
            val etOnboardAadhaar2District = requireChild<SecureInputView>(R.id.et_onboard_aadhaar2_district)
            val etOnboardAadhaar2Pin = requireChild<SecureInputView>(R.id.et_onboard_aadhaar2_pin)
            val etOnboardAadhaar2State = requireChild<SecureInputView>(R.id.et_onboard_aadhaar2_state)
            val etOnboardAadhaarAddressLine2 = requireChild<SecureInputView>(R.id.et_onboard_aadhaar_address_line_2)
            val etOnboardAadhaarEmail = requireChild<SecureInputView>(R.id.et_onboard_aadhaar_email)
            val etOnboardAadhaarShopName = requireChild<SecureInputView>(R.id.et_onboard_aadhaar_shop_name)
            // Looked up only to assert that it exists; the binding does not receive it. The same
            // holds for the email layout and the rr_frag_aadhaar2 containers below.
            requireChild<SecureInputView>(R.id.et_onboard_aadhaar_village)
            val imgViewFragCustomer = requireChild<ImageView>(R.id.imgView_frag_customer)
            val inputLayoutOnboardAadhaar2City = requireChild<TextInputLayout>(R.id.input_layout_onboard_aadhaar2_city)
            val inputLayoutOnboardAadhaar2Distrit = requireChild<TextInputLayout>(R.id.input_layout_onboard_aadhaar2_distrit)
            requireChild<TextInputLayout>(R.id.input_layout_onboard_aadhaar2_email)
            val inputLayoutOnboardAadhaar2Pin = requireChild<TextInputLayout>(R.id.input_layout_onboard_aadhaar2_pin)
            val inputLayoutOnboardAadhaar2State = requireChild<TextInputLayout>(R.id.input_layout_onboard_aadhaar2_state)
            val inputLayoutOnboardAddressLine1 = requireChild<TextInputLayout>(R.id.input_layout_onboard_address_line_1)
            val inputLayoutOnboardAddressLine2 = requireChild<TextInputLayout>(R.id.input_layout_onboard_address_line_2)
            val inputLayoutOnboardShopName = requireChild<TextInputLayout>(R.id.input_layout_onboard_shop_name)
            val inputLayoutOnboardVillage = requireChild<TextInputLayout>(R.id.input_layout_onboard_village)
            val lineBottom1 = requireChild<View>(R.id.line_bottom1)
            val lineBottom2 = requireChild<View>(R.id.line_bottom2)
            val lineBottom3 = requireChild<View>(R.id.line_bottom3)
            val lineBottom4 = requireChild<View>(R.id.line_bottom4)
            val lineBottom5 = requireChild<View>(R.id.line_bottom5)
            val lineBottom6 = requireChild<View>(R.id.line_bottom6)
            val llCityState = requireChild<LinearLayout>(R.id.ll_city_state)
            val llOnboardCorrespondence = requireChild<LinearLayout>(R.id.ll_onboard_correspondence)
            val llSpinnerCityState = requireChild<LinearLayout>(R.id.ll_spinner_city_state)
            val rlDistrict = requireChild<RelativeLayout>(R.id.rl_district)
            requireChild<RelativeLayout>(R.id.rr_frag_aadhaar2_aadhaar)
            requireChild<RelativeLayout>(R.id.rr_frag_aadhaar2_care_of)
            requireChild<RelativeLayout>(R.id.rr_frag_aadhaar2_dob)
            requireChild<RelativeLayout>(R.id.rr_frag_aadhaar2_gender)
            requireChild<RelativeLayout>(R.id.rr_frag_aadhaar2_local)
            requireChild<RelativeLayout>(R.id.rr_frag_aadhaar2_name)
            val spinnerCity = requireChild<SpinnerView>(R.id.spinner_city)
            val spinnerEntityType = requireChild<SpinnerView>(R.id.spinner_entity_type)
            val spinnerLanguage = requireChild<SpinnerView>(R.id.spinner_language)
            val spinnerState = requireChild<SpinnerView>(R.id.spinner_state)
            val tvFragAadhaar2AadhaarTitle = requireChild<TextView>(R.id.tv_frag_aadhaar2_aadhaar_title)
            val tvFragAadhaar2CareTitle = requireChild<TextView>(R.id.tv_frag_aadhaar2_care_title)
            val tvFragAadhaar2CorrespondenceTitle = requireChild<TextView>(R.id.tv_frag_aadhaar2_correspondence_title)
            val tvFragAadhaar2CustomerType = requireChild<TextView>(R.id.tv_frag_aadhaar2_customerType)
            val tvFragAadhaar2DobTitle = requireChild<TextView>(R.id.tv_frag_aadhaar2_dob_title)
            val tvFragAadhaar2EssentialFields = requireChild<TextView>(R.id.tv_frag_aadhaar2_essentialFields)
            val tvFragAadhaar2GenderTitle = requireChild<TextView>(R.id.tv_frag_aadhaar2_gender_title)
            val tvFragAadhaar2Information = requireChild<TextView>(R.id.tv_frag_aadhaar2_information)
            val tvFragAadhaar2LocalTitle = requireChild<TextView>(R.id.tv_frag_aadhaar2_local_title)
            val tvFragAadhaar2NameTitle = requireChild<TextView>(R.id.tv_frag_aadhaar2_name_title)
            val tvFragAadhaar2Title = requireChild<TextView>(R.id.tv_frag_aadhaar2_title)
            val tvFragAadhaarLocalAddress = requireChild<TextView>(R.id.tv_frag_aadhaar_local_address)
            val tvFragAadhaarNumber = requireChild<TextView>(R.id.tv_frag_aadhaar_number)
            val tvFragCustDob = requireChild<TextView>(R.id.tv_frag_cust_dob)
            val tvFragCustGender = requireChild<TextView>(R.id.tv_frag_cust_gender)
            val tvFragCustName = requireChild<TextView>(R.id.tv_frag_cust_name)
            val tvFragCustomerCareOf = requireChild<TextView>(R.id.tv_frag_customer_care_of)

            // The constructor takes its views by position, so adding or removing a view means
            // keeping this list in the constructor's order.
            _binding = FragmentRetailerDetailsBinding(
                this as LinearLayout,
                btnFragOnboardNext,
                checkboxOnboardCorrespondence,
                etOnboardAadhaar2AddressLine1,
                etOnboardAadhaar2City,
                etOnboardAadhaar2District,
                etOnboardAadhaar2Pin,
                etOnboardAadhaar2State,
                etOnboardAadhaarAddressLine2,
                etOnboardAadhaarEmail,
                etOnboardAadhaarShopName,
                imgViewFragCustomer,
                inputLayoutOnboardAadhaar2City,
                inputLayoutOnboardAadhaar2Distrit,
                inputLayoutOnboardAadhaar2Pin,
                inputLayoutOnboardAadhaar2State,
                inputLayoutOnboardAddressLine1,
                inputLayoutOnboardAddressLine2,
                inputLayoutOnboardShopName,
                inputLayoutOnboardVillage,
                lineBottom1,
                lineBottom2,
                lineBottom3,
                lineBottom4,
                lineBottom5,
                lineBottom6,
                llCityState,
                llOnboardCorrespondence,
                llSpinnerCityState,
                rlDistrict,
                spinnerCity,
                spinnerEntityType,
                spinnerLanguage,
                spinnerState,
                tvFragAadhaar2AadhaarTitle,
                tvFragAadhaar2CareTitle,
                tvFragAadhaar2CorrespondenceTitle,
                tvFragAadhaar2CustomerType,
                tvFragAadhaar2DobTitle,
                tvFragAadhaar2EssentialFields,
                tvFragAadhaar2GenderTitle,
                tvFragAadhaar2Information,
                tvFragAadhaar2LocalTitle,
                tvFragAadhaar2NameTitle,
                tvFragAadhaar2Title,
                tvFragAadhaarLocalAddress,
                tvFragAadhaarNumber,
                tvFragCustDob,
                tvFragCustGender,
                tvFragCustName,
                tvFragCustomerCareOf
            )
            // The returned root is the same inflated LinearLayout the binding wraps.
            return binding.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree; any later binding access throws.
        _binding = null
    }

    /**
     * Only the entity-type and language positions are kept. City and state selections reach this
     * method but are ignored.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, i: Int, l: Long) {
        when (parent?.id) {
            R.id.spinner_entity_type -> entityTypePosition = i
            R.id.spinner_language -> languagePosition = i
            R.id.spinner_city -> {
            }

            else -> {
            }
        }
    }

    /**
     * Clearing a selection resets the stored position to -1, which makes onClick reject the form
     * again.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (parent?.id) {
            R.id.spinner_entity_type -> entityTypePosition = -1
            R.id.spinner_language -> languagePosition = -1
            R.id.spinner_city -> {
            }

            else -> {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read here before the shop-name field's enabled state is set at the end of this method.
        isMerchantBde = AppUtils2.getBoolean("is_merchant_bde", false)

        // District, city/state and spinner city/state rows start hidden, and nothing in this class
        // shows them again.
        binding.rlDistrict.visibility = View.GONE
        binding.llCityState.visibility = View.GONE
        binding.llSpinnerCityState.visibility = View.GONE

        // Registering this fragment as the listener routes every callback through the ID checks in
        // onCheckedChanged, onClick and onItemSelected.
        binding.checkboxOnboardCorrespondence.setOnCheckedChangeListener(this)
        binding.btnFragOnboardNext.setOnClickListener(this)

        binding.spinnerEntityType.setOnItemSelectedListener(this)
        binding.spinnerLanguage.setOnItemSelectedListener(this)
        binding.spinnerCity.setOnItemSelectedListener(this)
        binding.spinnerState.setOnItemSelectedListener(this)

        // Only the last 4 characters of the stored ID stay unmasked; for example, a 12-character
        // value shows just its final 4.
        binding.tvFragAadhaarNumber.text = AppUtil.maskAllButLast(4, sharedState.aadhaarId)
        binding.tvFragCustName.text = sharedState.custName
        binding.tvFragCustGender.text = sharedState.gender
        binding.tvFragCustDob.text = sharedState.dob
        binding.tvFragCustomerCareOf.text = sharedState.careOf
        // The email is written into an editable field, but onClick never reads it back.
        binding.etOnboardAadhaarEmail.setText(sharedState.email)
        binding.tvFragAadhaarLocalAddress.text = AppUtil.joinAddress(sharedState)

        // The photo is held as Base64 in sharedState. decodeByteArray returns null when the bytes
        // are not a decodable image, which leads to a short toast and leaves the image view unset.
        val photoBytes = Base64.decode(sharedState.photo, Base64.DEFAULT)
        val photo = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.size)
        if (photo != null) {
            binding.imgViewFragCustomer.setImageBitmap(photo)
        } else {
            Toast.makeText(context, getString(R.string.apb_customer_img_not_decoded), Toast.LENGTH_SHORT).show()
        }

        // The shop-name field is editable only for a merchant BDE. Otherwise the prefilled value
        // below is what onClick validates and saves as the shop name.
        binding.etOnboardAadhaarShopName.isEnabled = isMerchantBde
        binding.etOnboardAadhaarShopName.setText(data.mobile)
    }
}
