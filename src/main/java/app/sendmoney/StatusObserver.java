/*
 * Handles two LiveData results on the send-money result screen. Kind 0 takes a Boolean; on true it
 * pops the top back-stack entry and puts in the container the fragment that
 * AppUtil.putAadhaarBlockExtra returns for "SBA". Any other kind takes a String error and shows it
 * as a toast.
 */
package app.sendmoney;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

public final class StatusObserver implements Observer {
    public final SendMoneyResultFragment host;
    public final int kind;

    public StatusObserver(SendMoneyResultFragment fragment, int i) {
        this.kind = i;
        this.host = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                Boolean success = (Boolean) value;
                DialogUtil.dismissProgress();
                if (success) {
                    // Both the pop and the replace are queued on the same manager, so the pop runs
                    // first.
                    this.host.getActivity().getSupportFragmentManager().popBackStack();
                    Bundle bundle = new Bundle();
                    // The bundle given to putAadhaarBlockExtra also becomes the returned
                    // fragment's arguments.
                    Fragment fragment = AppUtil.putAadhaarBlockExtra("SBA", bundle, false);
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = this.host.requireActivity().getSupportFragmentManager()
                            .beginTransaction();
                    transaction.replace(R.id.frag_container, fragment);
                    transaction.commit();
                }
                return;
            }
            default: {
                String message = (String) value;
                DialogUtil.dismissProgress();
                // A null message falls back to the something_went_wrong string.
                AppUtil.showErrorToast(message == null ? this.host.getString(R.string.something_went_wrong) : message);
                return;
            }
        }
    }
}
