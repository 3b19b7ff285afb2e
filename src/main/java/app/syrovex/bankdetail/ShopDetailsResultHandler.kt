/*
 * Handles results delivered to the shop details fragment, choosing its branch by the mode fixed at
 * construction. Mode 0 fills the category spinner from the loaded list and preselects the
 * profile's saved values. Mode 1, once the validation check succeeds, gathers the form fields into
 * a request and posts it to the fragment's view model. Other modes navigate to the bank detail
 * screen on success. Branches work directly on the fragment's binding and fields, and failures in
 * modes other than 0 are logged to analytics before an error dialog is shown.
 */
package app.syrovex.bankdetail

import android.widget.Spinner
import progress.hideProgress
import app.taldavik.ShopDetailRequest
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.ralbevex.onboarding.adapter.CategorySpinnerAdapter
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.CategoryListResponseDto
import com.ralbevex.onboarding.data.CategoryResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.syrovex.data.request.SyroVexBusinessDetails
import com.ralbevex.syrovex.data.request.SyroVexShopDetailRequestDto
import com.ralbevex.syrovex.data.request.SyroVexShopDetails
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import com.ralbevex.syrovex.ui.SyroVexShopDetailsFragment
import app.util.ErrorDialogHelper

// mode 0: category list loaded, 1: validation result before submitting the shop details,
// any other mode: result of submitting the shop details.
class ShopDetailsResultHandler(
    private val fragment: SyroVexShopDetailsFragment,
    private val mode: Int,
) : Function1<Any?, Unit> {

    override fun invoke(event: Any?) {
        // The event must be a Resource, or this throws ClassCastException. Its type argument is
        // not checked at runtime.
        val value = event as Resource<MetaAndData<*>>
        when (mode) {
            0 -> {

                // Only a response with data builds the list. An error or loading Resource without
                // data leaves the spinners untouched and shows nothing.
                if (value.data != null) {
                    // The list is rebuilt on each delivery with a placeholder entry first, so real
                    // categories start at index 1. For example, three returned categories give
                    // four entries.
                    fragment.categoryList = ArrayList()
                    fragment.categoryList!!.add(CategoryListResponseDto(fragment.getString(R.string.select_category_value)))

                    // A null payload appends nothing, leaving only the placeholder in the spinner.
                    val response = value.data!!.data as CategoryResponseDto?
                    response?.categoryList?.let { fragment.categoryList?.addAll(it) }
                    // When the fragment has no context, the adapter is null and the spinner is
                    // given a null adapter.
                    fragment.categoryAdapter = if (fragment.context != null)
                        fragment.categoryList?.let {
                            CategorySpinnerAdapter(
                                fragment.context!!,
                                android.R.layout.simple_spinner_item,
                                it
                            )
                        }
                    else
                        null
                    (fragment.binding!!.footerLayout as Spinner).adapter = fragment.categoryAdapter
                    fragment.categoryAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    (fragment.binding!!.footerLayout as Spinner).onItemSelectedListener = fragment
                    // Preselection runs only after the adapter and listener are attached, so the
                    // spinner already holds the list. merTradeVal5 goes to the footerLayout
                    // spinner and merTradeVal6 to the leadingIcon spinner, and either is skipped
                    // when absent.
                    SyroVexBaseFragment.merchantProfile?.merTradeVal5?.let {
                        fragment.selectSpinnerItem(fragment.binding!!.footerLayout as Spinner, it)
                    }
                    SyroVexBaseFragment.merchantProfile?.merTradeVal6?.let {
                        fragment.selectSpinnerItem(fragment.binding!!.leadingIcon as Spinner, it)
                    }
                }
            }
            1 -> {
                // The progress indicator is hidden first, whatever the outcome. A Resource with
                // neither data nor message then does nothing further.
                fragment.hideProgress()
                if (value.data != null) {
                    if (value.data!!.isSuccessful()) {
                        // Only the first field is trimmed; the others are sent exactly as typed.
                        // Latitude, longitude, requester and use case come from
                        // SyroVexBaseFragment's shared state, not from this result.
                        val shopDetails = SyroVexShopDetails(
                            fragment.binding!!.emailInput.text.toString().trim(),
                            fragment.binding!!.passwordInput.text.toString(),
                            fragment.binding!!.confirmPasswordInput.text.toString(),
                            (fragment.binding!!.optionsPanel as SecureInputView).text.toString(),
                            fragment.selectedCategoryName.toString(),
                            fragment.selectedSubCategoryName.toString(),
                            SyroVexBaseFragment.latitude,
                            SyroVexBaseFragment.longitude,
                        )
                        val bankDetails =
                            SyroVexBusinessDetails(fragment.binding!!.mobileInput.text.toString())
                        val syroVexShopDetailRequestDto =
                            SyroVexShopDetailRequestDto(
                                SyroVexBaseFragment.requester, shopDetails, bankDetails,
                                AppUtils.getFeSessionId(),
                                fragment.shopAddressText,
                                SyroVexBaseFragment.useCase
                            )
                        // Setting the value on inputLiveData hands the request to the view model.
                        // As a LiveData setValue, it must run on the main thread.
                        fragment.mSyroVexShopDetailViewModel.inputLiveData.setValue(ShopDetailRequest(syroVexShopDetailRequestDto))
                    } else {
                        FirebaseUtil.logEvent(
                            "View_" + SyroVexBaseFragment.flowName + "_Syrovex_FrgShpDet_PinIssue_Dlg"
                        )
                        // A missing meta or description becomes an empty string, so the dialog is
                        // never handed a null description.
                        ErrorDialogHelper.show(
                            fragment.requireContext(),
                            value.data!!.errors,
                            value.data!!.meta?.description ?: ""
                        )
                    }
                } else if (value.message != null) {
                    // A message that is not valid JSON shows the generic connection dialog.
                    FirebaseUtil.logEvent(
                        "View_" + SyroVexBaseFragment.flowName + "_Syrovex_FrgShpDet_PinIssue_Dlg"
                    )
                    val errorMessage = value.message
                    if (AppUtils.isJSONValid(errorMessage)) {
                        // The result of SharedHelpers.g is cast to a non-null MetaAndData here,
                        // unlike the nullable cast used for submit results below.
                        val errorResponse =
                            app.collections.unsigned.SharedHelpers.g(errorMessage, MetaAndData::class.java) as MetaAndData<*>
                        ErrorDialogHelper.show(
                            fragment.requireContext(),
                            errorResponse.errors,
                            errorResponse.meta?.description ?: ""
                        )
                    } else {
                        DialogUtils.customGenericDialog(
                            fragment.requireContext(), "We are not able to connect to the servers. Please try again later.", ""
                        )
                    }
                }
            }
            else -> {

                // Progress is hidden before either the data check or the message check runs.
                fragment.hideProgress()
                if (value.data != null) {
                    if (value.data!!.isSuccessful()) {
                        // A null navController skips navigation without an error.
                        fragment.navController?.navigate(R.id.action_syroVexShopDetailsFragment_to_syroVexBankDetailFragment)
                    } else {
                        FirebaseUtil.logEvent(
                            "View_" + SyroVexBaseFragment.flowName + "_Syrovex_FrgShpD_ShpDataIssue_Dlg"
                        )
                        ErrorDialogHelper.show(
                            fragment.requireContext(),
                            value.data!!.errors,
                            value.data!!.meta?.description ?: ""
                        )
                    }
                }
                // This check is separate from the data check, so a Resource carrying both data and
                // a message runs both branches.
                if (value.message != null) {
                    FirebaseUtil.logEvent(
                        "View_" + SyroVexBaseFragment.flowName + "_Syrovex_FrgShpD_ShpDataIssue_Dlg"
                    )
                    val errorMessage = value.message
                    if (AppUtils.isJSONValid(errorMessage)) {
                        // The description is parsed from the message text.
                        val errorResponse =
                            app.collections.unsigned.SharedHelpers.g(errorMessage, MetaAndData::class.java) as MetaAndData<*>?
                        // Shows the response's own description when it has one and stops there.
                        if (errorResponse?.meta?.let { meta ->
                                meta.description?.let { desc ->
                                    DialogUtils.customGenericDialog(fragment.requireContext(), (errorResponse.meta?.description).toString(), "Error")
                                    // Returning Unit makes the nested let chain non-null exactly
                                    // when a description was shown, which is what triggers the
                                    // return.
                                    Unit
                                }
                            } != null) return
                    }

                    // Reached when the message is not JSON, or when the parsed response is null or
                    // lacks meta or a description.
                    DialogUtils.customGenericDialog(
                        fragment.requireContext(), "We are not able to connect to the servers. Please try again later.", ""
                    )
                }
            }
        }
    }
}
