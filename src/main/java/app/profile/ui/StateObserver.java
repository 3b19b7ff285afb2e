/*
 * Updates the profile screen from LiveData results, chosen by kind. Kinds 0, 2 and 4, and any kind
 * not listed, are success signals that close the progress dialog. Kind 0 also swaps the calculate
 * button for the mCash text, and kind 4 reveals the city/state and district layouts. Kinds 1, 3
 * and 5 carry a String error that goes to showMessage, which closes the progress dialog and shows
 * the error as a toast. For kind 5 it also hides the layouts that kind 4 reveals.
 */
package app.profile.ui;

import ai.dalnelin.androidsdk.NullOnlyCast;

import android.view.View;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;

public final class StateObserver implements Observer {

    public final MyProfileFragment fragment;
    public final int kind;

    public StateObserver(MyProfileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {

        switch (kind) {
            case 0:
                NullOnlyCast.m(o);
                DialogUtil.dismissProgress();
                fragment.calculateMcashButton.setVisibility(View.GONE);
                fragment.mcashText.setVisibility(View.VISIBLE);
                break;

            case 1:
                // The value must be a String or null for this cast; the same holds for kinds 3 and
                // 5.
                showMessage((String) o);
                break;

            case 2:
                NullOnlyCast.m(o);
                DialogUtil.dismissProgress();
                break;

            case 3:
                showMessage((String) o);
                break;

            case 4:
                NullOnlyCast.m(o);
                DialogUtil.dismissProgress();
                fragment.cityStateLayout.setVisibility(View.VISIBLE);
                fragment.districtLayout.setVisibility(View.VISIBLE);
                break;

            case 5:
                showMessage((String) o);
                break;

            default:
                NullOnlyCast.m(o);
                DialogUtil.dismissProgress();
                break;
        }
    }

    /**
     * Only called from kinds 1, 3 and 5, so its default branch runs for kind 5 alone.
     */
    public final void showMessage(String error) {
        switch (kind) {
            case 1:
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast(error);
                break;

            case 3:
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast(error);
                break;

            default:
                DialogUtil.dismissProgress();
                // Hiding both layouts reverses what kind 4 shows, so after an error those fields
                // are no longer visible.
                fragment.districtLayout.setVisibility(View.GONE);
                fragment.cityStateLayout.setVisibility(View.GONE);
                AppUtil.showErrorToast(error);
                break;
        }
    }
}
