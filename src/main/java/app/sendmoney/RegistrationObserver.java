/*
 * Handles LiveData results for the customer registration screen; the kind given at construction
 * fixes both the payload type and the reaction. onChanged casts and routes the value: kinds 1, 8,
 * 9 and 10 go to handleStatusFlag as a Boolean, 3 and 5 go to handleMetaResponse as a
 * MetaResponseDTO, and every other kind goes to showMessage as a String. Each handler first
 * dismisses the progress dialog. It may then show a new one before starting the next step, such as
 * validating the customer, sending an OTP or opening add-beneficiary. Several steps store the user
 * type or customer name through AppUtils2.
 */
package app.sendmoney;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.dto.MetaResponseDTO;
import com.zalmevex.apblib.sendmoney.dto.CustomerRegistrationBlock;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;

import app.dto2.SBASendOtpRequestDTO;
import app.handlers.CallbackObserver;

import java.util.Objects;

public final class RegistrationObserver implements Observer {
    public final CustomerRegistrationFragment host;
    /**
     * Must match the LiveData this observer is attached to, because onChanged casts by kind and a
     * mismatch throws ClassCastException.
     */
    public final int kind;

    public RegistrationObserver(CustomerRegistrationFragment fragment, int i) {
        this.kind = i;
        this.host = fragment;
    }

    /**
     * Kind 3 judges the response by its code; every other kind, reached here only through kind 5,
     * judges it by its status.
     */
    public final void handleMetaResponse(MetaResponseDTO responseDTO) {
        switch (kind) {
            case 3:
                DialogUtil.dismissProgress();
                // Code "000" leads to validating the customer. Any other code shows the
                // description if there is one, and otherwise nothing.
                if (responseDTO != null && responseDTO.getCode() != null && Objects.equals(responseDTO.getCode(), "000")) {
                    DialogUtil.showProgress(this.host.requireContext());
                    this.host.pinCodeViewModel.validateCustomer(this.host.customerId);
                    // Only these two flow types mark the user as SB AFT on this path.
                    if (Objects.equals(this.host.flowType, "new_eligibility_flow") || Objects.equals(this.host.flowType, "new_upgrade_aft_flow")) {
                        AppUtils2.putString("user_type", "SB AFT");
                    }
                } else if (responseDTO != null && responseDTO.getDescription() != null) {
                    CustomerRegistrationFragment.showErrorDialog(this.host, responseDTO.getDescription());
                }
                return;
            default:
                DialogUtil.dismissProgress();
                // Status 0 sets aftEligible and user type SB AFT. It is followed by a consent
                // dialog in new_eligibility_flow, and by an OTP request otherwise.
                if (responseDTO != null && responseDTO.getStatus() != null && Objects.equals(responseDTO.getStatus(), 0)) {
                    this.host.aftEligible = true;
                    AppUtils2.putString("user_type", "SB AFT");
                    if (Objects.equals(this.host.flowType, "new_eligibility_flow")) {
                        this.host.showConsentDialog("I hereby confirm that I have no objection in providing consent to use my demographics details for the purposes of registration for Money Transfer from my Northwind Savings Account.", true, true);
                        return;
                    }
                    // The OTP request carries a generated device id, the host's customer id and
                    // its aftFlag.
                    this.host.registrationViewModel.sendOtp(new SBASendOtpRequestDTO(AppUtil.generateDeviceId(), this.host.customerId, this.host.aftFlag, false));
                } else if (responseDTO == null || responseDTO.getCode() == null) {
                    CustomerRegistrationFragment.showErrorDialog(this.host, "Something went wrong!!");
                } else if (Objects.equals(responseDTO.getCode(), "RS_SBA_3")) {
                    AppUtils2.putString("user_type", "Regular DMT");
                    this.host.submitRegistration("", "");
                } else {
                    CustomerRegistrationFragment.showErrorDialog(this.host, responseDTO.getDescription());
                }
                return;
        }
    }

    /**
     * Only a true flag moves on; false or null just dismisses the progress dialog.
     */
    public final void handleStatusFlag(Boolean flag) {
        switch (kind) {
            case 1:
                DialogUtil.dismissProgress();
                if (flag != null && flag.booleanValue()) {
                    // Chains a kind-10 observer on registrationStatus, bound to the view lifecycle
                    // owner so it stops with the view; kind 10 then runs the default branch below.
                    this.host.registrationViewModel.registrationStatus.observe(this.host.getViewLifecycleOwner(), new CallbackObserver(this, 10));
                    return;
                }
                return;
            case 8:
                DialogUtil.dismissProgress();
                if (flag != null && flag.booleanValue()) {
                    // The stored name is first and last name joined by one space.
                    AppUtils2.putString("customer_name", this.host.firstName + " " + this.host.lastName);
                    // The new block takes its customer id from the sendMoneyCustomerID argument
                    // rather than from host.customerId.
                    this.host.registrationBlock = new CustomerRegistrationBlock();
                    this.host.registrationBlock.customerId = this.host.getArguments().getString("sendMoneyCustomerID");
                    this.host.registrationBlock.firstName = this.host.firstName;
                    this.host.registrationBlock.lastName = this.host.lastName;
                    DialogUtil.showProgress(this.host.getActivity());
                    // show_aft_upgrade defaults to false, so without that preference the flow goes
                    // straight to add-beneficiary.
                    if (AppUtils2.getBoolean("show_aft_upgrade", false)) {
                        this.host.pinCodeViewModel.validateCustomer(this.host.customerId);
                        return;
                    } else {
                        CustomerRegistrationFragment.navigateToAddBeneficiary(this.host);
                        return;
                    }
                }
                return;
            case 9:
                DialogUtil.dismissProgress();
                if (flag != null && flag.booleanValue()) {
                    int innerFlowCode = CustomerRegistrationFragment.downgradeFlowCode;
                    DialogUtil.dismissProgress();
                    // The returned dialog is kept in host.alertDialog, with a
                    // FetchFirmwareUpdateCoroutine built on the host passed in.
                    this.host.alertDialog = com.google.common.reflect.EndpointsAndDialogs.h(this.host.requireActivity(), new FetchFirmwareUpdateCoroutine(this.host));
                    return;
                }
                return;
            default:
                // Reached by kind 10 and any other kind not listed above.
                DialogUtil.dismissProgress();
                if (flag != null && flag.booleanValue()) {
                    DialogUtil.showProgress(this.host.getActivity());
                    AppUtils2.putString("customer_name", this.host.firstName + " " + this.host.lastName);
                    this.host.pinCodeViewModel.validateCustomer(this.host.customerId);
                    return;
                }
                return;
        }
    }

    /**
     * Kinds 0 and 12 show a toast; every other kind shows an error dialog on the host.
     */
    public final void showMessage(String str) {
        switch (kind) {
            case 0:
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast(str);
                return;
            case 2:
                DialogUtil.dismissProgress();
                CustomerRegistrationFragment.showErrorDialog(this.host, str);
                return;
            case 4:
                DialogUtil.dismissProgress();
                CustomerRegistrationFragment.showErrorDialog(this.host, str);
                return;
            case 6:
                DialogUtil.dismissProgress();
                CustomerRegistrationFragment.showErrorDialog(this.host, str);
                return;
            case 7:
                DialogUtil.dismissProgress();
                CustomerRegistrationFragment.showErrorDialog(this.host, str);
                return;
            case 11:
                DialogUtil.dismissProgress();
                CustomerRegistrationFragment.showErrorDialog(this.host, str);
                return;
            case 12:
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast(str);
                return;
            default:
                DialogUtil.dismissProgress();
                CustomerRegistrationFragment.showErrorDialog(this.host, str);
                return;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                showMessage((String) obj);
                return;
            case 1:
                handleStatusFlag((Boolean) obj);
                return;
            case 2:
                showMessage((String) obj);
                return;
            case 3:
                handleMetaResponse((MetaResponseDTO) obj);
                return;
            case 4:
                showMessage((String) obj);
                return;
            case 5:
                handleMetaResponse((MetaResponseDTO) obj);
                return;
            case 6:
                showMessage((String) obj);
                return;
            case 7:
                showMessage((String) obj);
                return;
            case 8:
                handleStatusFlag((Boolean) obj);
                return;
            case 9:
                handleStatusFlag((Boolean) obj);
                return;
            case 10:
                handleStatusFlag((Boolean) obj);
                return;
            case 11:
                showMessage((String) obj);
                return;
            case 12:
                showMessage((String) obj);
                return;
            default:
                showMessage((String) obj);
                return;
        }
    }
}
