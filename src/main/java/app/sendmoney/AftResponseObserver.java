/*
 * Routes the send money home screen after an AFT eligibility response, based on the existing-AFT,
 * AFT-eligible, existing-DMT and SBA-customer flags, the AFT customer status and the ineligibility
 * reason. Before branching it copies the SBA details into fields of the home fragment, so they are
 * set whichever branch follows. Each matched branch records "Regular DMT" or "SB AFT" under
 * "user_type". It then continues through handleSubmitWithLocation and observeCustomerProfile, or
 * calls handleCustomerProfile with a flow type and an AFT flag. Status 1 with no profile opens a
 * CustomerRegistrationFragment for manual entry instead.
 */
package app.sendmoney;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zalmevex.apblib.response.APBCommonRestResponse;
import com.zalmevex.apblib.sendmoney.dto.AFTResponse;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;

import java.util.Objects;

public final class AftResponseObserver implements Observer {
    public final SendMoneyHomeFragment homeFragment;

    public AftResponseObserver(SendMoneyHomeFragment sendMoneyHomeFragment) {
        this.homeFragment = sendMoneyHomeFragment;
    }

    @Override
    public final void onChanged(Object value) {
        APBCommonRestResponse aPBCommonRestResponse = (APBCommonRestResponse) value;
        AFTResponse.AFTData aFTData = (AFTResponse.AFTData) aPBCommonRestResponse.getData();
        DialogUtil.dismissProgress();
        // True only for non-null data with no customer profile and status 0; that customer
        // continues as regular DMT.
        if (!(aFTData == null || aFTData.getCustomerProfileResponse() != null || aPBCommonRestResponse.getStatus().intValue() != 0)) {
            SendMoneyHomeFragment.handleSubmitWithLocation(this.homeFragment);
            SendMoneyHomeFragment.observeCustomerProfile(this.homeFragment);
            AppUtils2.putPreference("user_type", "Regular DMT");
        } else if (aFTData != null && aFTData.getCustomerProfileResponse() != null || aPBCommonRestResponse.getStatus().intValue() != 1) {
            // If any flag or the profile is null, nothing further happens after the progress
            // dialog is dismissed.
            if (aFTData != null && aFTData.getExistingAftCustomer() != null && aFTData.getAftEligible() != null && aFTData.getSbaCustomer() != null && aFTData.getExistingDmtCustomer() != null && aFTData.getCustomerProfileResponse() != null) {
                // These fields are copied before the branch tests, so they are set even when no
                // branch below matches; sbaCustActive is set to true whatever the account statuses
                // are.
                this.homeFragment.sbaFullName = aFTData.getSbaCustFullName();
                this.homeFragment.sbaAccountNo = aFTData.getSbaCustAccNo();
                this.homeFragment.sbaPincode = aFTData.getSbaCustPermanentAddPinCode();
                this.homeFragment.sbaLocalPincode = aFTData.getSbaCustLocalAddPinCode();
                this.homeFragment.sbaCustActive = true;
                this.homeFragment.sbaAftEligible = aFTData.getAftEligible();
                this.homeFragment.sbaCustomer = aFTData.getSbaCustomer();
                this.homeFragment.sbaExistingDmt = aFTData.getExistingDmtCustomer();
                this.homeFragment.sbaCurAccountStatus = aFTData.getCurAccountStatus();
                this.homeFragment.sbaOtherAccountStatus = aFTData.getOtherAccountStatus();
                this.homeFragment.sbaSbaAccountStatus = aFTData.getSbaAccountStatus();
                // The Aadhaar id is stored only when the whole chain is present; otherwise any
                // earlier "aadhar_ref_id" value stays as it was.
                if (aFTData.getCustomerProfileResponse().getCusData() != null && aFTData.getCustomerProfileResponse().getCusData().getIdentities() != null && aFTData.getCustomerProfileResponse().getCusData().getIdentities().getAadhaar() != null && aFTData.getCustomerProfileResponse().getCusData().getIdentities().getAadhaar().getId() != null) {
                    AppUtils2.putPreference("aadhar_ref_id", aFTData.getCustomerProfileResponse().getCusData().getIdentities().getAadhaar().getId());
                }
                // Branches are tested in order and the first match wins. This one is the upgrade
                // case: ineligible SBA and DMT customer with no reason, which opens
                // new_upgrade_aft_flow with the profile and also continues the normal submit.
                if (!aFTData.getAftEligible().booleanValue() && aFTData.getSbaCustomer().booleanValue() && aFTData.getAftNotEligibleReason() == null && aFTData.getExistingDmtCustomer().booleanValue()) {
                    SendMoneyHomeFragment.handleCustomerProfile(this.homeFragment, false, "new_upgrade_aft_flow", true, aFTData.getCustomerProfileResponse(), "NEW_AFT_REGISTER", null, false);
                    SendMoneyHomeFragment.handleSubmitWithLocation(this.homeFragment);
                    AppUtils2.putPreference("user_type", "Regular DMT");
                    SendMoneyHomeFragment.observeCustomerProfile(this.homeFragment);
                } else if (aFTData.getExistingAftCustomer().booleanValue() && aFTData.getAftEligible().booleanValue() && aFTData.getAftCustDTO() != null && Objects.equals(aFTData.getAftCustDTO().getStatus(), "ACTIVE")) {
                    SendMoneyHomeFragment.handleSubmitWithLocation(this.homeFragment);
                    SendMoneyHomeFragment.observeCustomerProfile(this.homeFragment);
                    AppUtils2.putPreference("user_type", "SB AFT");
                } else if (!aFTData.getExistingAftCustomer().booleanValue() && !aFTData.getAftEligible().booleanValue() && aFTData.getExistingDmtCustomer().booleanValue()) {
                    SendMoneyHomeFragment.handleSubmitWithLocation(this.homeFragment);
                    SendMoneyHomeFragment.observeCustomerProfile(this.homeFragment);
                    AppUtils2.putPreference("user_type", "Regular DMT");
                } else if (!aFTData.getExistingAftCustomer().booleanValue() && !aFTData.getAftEligible().booleanValue() && !aFTData.getExistingDmtCustomer().booleanValue()) {
                    AppUtils2.putPreference("user_type", "Regular DMT");
                    SendMoneyHomeFragment.handleCustomerProfile(this.homeFragment, true, "new_eligibility_flow", false, null, "NEW_DMT_REGISTER", null, false);
                } else if (aFTData.getExistingAftCustomer().booleanValue() && aFTData.getAftEligible().booleanValue() && aFTData.getAftCustDTO() != null && Objects.equals(aFTData.getAftCustDTO().getStatus(), "INACTIVE")) {
                    SendMoneyHomeFragment.handleCustomerProfile(this.homeFragment, false, "new_otp_flow", true, aFTData.getCustomerProfileResponse(), "UPGRADE_AFT", aPBCommonRestResponse.getSuccessMessage(), true);
                    AppUtils2.putPreference("user_type", "SB AFT");
                } else if (!aFTData.getExistingAftCustomer().booleanValue() && aFTData.getAftEligible().booleanValue() && aFTData.getExistingDmtCustomer().booleanValue()) {
                    SendMoneyHomeFragment.handleCustomerProfile(this.homeFragment, false, "new_otp_flow", true, aFTData.getCustomerProfileResponse(), "NEW_AFT_REGISTER", aPBCommonRestResponse.getSuccessMessage(), true);
                    AppUtils2.putPreference("user_type", "SB AFT");
                } else if (aFTData.getExistingAftCustomer().booleanValue() && !aFTData.getAftEligible().booleanValue() && Objects.equals(aFTData.getAftNotEligibleReason(), "AFT_SBA_DETAILS_MISMATCHED")) {
                    // The reason is stored on the fragment before handleCustomerProfile is called.
                    this.homeFragment.aftNonEligibleReason = "AFT_SBA_DETAILS_MISMATCHED";
                    SendMoneyHomeFragment.handleCustomerProfile(this.homeFragment, false, "new_otp_flow", true, aFTData.getCustomerProfileResponse(), "UPGRADE_AFT", aPBCommonRestResponse.getSuccessMessage(), true);
                    AppUtils2.putPreference("user_type", "SB AFT");
                } else if (aFTData.getExistingAftCustomer().booleanValue() && !aFTData.getAftEligible().booleanValue() && aFTData.getExistingDmtCustomer().booleanValue() && Objects.equals(aFTData.getAftNotEligibleReason(), "AFT_SBA_ACCOUNT_STATUS_INACTIVE") && aFTData.getDmtCustDTO() != null) {
                    // DMT details are taken from getDmtCustDTO; this branch matches only when that
                    // object is non-null.
                    this.homeFragment.dmtSbaNumber = aFTData.getDmtCustDTO().getCustomerId();
                    this.homeFragment.dmtSbaFirstName = aFTData.getDmtCustDTO().getFirstName();
                    this.homeFragment.dmtSbaLastName = aFTData.getDmtCustDTO().getLastName();
                    this.homeFragment.dmtSbaPincode = aFTData.getDmtCustDTO().getPinCode();
                    this.homeFragment.dmtSbaDob = aFTData.getDmtCustDTO().getDob();
                    this.homeFragment.dmtSbaAddress = aFTData.getDmtCustDTO().getAddress();
                    this.homeFragment.aftNonEligibleReason = "AFT_SBA_ACCOUNT_STATUS_INACTIVE";
                    // Downgrade goes through the OTP flow with no profile and the DOWNGRADE_AFT
                    // flag.
                    SendMoneyHomeFragment.handleCustomerProfile(this.homeFragment, false, "new_otp_flow", false, null, "DOWNGRADE_AFT", aPBCommonRestResponse.getSuccessMessage(), false);
                    AppUtils2.putPreference("user_type", "Regular DMT");
                } else if (aFTData.getExistingAftCustomer().booleanValue() && !aFTData.getAftEligible().booleanValue() && !aFTData.getExistingDmtCustomer().booleanValue() && Objects.equals(aFTData.getAftNotEligibleReason(), "AFT_SBA_ACCOUNT_STATUS_INACTIVE")) {
                    // The same inactive-SBA reason, but for a non-DMT customer, leads to fresh DMT
                    // registration.
                    this.homeFragment.aftNonEligibleReason = "AFT_SBA_ACCOUNT_STATUS_INACTIVE";
                    SendMoneyHomeFragment.handleCustomerProfile(this.homeFragment, true, "new_otp_flow", false, null, "NEW_DMT_REGISTER", aPBCommonRestResponse.getSuccessMessage(), false);
                    AppUtils2.putPreference("user_type", "Regular DMT");
                }
            }
        } else {
            Bundle bundle = new Bundle();
            Fragment customerRegistrationFragment = new CustomerRegistrationFragment();
            // The customer id comes from the mobile number field; the details start editable and
            // unmasked, with no flow type.
            bundle.putString("sendMoneyCustomerID", this.homeFragment.mobileInputLayout.getEditText().getText().toString());
            bundle.putBoolean("sba_details_editable", true);
            bundle.putBoolean("sba_details_masked", false);
            bundle.putString("flow_type", (String) null);
            AppUtils2.putPreference("user_type", "Regular DMT");
            customerRegistrationFragment.setArguments(bundle);
            this.homeFragment.showFragmentWithBackStack(customerRegistrationFragment, "Cash Remittance - Customer Registration");
        }
    }
}
