/*
 * Handles LiveData results for the send-money home screen, and kind decides the cast in onChanged.
 * Kind 3 checks a client credential response. Kind 5 checks a customer validation response and may
 * offer re-KYC or a status update through a dialog. All other kinds pass a String to
 * handleMessage. Several failure paths reset the host's registrationMode and aftChangeType to
 * empty strings before showing an error.
 */
package app.sendmoney;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;

import app.dto2.ClientCredentialResponse;
import app.dto2.ValidateCustomerV3Response;

/**
 * Observer for SendMoneyHomeFragment results. kind fixes the payload type: 3 is
 * ClientCredentialResponse, 5 is ValidateCustomerV3Response, and every other kind is a String.
 */
public final class ResultObserver implements Observer {
    public final SendMoneyHomeFragment host;
    public final int kind;

    public ResultObserver(SendMoneyHomeFragment fragment, int i) {
        this.kind = i;
        this.host = fragment;
    }

    /**
     * Kinds 0, 4 and 7 show an error dialog, and 6 also clears registrationMode and aftChangeType
     * first. Kind 1 and any unlisted kind show a toast. Kind 2 only stores the string as
     * customer_name, leaving any progress dialog showing.
     */
    public final void handleMessage(String message) {
        switch (this.kind) {
            case 0:
                DialogUtil.dismissProgress();
                this.host.showErrorDialog(message);
                return;
            case 1:
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast(message);
                return;
            case 2:
                AppUtils2.putString("customer_name", message);
                return;
            case 4:
                DialogUtil.dismissProgress();
                this.host.showErrorDialog(message);
                return;
            case 6:
                DialogUtil.dismissProgress();
                this.host.registrationMode = "";
                this.host.aftChangeType = "";
                this.host.showErrorDialog(message);
                return;
            case 7:
                DialogUtil.dismissProgress();
                this.host.showErrorDialog(message);
                return;
            default:
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast(message);
                return;
        }
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                handleMessage((String) value);
                return;
            case 1:
                handleMessage((String) value);
                return;
            case 2:
                handleMessage((String) value);
                return;
            case 3:
                ClientCredentialResponse clientCredentialResponse = (ClientCredentialResponse) value;
                // A null response or meta returns without dismissing the progress dialog.
                if (clientCredentialResponse == null || clientCredentialResponse.getClientMeta() == null) {
                    return;
                }
                // Status 0 counts as success; a null or other status shows the meta description.
                if (clientCredentialResponse.getClientMeta().getStatus() == null || clientCredentialResponse.getClientMeta().getStatus().intValue() != 0) {
                    DialogUtil.dismissProgress();
                    SendMoneyHomeFragment beneficiaryFragment = this.host;
                    String description = clientCredentialResponse.getClientMeta().getDescription();
                    int i = SendMoneyHomeFragment.STATE_NONE;
                    beneficiaryFragment.showErrorDialog(description);
                    return;
                }
                DialogUtil.dismissProgress();
                // Success also ends in showErrorDialog, here with an empty message.
                this.host.showErrorDialog("");
                return;
            case 4:
                handleMessage((String) value);
                return;
            case 5:
                ValidateCustomerV3Response validateCustomerV3Response = (ValidateCustomerV3Response) value;
                // Response, meta, status and code must all be present; otherwise the flow resets
                // and shows an empty message.
                if (validateCustomerV3Response != null && validateCustomerV3Response.getMeta() != null && validateCustomerV3Response.getMeta().status != null && validateCustomerV3Response.getMeta().code != null) {
                    // Only status 1 with code SBA005A or SBA005B leads to the follow-up dialog;
                    // any other status or code resets and shows the description.
                    if (validateCustomerV3Response.getMeta().status.intValue() == 1) {
                        DialogUtil.dismissProgress();
                        if (validateCustomerV3Response.getMeta().code.equals("SBA005A") || validateCustomerV3Response.getMeta().code.equals("SBA005B")) {
                            if (validateCustomerV3Response.getMeta().code.equals("SBA005A")) {
                                // SBA005A sets the mode to Re-kyc and SBA005B to Status-update;
                                // the mode stays on the host while the dialog is shown.
                                this.host.registrationMode = "Re-kyc";
                            }
                            if (validateCustomerV3Response.getMeta().code.equals("SBA005B")) {
                                this.host.registrationMode = "Status-update";
                            }
                            String alertMessage = validateCustomerV3Response.getMeta().description;
                            DialogUtil.dismissProgress();
                            // The returned dialog is kept in host.alertDialog, with a
                            // FragmentCallback2 on the host and 0 passed in.
                            this.host.alertDialog = com.google.common.reflect.EndpointsAndDialogs.g(this.host.requireActivity(), alertMessage, true,
                                    new FragmentCallback2(this.host, 0), true);
                            return;
                        }
                        this.host.registrationMode = "";
                        this.host.aftChangeType = "";
                        this.host.showErrorDialog(validateCustomerV3Response.getMeta().description);
                        return;
                    }
                    DialogUtil.dismissProgress();
                    this.host.registrationMode = "";
                    this.host.aftChangeType = "";
                    this.host.showErrorDialog(validateCustomerV3Response.getMeta().description);
                    return;
                }
                DialogUtil.dismissProgress();
                this.host.registrationMode = "";
                this.host.aftChangeType = "";
                this.host.showErrorDialog("");
                return;
            case 6:
                handleMessage((String) value);
                return;
            default:
                handleMessage((String) value);
                return;
        }
    }
}
