/*
 * Decides, from an AFT eligibility response received on the customer registration screen, whether
 * the customer stays a regular DMT user, moves to the upgrade flow with profile data filled in, or
 * goes straight to beneficiary selection. It dismisses the progress dialog and reads both the
 * response status and the AFTData payload. For the upgrade case it builds an UpdateSbaRequest from
 * the profile's name, permanent address and date of birth, adds values the fragment already holds,
 * and passes it in a Bundle to navigateToSelectBeneficiary. The beneficiaries list given at
 * construction is forwarded only when the upgrade case does not match.
 */
package app.sendmoney;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.response.APBCommonRestResponse;
import com.zalmevex.apblib.sendmoney.dto.AFTResponse;
import com.zalmevex.apblib.sendmoney.dto.UpdateSbaRequest;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;

import java.util.ArrayList;

public final class AftProfileObserver implements Observer {
    public final CustomerRegistrationFragment registrationFragment;
    /**
     * Handed unchanged to navigateToSelectBeneficiary in the non-upgrade branch; the upgrade
     * branch passes null instead.
     */
    public final ArrayList beneficiaries;

    public AftProfileObserver(CustomerRegistrationFragment customerRegistrationFragment, ArrayList arrayList) {
        this.registrationFragment = customerRegistrationFragment;
        this.beneficiaries = arrayList;
    }

    @Override
    public final void onChanged(Object value) {
        // The status is unboxed with intValue(), so the response must carry a non-null status for
        // either check below.
        APBCommonRestResponse aPBCommonRestResponse = (APBCommonRestResponse) value;
        AFTResponse.AFTData aFTData = (AFTResponse.AFTData) aPBCommonRestResponse.getData();
        DialogUtil.dismissProgress();
        // Status 0 with data but no customer profile only records the user as "Regular DMT"; no
        // navigation happens.
        if (aFTData != null && aFTData.getCustomerProfileResponse() == null && aPBCommonRestResponse.getStatus().intValue() == 0) {
            AppUtils2.putPreference("user_type", "Regular DMT");
            return;
        }
        // Continues when a profile is present or the status is anything but 1; the else branch
        // covers status 1 with null data or a missing profile, which is also recorded as "Regular
        // DMT".
        if (aFTData != null && aFTData.getCustomerProfileResponse() != null || aPBCommonRestResponse.getStatus().intValue() != 1) {
            // All four flags and the profile must be non-null; if any is missing, nothing happens
            // beyond the dismissed progress dialog.
            if (aFTData != null && aFTData.getExistingAftCustomer() != null && aFTData.getAftEligible() != null && aFTData.getSbaCustomer() != null && aFTData.getExistingDmtCustomer() != null && aFTData.getCustomerProfileResponse() != null) {
                boolean booleanValue = aFTData.getAftEligible().booleanValue();
                CustomerRegistrationFragment customerRegistrationFragment = this.registrationFragment;
                // Upgrade case: not AFT eligible, but an SBA customer and an existing DMT customer
                // with no ineligibility reason. Every other flag combination goes to the else
                // branch and opens beneficiary selection.
                if (!booleanValue && aFTData.getSbaCustomer().booleanValue() && aFTData.getAftNotEligibleReason() == null && aFTData.getExistingDmtCustomer().booleanValue()) {
                    AFTResponse.CustomerProfileResponse customerProfileResponse = aFTData.getCustomerProfileResponse();
                    int i = CustomerRegistrationFragment.downgradeFlowCode;
                    customerRegistrationFragment.getClass();
                    // Name, date of birth and addresses are all required; without them the upgrade
                    // case ends silently.
                    if (customerProfileResponse != null && customerProfileResponse.getCusData() != null && customerProfileResponse.getCusData().getName() != null && customerProfileResponse.getCusData().getDob() != null && customerProfileResponse.getCusData().getAddresses() != null) {
                        AFTResponse.Name name = customerProfileResponse.getCusData().getName();
                        String lastName;
                        String firstName;
                        if (name != null) {
                            // first and middle name, skipping missing parts
                            StringBuilder nameBuilder = new StringBuilder();
                            for (String part : new String[]{name.getFirst(), name.getMid()}) {
                                if (part != null) {
                                    // A space is added only between present parts: first "A" with
                                    // mid "B" gives "A B", and first null with mid "B" gives "B".
                                    if (nameBuilder.length() > 0) {
                                        nameBuilder.append(" ");
                                    }
                                    nameBuilder.append(part);
                                }
                            }
                            firstName = nameBuilder.toString();
                            // The last name can be null; string concatenation then writes "null"
                            // into customer_name below.
                            lastName = name.getLast();
                        } else {
                            lastName = "";
                            firstName = "";
                        }
                        AFTResponse.PermanentAddress address = customerProfileResponse.getCusData().getAddresses().getPermanentAddress();
                        String fullAddress;
                        String state;
                        String pinCode;
                        String city;
                        if (address != null) {
                            StringBuilder addressBuilder = new StringBuilder();
                            // Lines are concatenated with no separator, so "L1" and "L2" become
                            // "L1L2"; null lines are skipped.
                            for (String part : new String[]{address.getLine1(), address.getLine2(), address.getLine3(), address.getLine4()}) {
                                if (part != null) {
                                    addressBuilder.append(part);
                                }
                            }
                            fullAddress = addressBuilder.toString();
                            pinCode = address.getPincode();
                            state = address.getState();
                            city = address.getCity();
                        } else {
                            fullAddress = "";
                            state = "";
                            city = "";
                            pinCode = "";
                        }
                        String dob = customerProfileResponse.getCusData().getDob();
                        // Joined with one space, so "A B" and "C" store "A B C".
                        AppUtils2.putPreference("customer_name", firstName + " " + lastName);
                        if ("new_upgrade_aft_flow".equals("new_upgrade_aft_flow")) {
                            Bundle bundle = new Bundle();
                            String preference = AppUtils2.getPreference("mobileNo", "");
                            // Mixes profile values with aftNonEligibleReason, aftEligible and
                            // customerId read from the fragment, plus a fresh id from
                            // AppUtil.generateRandomId.
                            UpdateSbaRequest updateSbaRequest = new UpdateSbaRequest(lastName, preference, fullAddress, customerRegistrationFragment.aftNonEligibleReason, "NEW_AFT_REGISTER", "", "", customerRegistrationFragment.aftEligible, firstName, dob, pinCode, AppUtil.generateRandomId(), "APB", customerRegistrationFragment.customerId);
                            bundle.putParcelable("upgrade_aft_data", updateSbaRequest);
                            bundle.putString("sba_cur_account_status", customerRegistrationFragment.curAccountStatus);
                            bundle.putString("sba_sba_account_status", customerRegistrationFragment.sbaAccountStatus);
                            bundle.putBoolean("sba_customer", customerRegistrationFragment.sbaCustomer);
                            bundle.putBoolean("sba_aft_eligible", customerRegistrationFragment.aftEligible);
                            bundle.putString("aft_non_eligible_reason", customerRegistrationFragment.aftNonEligibleReason);
                            // The next screen gets the SBA details as read-only and masked.
                            bundle.putBoolean("sba_details_editable", false);
                            bundle.putBoolean("sba_details_masked", true);
                            bundle.putString("flow_type", "new_upgrade_aft_flow");
                            bundle.putString("aft_flag", "NEW_AFT_REGISTER");
                            bundle.putString("sba_state", state);
                            bundle.putString("sba_city", city);
                            bundle.putString("sendMoneyCustomerID", customerRegistrationFragment.customerId);
                            // No beneficiary list is passed here; all data travels in the bundle.
                            customerRegistrationFragment.navigateToSelectBeneficiary((ArrayList) null, bundle);
                        }
                    }
                } else {
                    int i2 = CustomerRegistrationFragment.downgradeFlowCode;
                    // Passes the stored list with no bundle.
                    customerRegistrationFragment.navigateToSelectBeneficiary(this.beneficiaries, (Bundle) null);
                }
            }
        } else {
            AppUtils2.putPreference("user_type", "Regular DMT");
        }
    }
}
