/*
 * Reports the outcome of a Single to its DbtLinkFragment, with kind choosing the handling. Every
 * kind adds its Disposable to the fragment's disposables on subscribe, so the fragment holds every
 * subscription made through this observer.
 */
package app.observer2;

import ai.dalnelin.androidsdk.NullOnlyCast;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;

import java.util.ArrayList;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

// kind 0 handles the bank list; any other kind shows progress and ends in showLinkingFailure
public final class CallbackObserver implements SingleObserver {
    public final int kind;
    public final DbtLinkFragment owner;

    public CallbackObserver(DbtLinkFragment dbtLinkFragment, int i) {
        this.kind = i;
        this.owner = dbtLinkFragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        switch (this.kind) {
            case 0:
                this.owner.disposables.add(disposable);
                break;
            default:
                this.owner.disposables.add(disposable);
                DialogUtil.showProgress(this.owner.getActivity());
                break;
        }
    }

    @Override
    public void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                // A failed load disables the bank container and shows the error message as a
                // centred toast.
                this.owner.bankContainer.setEnabled(false);
                AppUtil.showCenteredToast(th.getMessage());
                break;
            default:
                // The progress shown in onSubscribe is dismissed before the failure is reported,
                // on either outcome.
                DialogUtil.dismissProgress();
                this.owner.showLinkingFailure();
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 0:
                ArrayList list = (ArrayList) result;
                // A successful load enables the container and replaces the fragment's bankList
                // with the result.
                this.owner.bankContainer.setEnabled(true);
                this.owner.bankList = list;
                break;
            default:
                DialogUtil.dismissProgress();
                NullOnlyCast.m(result);
                this.owner.showLinkingFailure();
                break;
        }
    }
}
