/*
 * Drives the landing fragment from merchant-status results, with flag fixed per instance. Flag 0
 * reads a merchant balance: a merchant not yet onboarded is sent to the onboarding web page.
 * Otherwise the balance is saved, shown in the activity header, and the landing data is loaded.
 * Flags 1, 2 and any other value treat the value as an error string and show it.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.activity.APBActivity;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;

import model.MerchantBalance;

public final class StatusObserver implements Observer {
    public final int flag;
    public final AepsLandingFragment fragment;

    public StatusObserver(AepsLandingFragment aepsLandingFragment, int flag) {
        this.flag = flag;
        this.fragment = aepsLandingFragment;
    }

    public final void onError(String message) {
        switch (this.flag) {
            // Flags 1 and 2 show the message inline in the fragment's error view.
            case 1:
                this.fragment.errorView.setVisibility(View.VISIBLE);
                DialogUtil.dismissProgress();
                this.fragment.errorMessageView.setText(message);
                return;
            case 2:
                this.fragment.errorView.setVisibility(View.VISIBLE);
                DialogUtil.dismissProgress();
                this.fragment.errorMessageView.setText(message);
                return;
            // Other flags reset shared state through AppUtils2 and show a toast instead; the error
            // view is made visible, but its text is not set.
            default:
                AppUtils2.resetState();
                this.fragment.errorView.setVisibility(View.VISIBLE);
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast(message);
                return;
        }
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.flag) {
            case 0:
                MerchantBalance balance = (MerchantBalance) value;
                this.fragment.errorView.setVisibility(View.GONE);
                DialogUtil.dismissProgress();
                // A null balance takes neither branch: the error view is hidden and the dialog
                // dismissed, but nothing else happens.
                if (balance != null && !balance.onboarded) {
                    // The "ONBRD" code both builds the web URL and is saved as selectedOption, and
                    // the web fragment's arguments carry fetchMerchantProfile as false.
                    String url = AppUtil.getAepsUrl("ONBRD");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putBoolean("fetchMerchantProfile", false);
                    AppUtils2.savePreference("selectedOption", "ONBRD");
                    this.fragment.replaceFragment(bundle, "Merchant Onboard", new AepsWebFragment());
                } else if (balance != null) {
                    AppUtils2.savePreference("Merchant Balance", balance.balance);
                    APBActivity apblibActivity = (APBActivity) this.fragment.getActivity();
                    AppUtil.showAmount(apblibActivity.balanceText, apblibActivity.availableText, "Merchant Balance", apblibActivity);
                    // Landing data is loaded only for an onboarded merchant, after the balance has
                    // been saved and shown.
                    this.fragment.loadLandingData();
                }
                break;
            case 1:
                onError((String) value);
                break;
            case 2:
                onError((String) value);
                break;
            default:
                onError((String) value);
                break;
        }
    }
}
