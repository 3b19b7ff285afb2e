/*
 * Handles several results for the web fragment, with flag choosing how each value is read. Flags
 * 0, 2 and any unknown value treat it as an error message. Flag 1 treats it as a merchant balance
 * to save and show in the activity header, and flag 3 as PID data handed to the web view as JSON.
 * Flag 4 treats it as a success Boolean that leads to a service-availability check. Each instance
 * serves one flag, fixed at construction.
 */
package app.handlers;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.ServiceItems;
import com.zalmevex.apblib.activity.APBActivity;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.garnerex.core.biometric.pidblock.PIDDataClass;
import com.pridelor.merchant.R;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import services.CacheEntry;
import app.dispatch.RunnableTask;
import model.MerchantBalance;

public final class ResultObserver implements Observer {
    public final int flag;
    public final AepsWebFragment fragment;

    public ResultObserver(AepsWebFragment aepsWebFragment, int flag) {
        this.flag = flag;
        this.fragment = aepsWebFragment;
    }

    /**
     * Every flag takes the same path here: dismiss the progress dialog, then toast the message.
     */
    public final void onError(String errorMsg) {
        switch (flag) {
            case 0:
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast(errorMsg);
                return;
            case 2:
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast(errorMsg);
                return;
            default:
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast(errorMsg);
                return;
        }
    }

    @Override
    public final void onChanged(Object value) {
        switch (flag) {
            case 0:
                onError((String) value);
                break;
            case 1:
                MerchantBalance balanceResponse = (MerchantBalance) value;
                DialogUtil.dismissProgress();
                // The balance is stored under "Merchant Balance", and the same key is passed to
                // showAmount together with the activity's balance and available-balance views.
                AppUtils2.savePreference("Merchant Balance", balanceResponse.balance);
                // The cast requires the hosting activity to be an APBActivity; any other host
                // throws ClassCastException.
                APBActivity apblibActivity = (APBActivity) this.fragment.getActivity();
                AppUtil.showAmount(apblibActivity.balanceText, apblibActivity.availableText, "Merchant Balance", apblibActivity);
                break;
            case 2:
                onError((String) value);
                break;
            case 3:
                // A null PID block does nothing: the back stack stays as it is and nothing is
                // posted.
                PIDDataClass pidDataClass = (PIDDataClass) value;
                if (pidDataClass != null) {
                    this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                    String json = new Gson().toJson(pidDataClass);
                    // post queues the RunnableTask, built with flag 3 and the JSON, to run on the
                    // web view's UI thread.
                    this.fragment.webView.post(new RunnableTask(this, json, 3));
                    break;
                }
                break;
            case 4:
                Boolean success = (Boolean) value;
                DialogUtil.dismissProgress();
                // All four checks must hold; a false or null Boolean or a detached fragment only
                // dismisses the progress dialog.
                if (success != null && success && this.fragment.getActivity() != null && this.fragment.getActivity().getSupportFragmentManager() != null) {
                    this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                    LinkedHashMap linkedHashMap = ServiceItems.items;
                    CacheEntry cacheEntry = (CacheEntry) linkedHashMap.get("OBA");
                    CacheEntry cacheEntry2 = (CacheEntry) linkedHashMap.get("OBA_DBT");
                    // All three branches set cardlessOnBoardable to "true", so the outcome is the
                    // same whenever at least one of "OBA" or "OBA_DBT" is present, keyed as
                    // expected and enabled.
                    if (cacheEntry != null && cacheEntry2 != null && cacheEntry.key.equalsIgnoreCase("OBA") && cacheEntry2.key.equalsIgnoreCase("OBA_DBT") && cacheEntry.enabled && cacheEntry2.enabled) {
                        ApblApplication.getInstance().sessionStore.cardlessOnBoardable = String.valueOf(Boolean.TRUE);
                        break;
                    }
                    if (cacheEntry != null && cacheEntry.key.equalsIgnoreCase("OBA") && cacheEntry.enabled) {
                        ApblApplication.getInstance().sessionStore.cardlessOnBoardable = String.valueOf(Boolean.TRUE);
                        break;
                    }
                    if (cacheEntry2 != null && cacheEntry2.key.equalsIgnoreCase("OBA_DBT") && cacheEntry2.enabled) {
                        ApblApplication.getInstance().sessionStore.cardlessOnBoardable = String.valueOf(Boolean.TRUE);
                        break;
                    }
                    // Reached only when neither "OBA" nor "OBA_DBT" is an enabled entry. Duration
                    Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.product_access_msg), Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            default:
                onError((String) value);
                break;
        }
    }
}
