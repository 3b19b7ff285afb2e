/*
 * LiveData observer for MitraHomePageFragment whose action code picks the reaction. Action 0 only
 * logs a successful banner save. Action 1 dismisses progress, hides the secure input and shows a
 * generic failure toast. Action 2 and any action above 3 route the received string through
 * showError.
 */
package app.ui3;

import android.view.View;
import androidx.lifecycle.Observer;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.ApbLogger;
import com.pridelor.merchant.R;

public final class StateObserver implements Observer {
    public final int action;
    public final MitraHomePageFragment fragment;

    public StateObserver(MitraHomePageFragment homeFragment3, int i) {
        this.action = i;
        this.fragment = homeFragment3;
    }

    /**
     * Action 2 falls back to the server error text for a null message and also hides the secure
     * input and shows a generic toast. Other actions pass the message to the toast as it is, even
     * when it is null.
     */
    public final void showError(String message) {
        switch (this.action) {
            case 2:
                DialogUtil.dismissProgress();
                MitraHomePageFragment homeFragment3 = this.fragment;
                AppUtil.showErrorToast(message == null ? homeFragment3.getString(R.string.server_error) : message);
                homeFragment3.secureInput.setVisibility(View.GONE);
                AppUtil.showCenteredToast(homeFragment3.getString(R.string.something_went_wrong));
                return;
            default:
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast(message);
                return;
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.action) {
            case 0:
                Boolean bool = (Boolean) value;
                // A null or false value logs nothing.
                if (bool != null && bool.booleanValue()) {
                    ApbLogger.log("MyHomeFragment", "saveBannerSuccess" + bool);
                }
                return;
            case 1:
                DialogUtil.dismissProgress();
                MitraHomePageFragment homeFragment3 = this.fragment;
                homeFragment3.secureInput.setVisibility(View.GONE);
                AppUtil.showCenteredToast(homeFragment3.getString(R.string.something_went_wrong));
                return;
            case 2:
                showError((String) value);
                return;
            case 3:
                DialogUtil.dismissProgress();
                // Always ends in a NullPointerException
                throw null;
            default:
                showError((String) value);
                return;
        }
    }
}
