/*
 * Collects a shop's details (name, two address lines, pincode, category and subcategory, optional
 * GST) and, once every check passes and a shop location is known, starts captcha verification.
 * onCreateView builds the binding and view models, and on first creation it fetches categories and
 * prefills fields from merchantProfile. onViewCreated then wires the listeners, and onStart asks
 * for location updates or location permission. The fragment keeps its category lists, adapters and
 * selected positions across view re-creation, so onCreateView can restore the spinners.
 * AddressResultReceiver takes a looked-up Address and writes a shortened address string and the
 * postal code into the form.
 */
package com.ralbevex.syrovex.ui

import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputLayout
import com.ralbevex.onboarding.OnBoardingENV
import com.ralbevex.onboarding.adapter.CategorySpinnerAdapter
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.data.CategoryListResponseDto
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.GoogleCaptchaVerification
import com.ralbevex.onboarding.utils.PermissionUtils
import com.ralbevex.onboarding.utils.removeSpecialCharacters
import com.ralbevex.onboarding.viewmodel.CategoryViewModel
import app.common2.CommonUtils2
import app.binding2.ScrollFormBinding
import app.base.DialogClickListener
import livedata.SwitchMapFunction
import app.taldavik.SyroVexShopDetailViewModel
import app.taldavik.SyroVexValidatePinCodeViewModel
import customer.SelectionListener
import app.notification.ui.FunctionObserver
import app.syrovex.bankdetail.SyroVexEventListener
import app.syrovex.bankdetail.ShopDetailsResultHandler
import app.merchant.validation.InputValidationWatcher
import progress.showProgress

/**
 * The fragment is its own click listener, for the proceed button only, and its onItemSelected
 * treats the reported position as an index into categoryList.
 */
class SyroVexShopDetailsFragment : SyroVexBaseFragment(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {

    /**
     * Read by spinner position in onItemSelected and selectSpinnerItem, so its order must match
     * the category spinner's items one for one.
     */
    var categoryList: ArrayList<CategoryListResponseDto>? = null
    /**
     * Rebuilt on every category selection, with the subcategory placeholder text always at index
     * 0.
     */
    var subCategoryList: ArrayList<String>? = null
    var navController: NavController? = null
    lateinit var mSyroVexShopDetailViewModel: SyroVexShopDetailViewModel
    lateinit var mSyroVexValidatePinCodeViewModel: SyroVexValidatePinCodeViewModel
    lateinit var mCategoryViewModel: CategoryViewModel
    /**
     * Both adapters live on the fragment rather than the view, so onCreateView can put them back
     * on the new spinners after the view is recreated.
     */
    var categoryAdapter: CategorySpinnerAdapter? = null
    var subCategoryAdapter: ArrayAdapter<String>? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    /**
     * Set to true once AddressResultReceiver gets a non-null address; nothing in this class resets
     * it.
     */
    var locationFetched: Boolean = false
    var addressResultReceiver: AddressResultReceiver? = null
    var shopAddressText: String? = null
    /**
     * -1 means nothing is selected and 0 is the placeholder row; onClick rejects both.
     */
    var selectedCategoryPosition: Int = -1
    var selectedSubCategoryPosition: Int = -1
    var selectedCategoryName: String? = null
    var selectedSubCategoryName: String? = null
    /**
     * Also marks the first view creation for this fragment instance: null means first creation,
     * and non-null means the view is being recreated and state must be restored.
     */
    var scrollView: ScrollView? = null
    var pinEditText: EditText? = null

    /**
     * Valid only between onCreateView and onDestroyView; the binding getter throws once it is
     * null, so late callbacks must check _binding first.
     */
    var _binding: ScrollFormBinding? = null
    val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        val view = inflater.inflate(R.layout.fragment_re_kyc_shop_details, container, false)
        // Every child view is required; a missing one is reported by its resource name
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        // Each required child is looked up by ID, and a missing one aborts creation with the
        // resource name in the message instead of leaving a null field.
        val proceedButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_proceed)
            ?: throw missingView(R.id.btn_proceed)
        val validationNotesLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_validation_notes)
            ?: throw missingView(R.id.cl_validation_notes)
        val shopAddressInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_shop_address)
            ?: throw missingView(R.id.et_shop_address)
        val shopAddress2Input = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_shop_address2)
            ?: throw missingView(R.id.et_shop_address2)
        val shopGstInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_shop_gst)
            ?: throw missingView(R.id.et_shop_gst)
        val shopNameInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_shop_name)
            ?: throw missingView(R.id.et_shop_name)
        val shopPinInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_shop_pin)
            ?: throw missingView(R.id.et_shop_pin)
        val shopCategorySpinner = ViewBindings.findChildViewById<Spinner>(view, R.id.shop_category)
            ?: throw missingView(R.id.shop_category)
        val shopSubCategorySpinner = ViewBindings.findChildViewById<Spinner>(view, R.id.shop_sub_category)
            ?: throw missingView(R.id.shop_sub_category)
        val shopAddressLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_shop_address)
            ?: throw missingView(R.id.til_shop_address)
        val shopAddress2Layout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_shop_address2)
            ?: throw missingView(R.id.til_shop_address2)
        val shopCategoryLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_shop_category_spinner)
            ?: throw missingView(R.id.til_shop_category_spinner)
        val shopGstLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_shop_gst)
            ?: throw missingView(R.id.til_shop_gst)
        val shopNameLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_shop_name)
            ?: throw missingView(R.id.til_shop_name)
        val shopPinLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_shop_pin)
            ?: throw missingView(R.id.til_shop_pin)
        val shopSubCategoryLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_shop_subcategory_spinner)
            ?: throw missingView(R.id.til_shop_subcategory_spinner)
        val commaSlashText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_comma_slash)
            ?: throw missingView(R.id.tv_comma_slash)
        val diffAddressText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_diff_address)
            ?: throw missingView(R.id.tv_diff_address)
        val letsLabelText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_lets_label)
            ?: throw missingView(R.id.tv_lets_label)
        val localLangText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_local_lang)
            ?: throw missingView(R.id.tv_local_lang)
        val minFiveCharText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_min_five_char)
            ?: throw missingView(R.id.tv_min_five_char)
        val noBlankAddText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_no_blank_add)
            ?: throw missingView(R.id.tv_no_blank_add)
        val noNumbersOnlyText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_no_numbers_only)
            ?: throw missingView(R.id.tv_no_numbers_only)
        val pointsHeadingText = ViewBindings.findChildViewById<TextView>(view, R.id.tvPointsHeading)
            ?: throw missingView(R.id.tvPointsHeading)
        val shopLabelText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_shop_label)
            ?: throw missingView(R.id.tv_shop_label)
        val specialCharText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_special_char)
            ?: throw missingView(R.id.tv_special_char)
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
            ?: throw missingView(R.id.tv_title)
        // Arguments are positional, so their order must match ScrollFormBinding's constructor; the
        // cast throws if the layout root is not a ScrollView.
        _binding = ScrollFormBinding(
            view as ScrollView, proceedButton, validationNotesLayout, shopAddressInput,
            shopAddress2Input, shopGstInput, shopNameInput, shopPinInput, shopCategorySpinner,
            shopSubCategorySpinner, shopAddressLayout, shopAddress2Layout, shopCategoryLayout,
            shopGstLayout, shopNameLayout, shopPinLayout, shopSubCategoryLayout, commaSlashText,
            diffAddressText, letsLabelText, localLangText, minFiveCharText, noBlankAddText,
            noNumbersOnlyText, pointsHeadingText, shopLabelText, specialCharText, titleText
        )
        // ViewModelProvider(this) scopes these models to the fragment, so they outlive a recreated
        // view in the same way the retained adapters do.
        mSyroVexShopDetailViewModel = ViewModelProvider(this).get(SyroVexShopDetailViewModel::class.java)
        mSyroVexValidatePinCodeViewModel = ViewModelProvider(this).get(SyroVexValidatePinCodeViewModel::class.java)
        mCategoryViewModel = ViewModelProvider(this).get(CategoryViewModel::class.java)

        // The category fetch, its observer and the profile prefill run only on first creation; on
        // re-creation the existing adapters and positions are reused.
        if (scrollView == null) {
            scrollView = binding.contentFrame as ScrollView
            mCategoryViewModel.getCategory()
            // The category result is observed with viewLifecycleOwner and passed to a
            // ShopDetailsResultHandler bound to this fragment.
            mCategoryViewModel.result.observe(
                viewLifecycleOwner,
                FunctionObserver(ShopDetailsResultHandler(this, 0), 29)
            )
            // Prefills from the merchant profile when present; shopLatitude and shopLongitude are
            // filled here as strings, and onClick checks them before captcha.
            merchantProfile?.let { e ->
                binding.emailInput.setText(e.shopName)
                (binding.optionsPanel as SecureInputView).setText(e.txtCustZip)
                binding.mobileInput.setText(e.gstNumber)
                shopLatitude = e.shopLat.toString()
                shopLongitude = e.shopLang.toString()
            }
        } else {
            // View recreated: restore the spinner adapters and selections
            scrollView = binding.contentFrame as ScrollView
            (binding.footerLayout as Spinner).adapter = categoryAdapter
            (binding.leadingIcon as Spinner).adapter = subCategoryAdapter

            // A selection is restored only if one was recorded; setSelection on the new spinner
            // can report the restored position back through the selection listeners.
            if (selectedCategoryPosition != -1)
                (binding.footerLayout as Spinner).setSelection(selectedCategoryPosition)

            if (selectedSubCategoryPosition != -1)
                (binding.leadingIcon as Spinner).setSelection(selectedSubCategoryPosition)
        }
        // mobileInput, prefilled from gstNumber, cannot be edited here, but onClick still
        // validates it whenever it has text.
        binding.mobileInput.isEnabled = false

        // A fresh trigger LiveData is made on every view creation, so the switchMap chain and its
        // observer belong to this view's lifecycle; values posted to inputLiveData run the view
        // model work, and the result goes to the handler.
        mSyroVexShopDetailViewModel.inputLiveData = MutableLiveData()
        mSyroVexShopDetailViewModel.inputLiveData.switchMap(SwitchMapFunction(mSyroVexShopDetailViewModel, 25)).observe(viewLifecycleOwner, FunctionObserver(ShopDetailsResultHandler(this, 2), 29))

        // Same pattern for pincode validation: values put into pinInputLiveData flow through the
        // view model into another ShopDetailsResultHandler.
        mSyroVexValidatePinCodeViewModel.pinInputLiveData = MutableLiveData()
        mSyroVexValidatePinCodeViewModel.pinInputLiveData.switchMap(SwitchMapFunction(mSyroVexValidatePinCodeViewModel, 28)).observe(viewLifecycleOwner, FunctionObserver(ShopDetailsResultHandler(this, 1), 29))

        FirebaseUtil.logEvent("View_" + flowName + "_SyroVex_FrgShopDetail_Screen")
        // Returns the binding root, which is the same object as scrollView.
        return scrollView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views are not held past the view lifecycle; callbacks that arrive
        // later must check _binding.
        _binding = null
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one error at a
     * time; the location check and captcha run only after all field checks pass.
     */
    override fun onClick(view: View?) {

        if (view?.id == R.id.btn_proceed) {
            FirebaseUtil.logEvent("Click_" + flowName + "_Syrovex_FrgShopD_Submit_Btn")
            // A shop name must be present and made only of letters, digits and spaces, which
            // CommonUtils2.isAlphanumericSpace checks.
            if (!AppUtils.isValidInputTextFieldValue(
                    binding.logoView as TextInputLayout,
                    "Enter shop name"
                )
            ) return
            else if (!CommonUtils2.isAlphanumericSpace(binding.emailInput.text.toString())) {
                binding.emailInput.requestFocus()
                return
            } else if (!AppUtils.isValidInputTextFieldValue(
                    binding.nameLayout,
                    "Enter shop address 1"
                )
            ) return
            else if (!(AppUtils.checkIsValidAddress(binding.nameLayout, requireActivity()))) return
            else if (!AppUtils.isValidInputTextFieldValue(
                    binding.addressLayout,
                    "Enter shop address 2"
                )
            ) return
            else if (binding.nameLayout.editText?.text.toString().trim() == binding.addressLayout.editText?.text.toString().trim()) {
                AppUtils.setInputLayoutError(
                    binding.nameLayout,
                    "Address line 1 and 2 can\u2019t have same data."
                )
                return
            } else if (!AppUtils.isValidInputTextFieldValue(
                    (binding.firstRadio as TextInputLayout),
                    "Enter shop pincode"
                )
            ) return
            else if (!AppUtils.isValidPinCode((binding.optionsPanel as SecureInputView).text.toString())) {
                AppUtils.setInputLayoutError((binding.firstRadio as TextInputLayout), "Invalid PIN code")
                return
            } else if (selectedCategoryPosition == -1 || selectedCategoryPosition == 0) {
                //show alert select category
                DialogUtils.customGenericDialog(
                    requireContext(),
                    getString(R.string.pls_select_shop_cat),
                    ""
                )
                return
            } else if (selectedSubCategoryName == getString(R.string.select_sub_category_value)) {
                //show alert select sub category
                DialogUtils.customGenericDialog(
                    requireContext(),
                    getString(R.string.pls_select_shop_sub_cat),
                    getString(R.string.error)
                )
                return
            } else if (binding.mobileInput.text.toString().isNotEmpty()) {
                if (!AppUtils.isValidInputTextFieldValueNonMandate(
                        binding.stateLayout,
                        getString(R.string.enter_gst_num),
                        getString(R.string.enter_15_digit_gst_num),
                        15
                    )
                ) {
                    return
                }
            }
            // A missing location, or either coordinate equal to the string "0", blocks submission
            // and shows a dialog instead of starting the captcha.
            if (shopLatitude.isNullOrEmpty() || shopLatitude == "0" || shopLongitude.isNullOrEmpty() || shopLongitude == "0") {
                // show dialog if location is not found
                activity?.let {
                    DialogUtils.okButtonDialog(
                        getString(R.string.we_are_not_getting_your_location),
                        it, DialogClickListener(23)
                    )
                }
            } else {
                // Progress is shown before the captcha call; the outcome arrives through
                // SyroVexEventListener bound to this fragment.
                if (activity != null) {
                    showProgress(requireContext())
                }
                FirebaseUtil.logEvent("View_" + flowName + "_Syrovex_FrgPerD_Captcha")
                // The captcha runs in the view lifecycle scope, so it is cancelled if the view is
                // destroyed; the flag is true when the configured env equals "release", ignoring
                // case.
                GoogleCaptchaVerification.verifyCaptcha(
                    viewLifecycleOwner.lifecycleScope,
                    "release".equals(OnBoardingENV.RELEASE.env, ignoreCase = true),
                    requireActivity(), isMerchant, SyroVexShopDetailsFragment::class.simpleName,
                    SyroVexEventListener(this, 3)
                )
            }
        }

    }


    /**
     * Records the category position, shows or hides the secondRadio layout depending on whether
     * the placeholder is chosen, and rebuilds the subcategory list and adapter.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        FirebaseUtil.logEvent("Click_" + flowName + "_Syrovex_FrgShpD_Cat_Dpdown")
        this.selectedCategoryPosition = position

        // If categoryList is null, toString on the null name stores the string "null".
        selectedCategoryName = categoryList?.get(position)?.categoryName.toString()
        if (selectedCategoryName.contentEquals(getString(R.string.select_category_value))) {
            (binding.secondRadio as TextInputLayout).visibility = View.GONE
        } else {
            (binding.secondRadio as TextInputLayout).visibility = View.VISIBLE
        }
        // Example: a category with subcategories ["A", "B"] gives [placeholder, "A", "B"], so real
        // choices sit at positions 1 and 2.
        subCategoryList = ArrayList()
        subCategoryList?.add(0, getString(R.string.select_sub_category_value))
        categoryList?.get(selectedCategoryPosition)?.subcategoryList?.let { subCategoryList?.addAll(it) }

        // A new adapter is set on every category change, which puts the subcategory spinner back
        // at its first row, the placeholder.
        subCategoryAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            subCategoryList!!
        )
        subCategoryAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        (binding.leadingIcon as Spinner).adapter = subCategoryAdapter
    }

    /**
     * Clearing the position to -1 makes onClick reject the form until a category is chosen again.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        this.selectedCategoryPosition = -1
        FirebaseUtil.logEvent("Click_" + flowName + "_Syrovex_FrgShpD_Cat_Dpdown")
    }

    /**
     * Runs on every start, so permission and GPS state are checked again each time the fragment
     * returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        if (PermissionUtils.isAccessFineLocationGranted(context)) {
            if (PermissionUtils.isLocationEnabled(context)) {
                val fusedLocationProviderClient: FusedLocationProviderClient? =
                    context?.let { LocationServices.getFusedLocationProviderClient(it) }
                // Asks for high-accuracy fixes every 2000 ms, with 2000 ms as the fastest rate
                // accepted too.
                val request = LocationRequest()
                    .setInterval(2000)
                    .setFastestInterval(2000)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                // Either fine or coarse permission is enough here, and a null context yields no
                // client and so no request.
                if ((ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED) && fusedLocationProviderClient != null
                ) {

                    // Fixes go to SyroVexShopLocationCallback bound to this fragment, delivered on
                    // the calling thread's looper, which is the main thread in onStart.
                    fusedLocationProviderClient.requestLocationUpdates(
                        request,
                        SyroVexShopLocationCallback(this),
                        Looper.myLooper()
                    )
                }
            } else {
                PermissionUtils.showGPSNotEnabledDialog(context)
            }
        } else {
            // With no fine-location permission, it asks for permission with request code 999
            // instead of requesting updates.
            PermissionUtils.requestAccessFineLocationPermission(activity as AppCompatActivity, 999)
        }
    }

    /**
     * Wiring happens after onCreateView, so binding is valid here; findNavController needs the
     * view to sit inside a navigation host.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.submitButton.setOnClickListener(this)
        navController = Navigation.findNavController(view)
        pinEditText = view.findViewById(R.id.et_shop_pin)
        // Handler() binds to the current thread's looper, the main thread here, so onReceiveResult
        // can touch views.
        addressResultReceiver = AddressResultReceiver(Handler())
        (binding.leadingIcon as Spinner).onItemSelectedListener = SelectionListener(this, 11)
        binding.emailInput.addTextChangedListener(InputValidationWatcher(10, this))

    }

    /**
     * Selects the first item whose text matches targetValue, ignoring case; for example, "grocery"
     * matches "Grocery". The category spinner is matched against categoryList, and any other
     * spinner against subCategoryList. The loop runs to spinner.count, so the list must be at
     * least that long.
     */
    fun selectSpinnerItem(spinner: Spinner, targetValue: String) {
        if (spinner == binding.footerLayout) {
            for (i in 0 until spinner.count) {
                val item = categoryList?.get(i)?.categoryName
                if (item.equals(targetValue, ignoreCase = true)) {
                    spinner.setSelection(i)
                    break
                }
            }
        } else {
            for (i in 0 until spinner.count) {
                val item = subCategoryList?.get(i)
                if (item.equals(targetValue, ignoreCase = true)) {
                    spinner.setSelection(i)
                    break
                }
            }
        }
    }

    /**
     * Receives a looked-up Address and fills the address field and pincode, as long as the view
     * still exists.
     */
    inner class AddressResultReceiver(handler: Handler?) : ResultReceiver(handler) {

        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            // Only result code 200 is handled; any other code is ignored.
            if (resultCode == 200) {
                val address: Address? = resultData?.getParcelable("address")


                if (address != null) {
                    locationFetched = true

                    val subLocality = address.subLocality
                    val city = address.locality
                    val state = address.subAdminArea
                    val region = address.adminArea
                    val country = address.countryName
                    val postalCode = address.postalCode


                    // Only the first part has no leading separator; for example, "A", "B" and "C"
                    // for subLocality, city and country give "A, B, C".
                    val addressStringBuilder = StringBuilder()
                    if (subLocality != null) {
                        addressStringBuilder.append(subLocality)
                    }
                    if (city != null) {
                        addressStringBuilder.append(", $city")
                    }
                    if (state != null) {
                        addressStringBuilder.append(", $state")
                    }
                    if (region != null) {
                        addressStringBuilder.append(", $region")
                    }
                    if (country != null) {
                        addressStringBuilder.append(", $country")
                    }
                    val addressString = addressStringBuilder.toString()
                    val cleanedAddress = addressString.removeSpecialCharacters()
                    // Keep only the last 125 characters of a long address
                    val addressText = if (cleanedAddress.length > 125) {
                        // For a 140-character address the first 15 characters are dropped, so the
                        // end of the string, where the country is, is kept.
                        cleanedAddress.takeLast(125)
                    } else {
                        cleanedAddress
                    }
                    // The result can arrive after onDestroyView, so it stops before touching
                    // views; locationFetched has already been set by then.
                    if (_binding == null) return
                    binding.passwordInput.setText(addressText)

                    // A postal code fills the same view that onClick checks as the pincode and
                    // then locks it, so the user cannot edit the looked-up value.
                    if (postalCode != null){
                        (binding.optionsPanel as SecureInputView).setText(postalCode)
                        (binding.optionsPanel as SecureInputView).isEnabled = false
                    }
                }
            }
        }
    }
}
