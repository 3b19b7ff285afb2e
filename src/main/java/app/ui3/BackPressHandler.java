package app.ui3;

import androidx.lifecycle.Observer;

import app.response5.LogoutStatus;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.ApbLogger;

/**
 * MitraHomeHostFragment's observers. Kind 0 takes the retailer session's LogoutStatus: a session that ran
 * out shows its message and puts the screen back to the logged-out home. Kind 1 logs a saved
 * banner, kind 2 shows the error message of a failed save.
 */
public final class BackPressHandler implements Observer {
    public final int kind;
    public final MitraHomeHostFragment fragment;

    public BackPressHandler(MitraHomeHostFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                LogoutStatus status = (LogoutStatus) value;
                if (status != null && status.isSessionOut()) {
                    if (status.getShowError()) {
                        AppUtil.showErrorToast(status.getErrorMsg());
                    }
                    fragment.applyLoginState(false);
                }
                return;
            case 1:
                Boolean saved = (Boolean) value;
                if (saved != null && saved.booleanValue()) {
                    ApbLogger.log("HomeFragment2", "saveBannerSuccess" + saved);
                }
                return;
            default:
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast((String) value);
        }
    }
}
