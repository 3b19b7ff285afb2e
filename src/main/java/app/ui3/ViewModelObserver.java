/*
 * LiveData observer tied to a BaseEventFragment. For any action other than 0 it ends the screen:
 * it dismisses progress, finishes the host activity and shows a toast with how many skips remain.
 */
package app.ui3;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.BaseEventFragment;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

public final class ViewModelObserver implements Observer {
    public final int action;
    public final BaseEventFragment fragment;
    public final int skipCount;

    public ViewModelObserver(BaseEventFragment baseEventFragment, int skipCount, int action) {
        this.action = action;
        this.fragment = baseEventFragment;
        this.skipCount = skipCount;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int i = this.action;
        BaseEventFragment baseEventFragment = this.fragment;
        switch (i) {
            case 0:
                DialogUtil.dismissProgress();
                // Always ends in a NullPointerException
                throw null;
            default:
                DialogUtil.dismissProgress();
                baseEventFragment.requireActivity().finish();
                // The toast shows skipCount minus one, so a listener built with skipCount 3
                // reports 2 skips left.
                String string = baseEventFragment.getString(R.string.skip_left_for_doc_upload, Integer.valueOf(this.skipCount - 1));
                AppUtil.showErrorToast(string);
                return;
        }
    }
}
