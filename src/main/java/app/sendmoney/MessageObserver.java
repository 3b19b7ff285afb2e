/*
 * One observer class serves several streams of the verify result fragment, selected by the type
 * given at construction. Type 0 receives a Boolean and reloads the customer's beneficiaries. Every
 * other type receives a String message, dismisses the progress dialog and shows the message as an
 * error toast.
 */
package app.sendmoney;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;

public final class MessageObserver implements Observer {
    public final int type;
    public final SendMoneyVerifyResultFragment resultFragment;

    public MessageObserver(SendMoneyVerifyResultFragment sendMoneyResultFragment2, int i) {
        this.type = i;
        this.resultFragment = sendMoneyResultFragment2;
    }

    @Override
    public final void onChanged(Object newValue) {
        switch (this.type) {
            case 0:
                // The Boolean is not inspected; true and false both start the reload.
                Boolean value = (Boolean) newValue;
                DialogUtil.dismissProgress();
                SendMoneyVerifyResultFragment sendMoneyResultFragment2 = this.resultFragment;
                // The earlier progress dialog is closed and a new one is shown, so a progress
                // dialog stays up while fetchBeneficiary runs for the stored customer id.
                DialogUtil.showProgress(sendMoneyResultFragment2.getContext());
                sendMoneyResultFragment2.beneficiaryViewModel.fetchBeneficiary(sendMoneyResultFragment2.sendMoneyCustomerId);
                return;
            case 1:
                String message = (String) newValue;
                switch (this.type) {
                    case 1:
                        DialogUtil.dismissProgress();
                        AppUtil.showErrorToast(message);
                        return;
                    default:
                        DialogUtil.dismissProgress();
                        AppUtil.showErrorToast(message);
                        return;
                }
            default:
                String errorMessage = (String) newValue;
                switch (this.type) {
                    case 1:
                        DialogUtil.dismissProgress();
                        AppUtil.showErrorToast(errorMessage);
                        return;
                    default:
                        DialogUtil.dismissProgress();
                        AppUtil.showErrorToast(errorMessage);
                        return;
                }
        }
    }
}
