/*
 * RxJava Single observer that reports results back into a DbtLinkFragment, with the type field
 * choosing one of two behaviours for each callback. Type 0 receives a list: on success it enables
 * the bank name container and stores the list as bankList, and on error it keeps the container
 * disabled and toasts the message. Any other type handles an APBCommonResponse from the link or
 * delink submission. It hides progress, then either moves to the success screen or reports the
 * error through the fingerprint dialog, a toast or the fragment's failure view. Both types add
 * their subscription to the owner's disposables.
 */
package app.dbt;

import android.os.Bundle;

import com.zalmevex.apblib.analytics.firebase.FirebaseEventType;
import com.zalmevex.apblib.response.APBCommonResponse;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.pridelor.merchant.R;

import java.util.ArrayList;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

public final class DbtDelinkObserver implements SingleObserver {
    /**
     * Chosen at construction and never changed; 0 selects the list branch, and every other value
     * selects the submission-response branch.
     */
    public final int type;
    public final DbtLinkFragment owner;

    public DbtDelinkObserver(DbtLinkFragment dbtLinkFragment, int i) {
        this.type = i;
        this.owner = dbtLinkFragment;
    }

    @Override // q50.SingleObserver
    public final void onError(Throwable th2) {
        int i = this.type;
        DbtLinkFragment dbtLinkFragment = this.owner;
        switch (i) {
            case 0:
                // With no list loaded, the bank picker is disabled, so no bank can be chosen; the
                // toast text is the throwable's message.
                dbtLinkFragment.bankNameContainer.setEnabled(false);
                AppUtil.showCenteredToast(th2.getMessage());
                return;
            default:
                AppUtils2.hideProgress();
                dbtLinkFragment.fingerprintDialog.dismiss();
                // A transport-level failure closes the fingerprint dialog and shows a generic
                // error string rather than any server text.
                dbtLinkFragment.showFailure(dbtLinkFragment.getString(R.string.error_occured));
                return;
        }
    }

    @Override // q50.SingleObserver
    public final void onSubscribe(Disposable disposable) {
        int i = this.type;
        DbtLinkFragment dbtLinkFragment = this.owner;
        switch (i) {
            case 0:
                dbtLinkFragment.disposables.add(disposable);
                return;
            default:
                dbtLinkFragment.disposables.add(disposable);
                return;
        }
    }

    @Override // q50.SingleObserver
    public final void onSuccess(Object result) {
        int i = this.type;
        DbtLinkFragment dbtLinkFragment = this.owner;
        switch (i) {
            case 0:
                ArrayList list = (ArrayList) result;
                dbtLinkFragment.bankNameContainer.setEnabled(true);
                dbtLinkFragment.bankList = list;
                return;
            default:
                APBCommonResponse response = (APBCommonResponse) result;
                AppUtils2.hideProgress();
                // The checks run in order: success, then offline, then MPIN, then anything else.
                // An MPIN error keeps the fingerprint dialog open and shows the message inside it,
                // while the final branch dismisses it and shows the failure view.
                if (response.isSuccessful()) {
                    dbtLinkFragment.fingerprintDialog.dismiss();
                    dbtLinkFragment.eventClick(FirebaseEventType.SUCCESS.name());
                    String str = dbtLinkFragment.dbtAction;
                    DbtSuccessResultFragment dbtResultFragment = new DbtSuccessResultFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("dbtAction", str);
                    dbtResultFragment.setArguments(bundle);
                    // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every entry on the
                    // back stack, so the success screen is pushed onto an empty stack under the
                    // name "Result".
                    dbtLinkFragment.getActivity().getSupportFragmentManager().popBackStack((String) null, 1);
                    dbtLinkFragment.getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Result").replace(R.id.frag_container, dbtResultFragment).commit();
                    return;
                } else if (response.isNotOnlineError()) {
                    // An offline error only toasts; the fingerprint dialog stays up and no failure
                    // view is shown.
                    AppUtil.showTopToast(response.getErrorMessage());
                    return;
                } else if (response.isMPINError()) {
                    dbtLinkFragment.fingerprintDialog.showError(response.getErrorMessage());
                    return;
                } else {
                    dbtLinkFragment.fingerprintDialog.dismiss();
                    dbtLinkFragment.showFailure(response.getErrorMessage());
                    return;
                }
        }
    }
}
