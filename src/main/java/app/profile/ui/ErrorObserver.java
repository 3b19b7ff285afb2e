/*
 * Turns an error LiveData value into user feedback, chosen by kind. Kinds 0 and 1 show a generic
 * failure toast, and kind 1 also closes the progress dialog. Any other kind expects a String
 * message and shows it in an error dialog.
 */
package app.profile.ui;

import ai.dalnelin.androidsdk.NullOnlyCast;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

public final class ErrorObserver implements Observer {
    public final MyProfileFragment fragment;
    public final int kind;

    public ErrorObserver(MyProfileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 1:
                NullOnlyCast.m(o);
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast(fragment.getString(R.string.something_went_wrong));
                break;

            case 0:
                NullOnlyCast.m(o);
                AppUtil.showErrorToast(fragment.getString(R.string.something_went_wrong));
                break;

            default:
                // The value must be a String or null, or this cast throws ClassCastException.
                String errorMessage = (String) o;
                DialogUtil.dismissProgress();
                // A null or empty message falls back to the server-error text, so "" shows that
                // text instead of an empty dialog.
                errorMessage = errorMessage != null &&
                        !errorMessage.isEmpty() ? errorMessage : fragment.getString(R.string.server_error);
                AppUtil.showErrorDialog(fragment.requireContext(), errorMessage);
                break;
        }
    }
}
