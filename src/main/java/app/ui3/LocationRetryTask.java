/*
 * Runnable for MitraHomePageFragment's location checks, with two actions. Action 0 raises the
 * fragment's shared counter on each run and submits a geofence check. The check is built from the
 * saved circle, pin code and code category plus the device IP. Once the counter passes 10, action
 * 0 shuts down the fragment's scheduler and posts action 1 to the UI thread. Action 1 shows a
 * non-cancelable location error alert, and DialogClickHandler handles its OK button.
 */
package app.ui3;

import android.app.AlertDialog;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DeviceInfo;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.ThreadPools;
import com.pridelor.merchant.R;

import app.account.GeoFenceCheckTask;
import app.dbt.DialogClickHandler;
import app.request.LocDaviationRequest;

public final class LocationRetryTask implements Runnable {
    public final int action;
    public final MitraHomePageFragment fragment;

    public LocationRetryTask(MitraHomePageFragment homeFragment3, int i) {
        this.action = i;
        this.fragment = homeFragment3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        MitraHomePageFragment homeFragment3 = this.fragment;
        switch (i) {
            case 0:
                // Submit the location check until more than 10 attempts were made, then stop and warn the user
                if (++homeFragment3.counter <= 10) {
                    // Missing preferences default to empty strings, so the check is still sent.
                    String circle = AppUtils2.getString("circle", "");
                    String pincode = AppUtils2.getString("pinCode", "");
                    String codeCategory = AppUtils2.getString("code_category", "");
                    LocDaviationRequest locDaviationRequest = new LocDaviationRequest(circle, pincode, codeCategory, DeviceInfo.getIpAddress2());
                    // The check runs on the shared executor, so this run returns without waiting
                    // for the result.
                    ThreadPools.executor.submit(new GeoFenceCheckTask(locDaviationRequest, false));
                } else {
                    homeFragment3.scheduler.shutdown();
                    // Dialogs are built on the UI thread, so action 1 is posted there rather than
                    // run inline on the scheduler's thread.
                    homeFragment3.requireActivity().runOnUiThread(new LocationRetryTask(homeFragment3, 1));
                }
                return;
            default:
                AlertDialog.Builder negativeButton = new AlertDialog.Builder(homeFragment3.requireContext()).setTitle(homeFragment3.getString(R.string.alert)).setMessage(homeFragment3.getString(R.string.location_error)).setCancelable(false).setPositiveButton(homeFragment3.getString(R.string.btn_ok), new DialogClickHandler(homeFragment3, 6));
                if (AppUtil.isNotEmpty(null)) {
                    negativeButton.setNegativeButton(null, null);
                }
                negativeButton.create().show();
                return;
        }
    }
}
