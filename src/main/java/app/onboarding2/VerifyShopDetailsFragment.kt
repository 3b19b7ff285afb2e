/*
 * Shows a shop's name, sub-category and category for verification, and on submit checks them
 * before any update. onCreateView binds the views and fetches the category list through
 * CategoryViewModel, observing the result for the life of the view. It also registers with
 * MainThreadHolder; onDestroyView reverses both. onViewCreated applies the launch arguments:
 * whether the shop name may be edited, the autocomplete threshold and the device id.
 * onUpdateMerchantDocumentResponse receives the update result as a subscribed event and either
 * swaps in VerifyDetailsResultFragment or shows an error dialog. The binding exists only between
 * onCreateView and onDestroyView, and every binding!! use depends on that window.
 */
package app.onboarding2

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.analytics.CommonUtils2
import app.binding.ButtonBinding
import com.zalmevex.apblib.util.MainThreadHolder
import app.core.AppContextHolder
import app.dbt.DialogClickHandler
import app.dispatch3.CallbackDispatcher
import app.form.ItemClickListener
import app.log.DialogUtils2
import app.merchant.validation.InputValidationWatcher
import app.notification.ui.FunctionObserver
import app.common2.CommonUtils2 as TextValidator
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.pridelor.promoter.activity.VerifyDetailsActivity
import com.pridelor.promoter.dto.UpdateMerchantDocumentResponseDto
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.adapter.CustomFilterAdapter
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.data.SuggestionListDto
import com.ralbevex.onboarding.ui.OnBoardingActivity
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.viewmodel.CategoryViewModel
import analytics.AppHelpers
import org.greenrobot.eventbus.Subscribe

class VerifyShopDetailsFragment : Fragment(), View.OnClickListener {

    /**
     * Built in onCreateView and nulled in onDestroyView; any method reaching binding!! outside
     * that window throws.
     */
    var binding: ButtonBinding?=null

    private var root: ConstraintLayout? = null
    private lateinit var mCategoryViewModel: CategoryViewModel

    var subCategoryAdapter: CustomFilterAdapter? = null
    /**
     * Read from the "editShopName" argument; false unless arguments say otherwise. It decides
     * whether the shop name field is editable and whether submit checks that field.
     */
    private var editShopName = false
    private var deviceId: String? = null
    /**
     * Passed to the sub-category adapter, and checked in onCreateView so the category request is
     * sent only while this list is empty. Because it is a fragment field, it outlives a recreated
     * view.
     */
    var suggestions: MutableList<SuggestionListDto?> = ArrayList()
    /**
     * Submit accepts the typed sub-category only if this list holds an exactly equal string.
     */
    var subCategories: MutableList<String?> = ArrayList()
    /**
     * Minimum characters typed before sub-category suggestions appear; starts at 3 and is replaced
     * by the "thresholdSubcategory" argument in onViewCreated.
     */
    var thresholdSubcategory = 3
    val defaultThreshold = 3
    /**
     * Read once when the fragment object is created, then passed on when the shop photo flow is
     * opened.
     */
    private val feSessionId: String = AppUtils.getFeSessionId()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The screen name is reported only when the fragment is attached to an activity.
        activity?.let {
            FirebaseAnalytics.getInstance(AppContextHolder.appContext)
                .setCurrentScreen(
                    it,
                    null,
                    "View_VShop_FrgVerifyShopDetails_Screen"
                )
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_verify_shop_details, container, false)
        // Bind each child view, remembering the id of the first one that is missing
        var missingId = R.id.actv_shop_name
        val actvShopName = ViewBindings.findChildViewById<AutoCompleteTextView>(view, R.id.actv_shop_name)
        if (actvShopName != null) {
            missingId = R.id.actv_sub_category
            val actvSubCategory = ViewBindings.findChildViewById<AutoCompleteTextView>(view, R.id.actv_sub_category)
            if (actvSubCategory != null) {
                missingId = R.id.btn_submit
                val btnSubmit = ViewBindings.findChildViewById<Button>(view, R.id.btn_submit)
                if (btnSubmit != null) {
                    missingId = R.id.et_category
                    val etCategory = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_category)
                    if (etCategory != null) {
                        missingId = R.id.til_shop_category
                        val tilShopCategory = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_shop_category)
                        if (tilShopCategory != null) {
                            missingId = R.id.til_shop_name
                            val tilShopName = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_shop_name)
                            if (tilShopName != null) {
                                missingId = R.id.til_shop_subcategory
                                val tilShopSubcategory = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_shop_subcategory)
                                if (tilShopSubcategory != null) {
                                    missingId = R.id.tv_details
                                    val tvDetails = ViewBindings.findChildViewById<TextView>(view, R.id.tv_details)
                                    if (tvDetails != null) {
                                        missingId = R.id.tv_shop
                                        val tvShop = ViewBindings.findChildViewById<TextView>(view, R.id.tv_shop)
                                        if (tvShop != null) {
                                            missingId = R.id.tv_shop_photo
                                            val tvShopPhoto = ViewBindings.findChildViewById<TextView>(view, R.id.tv_shop_photo)
                                            if (tvShopPhoto != null) {
                                                // The cast requires the layout's root element to be
                                                // a ConstraintLayout, otherwise a ClassCastException
                                                // is thrown here.
                                                binding = ButtonBinding(
                                                    view as ConstraintLayout,
                                                    actvShopName,
                                                    actvSubCategory,
                                                    btnSubmit,
                                                    etCategory,
                                                    tilShopCategory,
                                                    tilShopName,
                                                    tilShopSubcategory,
                                                    tvDetails,
                                                    tvShop,
                                                    tvShopPhoto
                                                )
                                                // Scoped to this fragment, so the same view model
                                                // and its result are reused when only the view is
                                                // recreated.
                                                mCategoryViewModel = ViewModelProvider(this).get(CategoryViewModel::class.java)
                                                // Paired with unregister in onDestroyView, so
                                                // onUpdateMerchantDocumentResponse can only be
                                                // delivered while the view exists.
                                                MainThreadHolder.register(this)
                                                root =binding?.root as ConstraintLayout?
                                                if (suggestions.isEmpty()) {
                                                    mCategoryViewModel.getCategory()
                                                }
                                                // Observing with viewLifecycleOwner removes the
                                                // observer when the view is destroyed, so a
                                                // recreated view does not add a second observer.
                                                mCategoryViewModel.result
                                                    .observe(
                                                        viewLifecycleOwner,
                                                        FunctionObserver(CallbackDispatcher(this, 10), 14)
                                                    )

                                                subCategoryAdapter = CustomFilterAdapter(requireContext(), android.R.layout.simple_spinner_item, suggestions)

                                                // Set here from the field's current value and set
                                                // again in onViewCreated once the arguments have
                                                // been read.
                                                binding!!.actvSubCategory.threshold = thresholdSubcategory
                                                binding!!.actvSubCategory.setAdapter(subCategoryAdapter)
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each successful lookup moves missingId on to the next id, so it names the first view not
        // found. For example, if btn_submit is absent, the two lookups before it succeed and the
        // message names btn_submit.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Fills both fields from one suggestion. setSelection uses the new text length, so the cursor
     * lands after the last character of the sub-category.
     */
    fun setSubCategoryAndCategoryText(suggestionListModel: SuggestionListDto) {
        binding!!.actvSubCategory.setText(suggestionListModel.subCategoryName)
        binding!!.etCategory.setText(suggestionListModel.categoryName)
        binding!!.actvSubCategory.setSelection(binding!!.actvSubCategory.length())
    }

    /**
     * Unregistering before dropping the binding stops subscribed events from reaching a method
     * that dereferences a null binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.unregister(this)
        binding=null
    }

    /**
     * The host activity must be a VerifyDetailsActivity; any other host makes the cast throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as VerifyDetailsActivity).binding.tvLabel.visibility = View.VISIBLE
        // Without arguments the shop name field keeps its layout defaults and editShopName stays
        // false, so submit skips the shop name checks.
        if (arguments != null) {
            val bundle = arguments
            val shopName = bundle!!.getString("shopName")
            // getInt returns 0 when the key is missing; AutoCompleteTextView treats a threshold of
            // 0 or less as 1, so suggestions then appear after one character.
            thresholdSubcategory = bundle.getInt("thresholdSubcategory")
            binding!!.actvSubCategory.threshold = thresholdSubcategory
            editShopName = bundle.getBoolean("editShopName")
            deviceId = bundle.getString("deviceId")
            val msisdn = bundle.getString("msisdn")

            // A read-only name is disabled, hides its cursor and has a transparent background so
            // it reads as plain text.
            if (editShopName) {
                binding!!.actvShopName.isCursorVisible = true
                binding!!.actvShopName.isEnabled = true
            } else {
                binding!!.actvShopName.isEnabled = false
                binding!!.actvShopName.isCursorVisible = false
                binding!!.actvShopName.setBackgroundColor(Color.TRANSPARENT)
            }
            binding!!.actvShopName.setText(shopName)
        }
        binding!!.btnSubmit.setOnClickListener(this)
        binding!!.tvShopPhoto.setOnClickListener(this)
        // Listeners are attached after the shop name text is set, so that initial setText does not
        // reach the shop name watcher.
        binding!!.actvSubCategory.addTextChangedListener(
            InputTextWatcher(this)
        )
        binding!!.actvShopName.addTextChangedListener(
            InputValidationWatcher(
                9,
                this
            )
        )
        binding!!.actvSubCategory.onItemClickListener =
            ItemClickListener(
                2,
                this
            )


    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_shop_photo -> {
                val intent =
                    Intent(activity, OnBoardingActivity::class.java)
                intent.putExtra("whichFlow", "verify_details")
                intent.putExtra("feSessionId", feSessionId)
                intent.putExtra("deviceId", deviceId)
                throw NullPointerException()
            }

            R.id.btn_submit -> {
                // The checks run in a fixed order and the first failure stops the rest. The shop
                // name is checked only when editable: empty text shows a dialog, while text
                // failing isAlphanumericSpace only moves focus back to the field.
                if (editShopName && binding!!.actvShopName.text.isNullOrEmpty()) {
                    DialogUtils.customGenericDialog(
                        requireContext(),
                        getString(R.string.please_enter_shop_name),
                        getString(R.string.error)
                    )
                    return
                } else if (editShopName && !TextValidator.isAlphanumericSpace(binding!!.actvShopName.text.toString())) {
                    binding!!.actvShopName.requestFocus()
                    return
                }
                // The sub-category must be non-empty and an exact element of subCategories. For
                // example, typing "grocery" when the list holds "Grocery" fails, because contains
                // compares with equals, which is case-sensitive.
                if (binding!!.actvSubCategory.text.isNullOrEmpty()) {
                    DialogUtils.customGenericDialog(
                        requireContext(),
                        getString(R.string.pls_select_shop_sub_cat),
                        getString(R.string.error)
                    )
                } else if (!subCategories.contains(binding!!.actvSubCategory.text.toString())) {
                    DialogUtils.customGenericDialog(
                        requireContext(),
                        getString(R.string.pls_select_correct_sub_cat),
                        getString(R.string.error)
                    )
                } else if (binding!!.etCategory.text == null || binding!!.etCategory.text!!.isEmpty()) {
                    DialogUtils.customGenericDialog(
                        requireContext(),
                        getString(R.string.pls_select_shop_subcat_to_select_cat),
                        getString(R.string.error)
                    )
                } else {
                    throw NullPointerException()
                }

            }
        }
    }

    /**
     * Each field is cleared only when it has text, so already empty fields are left untouched.
     */
    fun clearSubCategoryAndCategory() {
        if (binding!!.actvSubCategory.text.isNotEmpty()) {
            binding!!.actvSubCategory.text.clear()
        }
        if (!binding!!.etCategory.text.isNullOrEmpty()) {
            binding!!.etCategory.text?.clear()
        }
    }

    /**
     * Delivered only while registered through MainThreadHolder, which spans from onCreateView to
     * onDestroyView.
     */
    @Subscribe
    fun onUpdateMerchantDocumentResponse(response: UpdateMerchantDocumentResponseDto) {
        // Any progress dialog is dismissed first, whichever branch follows.
        DialogUtils2.dismissProgress()
        // A non-null responseDTO leads to the result screen. The bundle always carries
        // "updateMessage", which is null when data or message is absent, and gets "updateState" 1
        // only when meta.status is present.
        if (response.responseDTO != null) {
            val responseObj = response.responseDTO
            val bundle = Bundle()
            bundle.putString("updateMessage", responseObj?.data?.message)
            if(responseObj != null) {
                val metaDTO = responseObj.meta
                if (metaDTO != null) {
                    val status = metaDTO.status
                    if (status != null) {
                        val code = status.toInt()
                        bundle.putInt("updateState", 1)
                    }
                }
            }
            // Checking activity first keeps requireActivity from throwing when the fragment has
            // already been detached.
            if(activity != null){
                val activity = requireActivity() as VerifyDetailsActivity
                val verifyKycDetailsFragment: Fragment = VerifyDetailsResultFragment()
                val backStateName = ::VerifyDetailsResultFragment.javaClass.simpleName
                // commit throws IllegalStateException once the activity has saved its state. That
                // case and any other exception are caught and logged as analytics events instead
                // of crashing.
                try {
                    verifyKycDetailsFragment.setArguments(bundle)
                    activity.supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.frame_container, verifyKycDetailsFragment)
                        .commit()
                } catch (ex: IllegalStateException) {
                    val paramBundle = CommonUtils2.bundleOfPairs(
                        "method_name", "loadFragment", "exception", ex.toString())
                    FirebaseUtil.logEvent("VerifyDetailsActivity exception", paramBundle)
                }
                catch(ex: java.lang.Exception){
                    val paramBundle = CommonUtils2.bundleOfPairs(
                        "method_name", "loadFragment", "exception", ex.toString())
                    FirebaseUtil.logEvent("VerifyDetailsActivity exception", paramBundle)
                }
            }
        } else {
            // With no responseDTO, an analytics event is logged before the error dialog is
            // considered.
            val bundle = AppHelpers.createBundle(
                "View_VryDtl_FrUpdDetailsIssue_Dlg",
                "eventType",
                "View_VryDtl_FrUpdDetailsIssue_Dlg",
                "eventName"
            )
            // Spaces in the event name become underscores; this literal has none, so the name is
            // logged unchanged.
            val eventName = Regex(" ").replace("View_VryDtl_FrUpdDetailsIssue_Dlg", "_")
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, bundle)
            // With no description the method returns after logging, and no dialog is shown.
            val message = response.getmDescription()
                ?: return
            DialogUtils2.showDialog(activity, DialogClickHandler(this, 24), message, true)
        }
    }
}
