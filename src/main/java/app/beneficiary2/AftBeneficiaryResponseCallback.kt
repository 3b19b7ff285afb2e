/*
 * Handles one kind of asynchronous result for the beneficiary screen, with the constructor's
 * selector choosing which branch reads the untyped value. Selector 0 follows a save: it resets the
 * global toggle, shows a success dialog, reloads the customer's beneficiaries and sends a
 * global-beneficiary request. Selector 2 copies entries from a result map into the fragment's
 * RetailerResponse fields. Selector 3 checks a meta response and, on success, opens customer
 * registration with arguments built from the fragment's upgrade data. Selector 1 and any other
 * selector show the error text, or a generic message when that text is empty.
 */
package app.beneficiary2

import android.os.Bundle
import app.dialogs.DialogConstants
import app.dto2.FetchBeneRequest
import app.sendmoney.CustomerRegistrationFragment
import app.sendmoney.FragmentCallback2
import com.zalmevex.apblib.dto.MetaResponseDTO
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.google.common.reflect.EndpointsAndDialogs

class AftBeneficiaryResponseCallback(val fragment: AftBeneficiaryFragment, val selector: Int): (Any?) -> Unit {

    /**
     * Each branch casts the value with as, so a value of another type throws ClassCastException;
     * branch 1 also throws on null because its cast is non-nullable.
     */
    override fun invoke(value: Any?) {
        when(selector) {
            0 -> {
                val save = value as Boolean?
                DialogUtil.dismissProgress()
                val unique = AppUtil.generateRandomId()
                // The request pairs a freshly generated random id with the current customer id, so
                // each save sends its own id.
                val request = FetchBeneRequest(unique, fragment.customerID)
                val beneToggle = fragment.globalBeneToogle
                beneToggle.isChecked = false
                val flag =  DialogConstants.DEFAULT_VALUE
                val activity = fragment.requireActivity()
                // The dialog is kept in fragment.alertDialog, and its callback is
                // FragmentCallback2 with selector 3.
                fragment.alertDialog = EndpointsAndDialogs.g(activity, "Beneficiary saved successfully", false, FragmentCallback2(fragment, 3), false)
                val vm = fragment.mFetchBeneViewModel
                // The beneficiary list is fetched again before the global-beneficiary request is
                // sent, both for the same customer id.
                vm.fetchBeneficiary(fragment.customerID)
                vm.addGlobalBeneficiary(request)
            }
            1 -> {
                val error = value as String
                DialogUtil.dismissProgress()
                AftBeneficiaryFragment.DEFAULT_MODE
                fragment.showErrorDialog(error)
            }
            2 -> {
                val map = value as MAtmResult<*>
                // Null data leaves every retailer field unchanged; a non-null map writes all four
                // fields below.
                val result = map.data as Map<String, Any>?
                if(result != null) {
                    // A missing key yields null and overwrites whatever the field held before; a
                    // value that is not a RetailerResponse throws.
                    fragment.impsRetailer = result["IFSC_CHECK_FOR_IMPS_MITRA"] as RetailerResponse?
                    val enquiryMitra = result["ENQUIRY_MITRA"] as RetailerResponse?
                    fragment.verifyRetailer = result["VERIFY_BENE_MITRA"] as RetailerResponse?
                    fragment.retailerForTxn = result["SPLIT_TXN_BENE_MITRA"] as RetailerResponse?
                    val splitTxnMitra = result["SPLIT_TXN_MITRA"] as RetailerResponse?
                    fragment.retailerForBalance = result["SEND_OTP_MITRA"] as RetailerResponse?
                    fragment.retailerDetails = result["DELETE_BENE_MITRA"] as RetailerResponse?
                    val cashinProfileMitra = result["CASHIN_PROFILE_MITRA"] as RetailerResponse?
                }
            }
           3 -> {
                val response = value as MetaResponseDTO?
                DialogUtil.dismissProgress()
                // A null response dismisses the progress dialog and does nothing else.
                if (response != null) {
                    // Success needs code "000" and status 0 together; a null code or status, or
                    // any other value, goes to the error branch.
                    if (response.code != null && response.status != null &&
                        response.code == "000" && response.status == 0) {
                        AftBeneficiaryFragment.DEFAULT_MODE
                        val args = Bundle()
                        val fragInstance = CustomerRegistrationFragment()
                        args.putBoolean("sba_details_editable", false)
                        args.putBoolean("sba_details_masked", true)
                        args.putString("flow_type", "new_upgrade_aft_flow")
                        args.putString("aft_flag", "NEW_AFT_REGISTER")
                        var addr: String? = null

                        val uType = fragment.upgradeAftData
                        if (uType != null) {
                            // The flag is set on the fragment's own object, which is also passed
                            // below as the "upgrade_aft_data" parcelable.
                            uType.aftEligible = true
                        }
                        args.putString("sba_pincode", uType?.pinCode)
                        args.putString("sba_first_name", uType?.firstName)
                        args.putString("sba_last_name", uType?.lastName)
                        // The address is extended only when city and state are both non-empty; for
                        // example, address "12 Main St", city "Pune" and state "MH" become "12
                        // Main St, Pune, MH".
                        if (fragment.sbaCity != null && fragment.sbaCity!!.length > 0 &&
                            fragment.sbaState != null && fragment.sbaState!!.length > 0) {
                            if (uType != null) {
                                addr = uType.address
                            }
                            if (uType != null) {
                                uType.address = "$addr, ${fragment.sbaCity}, ${fragment.sbaState}"
                            }
                        }
                        // This reads the address after the possible extension, so the registration
                        // screen receives the combined form.
                        args.putString("sba_address", uType?.address)
                        args.putString("sba_dob", uType?.dob)
                        args.putString("sba_city", fragment.sbaCity)
                        args.putString("sba_state", fragment.sbaState)
                        args.putBoolean("show_consent", true)
                        args.putParcelable("upgrade_aft_data", uType)
                        args.putString("sendMoneyCustomerID", fragment.customerID)
                        fragInstance.setArguments(args)
                        fragment.replaceFragment(fragInstance, "Cash Remittance - Customer Registration")
                        val vm = fragment.mValidateCustomerViewModel
                        // postValue delivers null to the LiveData on the main thread later,
                        // clearing the stored meta response after navigation.
                        vm.metaLiveData.postValue(null)
                    } else {
                        // A missing description falls back to the generic message.
                        val desc = response.description ?: "Something went wrong!!"
                        val fl = AftBeneficiaryFragment.DEFAULT_MODE
                        fragment.showErrorDialog(desc)
                    }
                }
            }
            else -> {
                val error = value as String?
                DialogUtil.dismissProgress()
                // isBlank alone also covers the empty case; for example "  " shows "Something went
                // wrong!!" and "Invalid IFSC" is shown as it is.
                if(error != null && error.length > 0 && !error.isBlank()) {
                    AftBeneficiaryFragment.DEFAULT_MODE
                    fragment.showErrorDialog(error)
                } else {
                    AftBeneficiaryFragment.DEFAULT_MODE
                    fragment.showErrorDialog("Something went wrong!!")
                }
            }
        }
    }

}
