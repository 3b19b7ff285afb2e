/*
 * Handles the AFT profile reply for the add-beneficiary screen and decides how the host fragment
 * navigates to the favourites list. The reply is cast and the progress dialog is closed. Then one
 * of three outcomes follows. The first is a plain navigation with the user stored as regular DMT.
 * The second is a navigation carrying a bundle that prefills an AFT upgrade from the SBA profile.
 * The third is a plain navigation when the profile is present but the upgrade case does not match.
 * If no case matches, only the progress dialog is closed.
 */
package app.beneficiary2

import android.os.Bundle
import com.zalmevex.apblib.response.APBCommonResponse
import com.zalmevex.apblib.response.APBCommonRestResponse
import com.zalmevex.apblib.sendmoney.dto.AFTResponse
import com.zalmevex.apblib.sendmoney.dto.UpdateSbaRequest
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil

class AftResponseHandler(private val host: AddBeneficiaryFragment) : (Any?) -> Unit {

    private val pendingBeneficiary: java.util.ArrayList<out android.os.Parcelable>? = null

    override fun invoke(p1: Any?) {
        // The argument must be an APBCommonRestResponse or this cast throws, and its data must be
        // an AFTData or null for the next cast.
        val response: APBCommonResponse<*> = p1 as APBCommonRestResponse<*>
        val customerProfileResponse = (response).data as AFTResponse.AFTData?
        DialogUtil.dismissProgress()
        val list = pendingBeneficiary
        // Status 0 with no customer profile counts as a regular DMT user, so the user type
        // preference is stored before navigating without a bundle.
        if (customerProfileResponse != null && customerProfileResponse.customerProfileResponse == null && response.status == 0) {
            AppUtils2.setPreference("user_type", "Regular DMT")
            host.navigateToFavList(list, null)
        } else if (customerProfileResponse != null && customerProfileResponse.existingAftCustomer != null &&
            customerProfileResponse.aftEligible != null && customerProfileResponse.sbaCustomer != null &&
            customerProfileResponse.existingDmtCustomer != null && customerProfileResponse.customerProfileResponse != null
        ) {
            // The four flags and the profile were checked non-null above. The upgrade path needs
            // exactly this combination: not AFT eligible, an SBA customer, no not-eligible reason,
            // and an existing DMT customer.
            if (customerProfileResponse.aftEligible == false && customerProfileResponse.sbaCustomer == true &&
                customerProfileResponse.aftNotEligibleReason == null && customerProfileResponse.existingDmtCustomer == true
            ) {
                val data = customerProfileResponse.customerProfileResponse
                if (data != null) {
                    // Name, date of birth and addresses are all required. If any is missing,
                    // nothing further happens and no navigation takes place.
                    if (data.cusData?.name != null && data.cusData.dob != null && data.cusData.addresses != null) {
                        val personalDetails = data.cusData.name
                        val textFirstName = personalDetails?.run {
                            val combined = StringBuilder()
                            // The first name is the first and middle names joined by the host's
                            // concatStrings with a space between them.
                            combined.append(host.concatStrings(personalDetails.first, " ", personalDetails.mid))
                            combined.toString()
                        } ?: run { "" }
                        val textLastName = if (personalDetails != null) personalDetails.last else ""
                        val permanentAddressDetails = data.cusData.addresses.permanentAddress
                        var sbaPermanentAddress = ""
                        var sbaPermanentPincode = ""
                        var sbaPermanentState = ""
                        var sbaPermanentCity = ""
                        // With no permanent address, all four fields stay empty; with one, a null
                        // pincode, state or city stays empty.
                        permanentAddressDetails?.let {
                            val combined = StringBuilder()
                            // The four permanent address lines are joined by concatStrings into
                            // the single address string sent in the request.
                            combined.append(
                                host.concatStrings(
                                    permanentAddressDetails.line1,
                                    permanentAddressDetails.line2,
                                    permanentAddressDetails.line3,
                                    permanentAddressDetails.line4
                                )
                            )
                            sbaPermanentAddress = combined.toString()
                            sbaPermanentPincode = permanentAddressDetails.pincode ?: ""
                            sbaPermanentState = permanentAddressDetails.state ?: ""
                            sbaPermanentCity = permanentAddressDetails.city ?: ""
                        }
                        val textDob = data.cusData.dob
                        // The flow type is fixed to the new upgrade AFT flow
                        if ("new_upgrade_aft_flow" == "new_upgrade_aft_flow") {
                            val newUpgradeAftBundle = Bundle()
                            val mobileNumber = AppUtils2.getPreference("mobileNo", "")
                            val nonEligibleReason = host.nonEligibleReason
                            val sbaAftEligible = host.sbaAftEligible
                            val aftFlag = "NEW_AFT_REGISTER"
                            val sbaIfscCode: String = ""
                            val sbaAadhaarNumber: String = ""
                            val sessionId = AppUtil.sessionId()
                            // The request carries the profile's names, date of birth, address and
                            // pincode, the stored mobile number, the host's eligibility values,
                            // the NEW_AFT_REGISTER flag and the session ID. IFSC and Aadhaar stay
                            // empty and the channel is fixed to APB. customerId must be set on the
                            // host or the !! throws.
                            val updateSbaRequest = UpdateSbaRequest(
                                textLastName,
                                mobileNumber,
                                sbaPermanentAddress,
                                nonEligibleReason,
                                aftFlag,
                                sbaIfscCode,
                                sbaAadhaarNumber,
                                sbaAftEligible,
                                textFirstName,
                                textDob,
                                sbaPermanentPincode,
                                sessionId,
                                "APB",
                                host.customerId!!
                            )
                            newUpgradeAftBundle.putParcelable("upgrade_aft_data", updateSbaRequest)
                            newUpgradeAftBundle.putString("sba_cur_account_status", host.curAccountStatus)
                            newUpgradeAftBundle.putString("sba_sba_account_status", host.sbaAccountStatus)
                            newUpgradeAftBundle.putBoolean("sba_customer", host.sbaCustomerFlag)
                            // The upgrade screen is told to show these prefilled details masked
                            // and not editable.
                            newUpgradeAftBundle.putBoolean("sba_details_editable", false)
                            newUpgradeAftBundle.putBoolean("sba_details_masked", true)
                            newUpgradeAftBundle.putString("flow_type", "new_upgrade_aft_flow")
                            newUpgradeAftBundle.putString("aft_flag", "NEW_AFT_REGISTER")
                            // State and city are not among the request's constructor arguments, so
                            // they travel in the bundle on their own.
                            newUpgradeAftBundle.putString("sba_state", sbaPermanentState)
                            newUpgradeAftBundle.putString("sba_city", sbaPermanentCity)
                            newUpgradeAftBundle.putString(
                                "sendMoneyCustomerID",
                                host.customerId
                            )
                            // No list is passed on this path; the bundle carries everything the
                            // next screen needs.
                            host.navigateToFavList(null, newUpgradeAftBundle)
                        }
                    }
                }
            } else {
                // The profile is present but the upgrade case does not match, so navigation goes
                // ahead with no bundle.
                host.navigateToFavList(list, null)
            }
        }
    }

}
