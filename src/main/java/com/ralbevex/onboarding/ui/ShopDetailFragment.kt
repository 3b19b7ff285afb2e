/*
 * Collects a shop's name, two address lines, PIN code, sub category and category during
 * onboarding, checks them and posts them, then moves to the bank detail screen when the server
 * accepts them. onCreateView binds the views by hand, gets three view models, asks for the
 * category list and registers the observers; onViewCreated fills fields from values held in
 * BaseOnBoardingFragment and asks for existing account details through the activity-scoped view
 * model. When categories arrive they fill subCategoryList and suggestionList, which both the sub
 * category autocomplete and the shop name watcher search. Typing a second word in the shop name
 * can pick a sub category and its category on its own. The Proceed button runs validateFields,
 * then setShopDetailData, and observeShopData handles the reply.
 */
package com.ralbevex.onboarding.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.ralbevex.onboarding.adapter.CustomFilterAdapter
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.CategoryListResponseDto
import com.ralbevex.onboarding.data.CategoryResponseDto
import com.ralbevex.onboarding.data.GetAccountDetailsRequestDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.OnboardingResponseDto
import com.ralbevex.onboarding.data.ShopDetailRequestDto
import com.ralbevex.onboarding.data.ShopDetails
import com.ralbevex.onboarding.data.SuggestionListDto
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.CommonErrorCode
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.ProgressLoader
import com.ralbevex.onboarding.viewmodel.CategoryViewModel
import app.common2.CommonUtils2
import databinding.FragmentShopDetailBinding
import kotlinx.coroutines.launch
import suggestions.SuggestionSplitter

class ShopDetailFragment : BaseOnBoardingFragment(), View.OnClickListener {
    private var _binding: FragmentShopDetailBinding? = null
    /**
     * Throws if read before onCreateView sets _binding, so only call it once the view exists.
     */
    private val binding get() = _binding!!

    private var mAdapter: CustomFilterAdapter? = null
    /**
     * Holds the plain sub category names from the category response. validateFields accepts a
     * typed sub category only when it is exactly one of these names.
     */
    private var subCategoryList: MutableList<String?> = ArrayList<String?>()
    /**
     * Holds the sub category and category pairs shown in the autocomplete and searched by
     * updateSubCategory. Both lists are replaced as a whole in initSuggestionList, not appended
     * to.
     */
    private var suggestionList: MutableList<SuggestionListDto?> = ArrayList<SuggestionListDto?>()

    private var layoutView: View? = null
    private lateinit var navController: NavController
    private lateinit var mShopDetailViewModel: ShopDetailViewModel
    private lateinit var mCategoryViewModel: CategoryViewModel
    lateinit var mBankDetailViewModel: BankDetailsViewModel

    private var addressFetched: Boolean = false
    /**
     * Tracks whether shopNameWatcher is currently attached to the shop name field, so adding and
     * removing stay balanced.
     */
    private var isTextWatcherAdded: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Views are found one by one instead of through an inflate call on the binding. Each ID
        // must exist in the layout, or findRequiredView throws with the ID's resource name.
        val view = inflater.inflate(R.layout.fragment_shop_detail, container, false)

        // Fails with the id's resource name when the layout lacks a required view
        fun <V : View> findRequiredView(id: Int): V = ViewBindings.findChildViewById<V>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val actvSubCategory = findRequiredView<AutoCompleteTextView>(R.id.actv_sub_category)
        val btnProceed = findRequiredView<Button>(R.id.btn_proceed)
        // Looked up only so that a missing view fails here; the result isn't passed to the
        // binding. The same holds for til_shop_category and til_shop_subcategory below.
        findRequiredView<ConstraintLayout>(R.id.cl_validation_notes)
        val etCategory = findRequiredView<SecureInputView>(R.id.et_category)
        val etShopAddress = findRequiredView<SecureInputView>(R.id.et_shop_address)
        val etShopAddress2 = findRequiredView<SecureInputView>(R.id.et_shop_address2)
        val etShopName = findRequiredView<SecureInputView>(R.id.et_shop_name)
        val etShopPin = findRequiredView<SecureInputView>(R.id.et_shop_pin)
        val notes5 = findRequiredView<TextView>(R.id.notes_5)
        val notes6 = findRequiredView<TextView>(R.id.notes_6)
        val notesFirst = findRequiredView<TextView>(R.id.notes_first)
        val notesFourth = findRequiredView<TextView>(R.id.notes_fourth)
        val notesMinimumAmnt = findRequiredView<TextView>(R.id.notes_minimum_amnt)
        val notesSecond = findRequiredView<TextView>(R.id.notes_second)
        val notesThird = findRequiredView<TextView>(R.id.notes_third)
        val tilShopAddress = findRequiredView<TextInputLayout>(R.id.til_shop_address)
        val tilShopAddress2 = findRequiredView<TextInputLayout>(R.id.til_shop_address2)
        findRequiredView<TextInputLayout>(R.id.til_shop_category)
        val tilShopName = findRequiredView<TextInputLayout>(R.id.til_shop_name)
        val tilShopPin = findRequiredView<TextInputLayout>(R.id.til_shop_pin)
        findRequiredView<TextInputLayout>(R.id.til_shop_subcategory)
        val tvLetsLabel = findRequiredView<TextView>(R.id.tv_lets_label)
        val tvPointsHeading = findRequiredView<TextView>(R.id.tvPointsHeading)
        val tvShopLabel = findRequiredView<TextView>(R.id.tv_shop_label)
        val tvTitle = findRequiredView<TextView>(R.id.tv_title)

        // The cast makes the layout root a ScrollView; any other root type throws
        // ClassCastException here.
        _binding = FragmentShopDetailBinding(
            view as ScrollView, actvSubCategory, btnProceed, etCategory,
            etShopAddress, etShopAddress2, etShopName, etShopPin, notes5,
            notes6, notesFirst, notesFourth, notesMinimumAmnt, notesSecond,
            notesThird, tilShopAddress, tilShopAddress2, tilShopName,
            tilShopPin, tvLetsLabel, tvPointsHeading, tvShopLabel, tvTitle
        )
        // Scoped to this fragment, so the shop detail and category view models live only as long
        // as the fragment does.
        mShopDetailViewModel = ViewModelProvider(this).get(ShopDetailViewModel::class.java)
        mCategoryViewModel = ViewModelProvider(this).get(CategoryViewModel::class.java)
        // Scoped to the activity, so the account details request and its result are shared with
        // any other fragment of the same activity that asks for this view model.
        mBankDetailViewModel = ViewModelProvider(requireActivity()).get(
            BankDetailsViewModel::class.java
        )

        layoutView = binding!!.root
        val activity = this.getActivity()
        if (activity != null) {
            // Stays up until the category reply arrives: initSuggestionList dismisses it on a
            // filled list, and observeCategoryData dismisses it on an empty or failed one.
            ProgressLoader.showLoadingDialog(activity)
        }

        //api hit get Categories
        if (suggestionList.isEmpty()) mCategoryViewModel.getCategory()

        // Registered before the view is returned, so a reply that arrives quickly is not missed.
        // The adapter gets the suggestionList object that exists at this moment.
        observeCategoryData()
        observeShopData()
        initSubCategoryAdapter()
        observeAccountDetailsData()
        FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgShopDetail_Screen" else "View_Onb_FrgShopDetail_Screen")

        return layoutView
    }

    override fun onPause() {
        super.onPause()
        // Removed on pause so that text restored or set while the fragment is not resumed does not
        // start a sub category lookup.
        removeTextWatcher()
    }

    override fun onResume() {
        super.onResume()
        // Added back only when both lists are filled, because the watcher's lookup in
        // updateSubCategory searches them.
        if (subCategoryList.isNotEmpty() && suggestionList.isNotEmpty()) {
            addTextWatcher()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this.getActivity() as OnBoardingActivity).hideCloseIcon()
        binding!!.btnProceed.setOnClickListener(this)
        navController = view.findNavController()

        if (addressFetched) {
            binding!!.etShopPin.setEnabled(false)
        }
        if (mShopPinCode.length > 0) {
            binding!!.etShopPin.setText(mShopPinCode)
            binding!!.etShopPin.setEnabled(false)
        }
        if (mShopAddress.length > 0) {
            binding!!.etShopAddress2.setText(mShopAddress)
            binding!!.etShopAddress2.setEnabled(false)
        }
        // Attached on each onViewCreated to the new sub category field. Unlike shopNameWatcher, it
        // is never removed.
        subCategoryTextWatcher()
        // Picking a dropdown entry fills both fields from the chosen SuggestionListDto, which is
        // the only source of the category text besides the shop name lookup.
        binding!!.actvSubCategory.setOnItemClickListener { parent: AdapterView<*>,
                                                           _: View?,
                                                           position: Int,
                                                           _: Long ->
            setSubCategoryAndCategoryText(parent.getAdapter().getItem(position) as SuggestionListDto)
        }
        // Its result arrives through observeAccountDetailsData, which was registered earlier in
        // onCreateView.
        fetchExistingAccountApi()
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one error at a
     * time. Text field problems go to the input layout's error, while sub category and category
     * problems open a dialog.
     */
    private fun validateFields(): Boolean {
        if (!AppUtils.isValidInputTextFieldValue(
                binding!!.tilShopName,
                "Enter shop name"
            )
        ) {
            return false
        }
        if (!AppUtils.isValidInputTextFieldValue(binding!!.tilShopAddress, "Enter shop address 1")) {
            return false
        }
        if (!AppUtils.checkIsValidAddress(binding!!.tilShopAddress, this.requireActivity())) {
            return false
        }

        if (!AppUtils.isValidInputTextFieldValue(binding!!.tilShopAddress2, "Enter shop address 2")) {
            return false
        }
        // Both lines are trimmed and compared case-sensitively. For example "12 Main St" and " 12
        // Main St " count as the same and are rejected, while "12 main st" and "12 Main St" pass.
        val address1 = binding!!.tilShopAddress.editText?.text.toString().trim()
        val address2 = binding!!.tilShopAddress2.editText?.text.toString().trim()
        if (address1.equals(address2)) {
            AppUtils.setInputLayoutError(binding!!.tilShopAddress, "Address line 1 and 2 can’t have same data.")
            return false
        }

        if (!AppUtils.isValidPinCode(binding!!.etShopPin.text.toString())) {
            AppUtils.setInputLayoutError(binding!!.tilShopPin, "Invalid PIN code")
            return false
        }

        if (binding!!.actvSubCategory.text == null || binding!!.actvSubCategory.text.isEmpty()) {
            val errMsg = getString(R.string.pls_select_shop_sub_cat)
            DialogUtils.customGenericDialog(requireContext(), errMsg, getString(R.string.error))
            return false
        }

        // A sub category that was typed but is not an exact entry from the category list is
        // rejected. For example a partial entry such as "Bak" fails even when a matching name
        // exists.
        if (!subCategoryList.contains(binding!!.actvSubCategory.text.toString())) {
            val errMsg = getString(R.string.pls_select_correct_sub_cat)
            DialogUtils.customGenericDialog(requireContext(), errMsg, getString(R.string.error))
            return false
        }

        // The category field is filled only by setSubCategoryAndCategoryText, so an empty category
        // means no suggestion was chosen or matched.
        if (binding!!.etCategory.text == null || binding!!.etCategory.text!!.isEmpty()) {
            val errMsg = getString(R.string.pls_select_shop_subcat_to_select_cat)
            DialogUtils.customGenericDialog(requireContext(), errMsg, getString(R.string.error))
            return false
        }

        return true
    }

    /**
     * Registered on btn_proceed in onViewCreated. Nothing is sent unless validateFields passes.
     */
    override fun onClick(v: View?) {
        if (v?.getId() == R.id.btn_proceed) {
            if (validateFields()) {
                val activity = this.getActivity()
                if (activity != null) {
                    ProgressLoader.showLoadingDialog(activity)
                }
                FirebaseUtil.logEvent(if (mIsMerchant == true) "Click_SOnb_FrgShopDetail_Submit_Btn" else "Click_Onb_FrgShopDetail_Submit_Btn")
                setShopDetailData()
            }
        }
    }

    private fun setShopDetailData() {
        // Only the shop name is trimmed; the address lines, PIN and both categories are sent as
        // they appear in the fields. Latitude and longitude come from the base class.
        val details = ShopDetails(
            binding!!.etShopName.text.toString().trim(),
            binding!!.etShopAddress.text.toString(),
            binding!!.etShopAddress2.text.toString(),
            binding!!.etShopPin.text.toString(),
            binding!!.etCategory.text.toString(),
            binding!!.actvSubCategory.text.toString(),
            mLatitude,
            mLongitude
        )

        // Carries the requester, merchant number and tokens held in the base class along with the
        // shop details.
        val shopDetailReq = ShopDetailRequestDto(
            mRequester,
            details,
            merchantNumber,
            mAuthToken,
            mVerToken,
            timeOutUseCase
        )

        val activity = this.getActivity()
        if (activity != null) {
            ProgressLoader.showLoadingDialog(activity)
        }
        // The reply comes back through mShopDetailViewModel.result, which observeShopData handles.
        mShopDetailViewModel.postshopDetail(shopDetailReq)
    }


    private fun fetchExistingAccountApi(){
        // Runs in the view model's scope, so the request belongs to the activity-scoped view model
        // rather than to this fragment's view.
        mBankDetailViewModel.viewModelScope.launch {
            mBankDetailViewModel.postAccountDetailsData(GetAccountDetailsRequestDto(BaseOnBoardingFragment.mRequester))
        }
    }

    private fun observeShopData() {
        // The data branch and the message branch are checked separately, so a Resource carrying
        // both runs both. A Resource with neither is ignored and leaves the loader showing.
        mShopDetailViewModel.result.observe(getViewLifecycleOwner(), Observer { onResponseDto: Resource<MetaAndData<OnboardingResponseDto>> ->
            val responseData = onResponseDto.data
            if (responseData != null) {
                ProgressLoader.dismissLoadingDialog()
                if (responseData.isSuccessful()) {
                    // Navigation happens only on a successful reply; every other reply with data
                    // stays on this screen and shows a dialog.
                    navController.navigate(R.id.action_shopDetailFragment_to_bankDetailFragment)
                }else{
                    FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgShpDet_ShpDataIssue_Dlg" else "View_Onb_FrgShpDet_ShpDataIssue_Dlg")
                    if (responseData.meta?.description != null) {
                        DialogUtils.customGenericDialog(
                            requireContext(),
                            responseData.meta?.description.toString(),
                            "Error"
                        )
                    } else {
                        DialogUtils.customGenericDialog(
                            requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            "Hey"
                        )
                    }
                }
            }
            if (onResponseDto.message != null) {
                ProgressLoader.dismissLoadingDialog()
                FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgShpDet_ShpDataIssue_Dlg" else "View_Onb_FrgShpDet_ShpDataIssue_Dlg")
                val data = onResponseDto.message
                // Only a message that is valid JSON is read as a MetaAndData error body. Any other
                // text gets the generic connection dialog in the else branch.
                if (AppUtils.isJSONValid(data)) {
                    val response = app.collections.unsigned.SharedHelpers.g(data, MetaAndData::class.java) as MetaAndData<*>
                    val errCode = response.meta?.code
                    val errorDescription =
                        response.errors?.map { it.description }?.reduceOrNull { acc, next -> acc.plus("\n" + next) }
                    val errorDesTitle = (response.meta?.description ?: null).toString()

                    showServicePageApiErrorDialog(
                        errorDesTitle,
                        errorDescription.toString(),
                        getString(R.string.error),
                        false
                    )

                    if (errCode != null) {
                        // The listed codes, codes matching a CommonErrorCode name and all other
                        // codes share the same rule. If errors is present and the joined text
                        // exists, it is shown under the meta description. If errors is null, the
                        // description is shown with an empty title.
                        when (errCode) {
                            "1643", "1037", "1010" -> {
                                if (response.errors != null) {
                                    // An errors list that is present but empty gives a null
                                    // description, so no second dialog is shown in that case.
                                    if (getContext() != null && errorDescription != null) {
                                        DialogUtils.customGenericDialog(
                                            requireContext(),
                                            errorDescription,
                                            errorDesTitle
                                        )
                                    }
                                } else {
                                    DialogUtils.customGenericDialog(
                                        requireContext(),
                                        errorDesTitle,
                                        ""
                                    )
                                }
                            }

                            else -> {
                                if (enumContains(errCode)) {
                                    if (response.errors != null) {
                                        if (getContext() != null && errorDescription != null) {
                                            DialogUtils.customGenericDialog(
                                                requireContext(),
                                                errorDescription,
                                                errorDesTitle
                                            )
                                        }
                                    } else {
                                        DialogUtils.customGenericDialog(
                                            requireContext(),
                                            errorDesTitle,
                                            ""
                                        )
                                    }
                                } else {
                                    if (response.errors != null) {
                                        if (getContext() != null && errorDescription != null) {
                                            DialogUtils.customGenericDialog(
                                                requireContext(),
                                                errorDescription,
                                                errorDesTitle
                                            )
                                        }
                                    } else DialogUtils.customGenericDialog(requireContext(), errorDesTitle, "")
                                }
                            }
                        }
                    } else if (response.errors != null) {
                        if (getContext() != null && errorDescription != null) {
                            DialogUtils.customGenericDialog(
                                requireContext(),
                                errorDescription,
                                errorDesTitle
                            )
                        }
                    } else DialogUtils.customGenericDialog(requireContext(), errorDesTitle, "")
                } else {
                    DialogUtils.customGenericDialog(
                        requireContext(),
                        "We are not able to connect to the servers. Please try again later.",
                        "Hey"
                    )
                }
            }
        })
    }

    private fun initSubCategoryAdapter() {
        // The dropdown uses the platform's simple_spinner_item layout. thresholdSubcategory, from
        // the base class, sets how many typed characters open the dropdown.
        mAdapter = CustomFilterAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            suggestionList as MutableList<SuggestionListDto?>
        )
        binding!!.actvSubCategory.setThreshold(thresholdSubcategory)
        binding!!.actvSubCategory.setAdapter<CustomFilterAdapter?>(mAdapter)
    }

    private fun subCategoryTextWatcher() {
        binding!!.actvSubCategory.addTextChangedListener(object : TextWatcher {
            private var lastLength = 0

            override fun beforeTextChanged(count: CharSequence?, i: Int, i1: Int, i2: Int) {
                lastLength = count!!.length
            }

            override fun onTextChanged(inputChar: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Filters only once the text reaches the threshold and does not hold both "[" and
                // "]". For example with a threshold of 3, "Bak" filters, "Ba" does not, and
                // "[Bak]" does not.
                if ((inputChar!!.length > 0) && (inputChar!!.length >= thresholdSubcategory) &&
                    (!inputChar!!.contains("[") || !inputChar!!.contains("]"))
                ) {
                    if (mAdapter != null) {
                        mAdapter?.filter?.filter(inputChar)
                    }
                }
            }

            override fun afterTextChanged(input: Editable?) {
                // Clearing the category keeps it from staying paired with a sub category that was
                // partly deleted. For example with a threshold of 3, deleting "Bakery" down to
                // "Ba" empties the category field.
                if (input!!.length < thresholdSubcategory) {
                    // Clear the category text view when the sub category is shorter than the threshold
                    if (binding!!.etCategory.text != null && binding!!.etCategory.text!!.length > 0) {
                        binding!!.etCategory.text?.clear()
                    }
                }
            }
        })
    }

    /**
     * Called from initSuggestionList and onResume. The flag stops a second copy of the watcher
     * from being attached when both run.
     */
    private fun addTextWatcher() {
        if (!isTextWatcherAdded) {
            binding!!.etShopName.addTextChangedListener(shopNameWatcher)
            isTextWatcherAdded = true
        }
    }

    /**
     * The flag keeps add and remove balanced so the watcher is attached at most once. After
     * onPause it is attached again in onResume once both lists are filled.
     */
    private fun removeTextWatcher() {
        if (isTextWatcherAdded) {
            binding!!.etShopName.removeTextChangedListener(shopNameWatcher)
            isTextWatcherAdded = false
        }
    }

    private fun initSuggestionList(categoryListResponseDto: ArrayList<CategoryListResponseDto>?) {
        if (categoryListResponseDto != null) {
            // An empty or null list leaves both lists and the loader as they are;
            // observeCategoryData handles the error for that case.
            if (!categoryListResponseDto.isEmpty()) {
                // Clear the existing data before populating the lists
                subCategoryList.clear()
                suggestionList.clear()

                // The two lists are emptied before the split and then replaced by the pair it
                // returns. First holds the names and second holds the suggestion objects.
                val result = SuggestionSplitter.split(subCategoryList, suggestionList, categoryListResponseDto)

                subCategoryList = result.first as MutableList<String?>
                suggestionList = result.second as MutableList<SuggestionListDto?>

                // Added before the validated shop name is set. Setting that text therefore runs
                // shopNameWatcher, which can fill the sub category and category from the name's
                // second word.
                addTextWatcher()
                if (mValidatedShopName.length > 0) {
                    binding!!.etShopName.setText(mValidatedShopName)
                    binding!!.etShopName.setEnabled(false)
                    binding!!.etShopName.setFocusable(false)
                }
                // Dismissed only here on the success path, after the lists and any locked shop
                // name are in place.
                ProgressLoader.dismissLoadingDialog()
            }
        }
    }

    //Observe category data from category API
    private fun observeCategoryData() {
        mCategoryViewModel.result.observe(getViewLifecycleOwner(), Observer { onResponseDto: Resource<MetaAndData<CategoryResponseDto>> ->
            val categoryList = onResponseDto.data?.data?.categoryList
            // A filled list is applied. An empty list, or a reply that carries only a message,
            // shows the connection error. A Resource with neither data nor message is skipped.
            if (categoryList != null && categoryList.isNotEmpty()) {
                initSuggestionList(categoryList)
            } else if (onResponseDto.data != null || onResponseDto.message != null) {
                ProgressLoader.dismissLoadingDialog()
                DialogUtils.customGenericDialog(
                    requireContext(),
                    "We are not able to connect to the servers. Please try again later.",
                    "Hey"
                )
            }
        })
    }

    //Observe existing account details from account details API
    private fun observeAccountDetailsData() {
        // Uses the activity as lifecycle owner, matching the activity-scoped view model that
        // produces this result.
        mBankDetailViewModel.resultAccountsData.observe(this.requireActivity(), Observer { onResponseDto: Resource<MetaAndData<OnboardingResponseDto>> ->
            val responseData = onResponseDto.data
            if (responseData != null) {
                // Only a successful reply writes the existing account number, IFSC, msisdn and
                // account type into properties held outside this class. Failed replies change
                // nothing here.
                if (responseData.isSuccessful()) {
                    mExistingAccountNo = responseData.data?.accNumber
                    mExistingIFSC = responseData.data?.ifsc
                    mMsisdn = responseData.data?.msisdn
                    mExistingAccountType = responseData.data?.accType
                }
            }
        })
    }

    private val shopNameWatcher: TextWatcher? = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun onTextChanged(inputChar: CharSequence, start: Int, before: Int, count: Int) {
            // Needs the full text to be longer than thresholdShopName and the trimmed text to hold
            // a space. The raw text is then split at its first space only.
            if ((inputChar.length > 0) && (inputChar!!.length > thresholdShopName)) {
                val textChar = inputChar.toString().trim()

                //Verify if the shop name string has space in it
                if (textChar.contains(" ")) {
                    val splittedArray: MutableList<String?> =
                        inputChar.toString().split(" ", limit = 2).toMutableList<String?>()

                    // For example with a threshold of 3, "Sharma Bakery" looks up "Bakery",
                    // "Sharma Ba" clears both fields because "Ba" is too short, and "Sharma Fresh
                    // Bakery" looks up "Fresh Bakery".
                    if (splittedArray.last()!!.isNotEmpty() && splittedArray.last()!!.length >= thresholdShopName) {
                        updateSubCategory(splittedArray.last()!!.trim())
                    } else clearSubCategoryAndCategory()
                }
            }
        }

        override fun afterTextChanged(editable: Editable) {
            //Validate only while no validated shop name is set
            if (mValidatedShopName!!.isEmpty()) {
                // An empty name, or one that CommonUtils2.isAlphanumericSpace rejects, shows the
                // invalid shop name error. Any other text clears the error.
                if ((editable.length > 0) && CommonUtils2.isAlphanumericSpace(editable.toString())) {
                    binding!!.tilShopName.setErrorEnabled(false)
                    binding!!.tilShopName.setError("")
                } else {
                    binding!!.tilShopName.setErrorEnabled(true)
                    binding!!.tilShopName.setError(getResources().getString(R.string.invalid_shop_name))
                }
            }
        }
    }

    /**
     * Picks the first sub category matching the given text and fills the sub category and category fields
     * with the first suggestion whose sub category name matches it. Both fields are cleared when no
     * sub category matches.
     */
    private fun updateSubCategory(selectedShopText: String) {
        // The match is a case-sensitive substring test, so "Bakery" matches "Bakery Items" but
        // "bakery" matches nothing. Only the first matching name in list order is used.
        val filteredList1 =
            subCategoryList.filter { item: String? -> (item!!.contains(selectedShopText)) }.toMutableList()

        if (filteredList1.isNotEmpty()) {
            val filteredList2 =
                suggestionList.filter { item: SuggestionListDto? ->
                    item!!.subCategoryName.contains(
                        filteredList1.first().toString()
                    )
                }

            // When no suggestion's name contains the chosen sub category, both fields keep their
            // current text.
            if (filteredList2.isNotEmpty()) setSubCategoryAndCategoryText(filteredList2.first()!!)
        } else {
            clearSubCategoryAndCategory()
        }
    }

    /**
     * This function clears the sub category and category TextView.
     */
    private fun clearSubCategoryAndCategory() {
        // Clear the sub-category and category TextViews
        if (binding!!.actvSubCategory.text.length > 0) {
            binding!!.actvSubCategory.text.clear()
        }
        // The category field's text is nullable, so it is checked for null before its length is
        // read.
        if (binding!!.etCategory.text != null && binding!!.etCategory.text!!.length > 0) {
            binding!!.etCategory.text?.clear()
        }
    }

    private fun setSubCategoryAndCategoryText(selectedItem: SuggestionListDto) {
        // Setting the sub category text also runs the sub category watcher. A name at or above the
        // threshold keeps the new category.
        binding!!.actvSubCategory.setText(selectedItem.subCategoryName)
        binding!!.etCategory.setText(selectedItem.categoryName)
        // Puts the cursor at the end of the inserted sub category name.
        binding!!.actvSubCategory.setSelection(binding!!.actvSubCategory.length())
    }

    private fun enumContains(errorCode: String): Boolean {
        // A code counts only when it equals a CommonErrorCode constant's name exactly, case
        // included.
        return CommonErrorCode.values().any { ec: CommonErrorCode -> ec.name == errorCode }
    }

    companion object {
        const val MAX_ADDRESS_LENGTH = 125
        const val LOCATION_PERMISSION_REQUEST_CODE: Int = 999
    }
}
