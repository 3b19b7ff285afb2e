/*
 * On each broadcast it receives, it sends a new broadcast with action aadhaarPay.MIDNIGHT_FINISH
 * through the given context, then makes sure UserActivityMonitor.instance exists, creating it at
 * most once.
 */
package com.zalmevex.apblib.aadhaarpay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import monitor.UserActivityMonitor;

public class UserInActivityBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive (Context context, Intent intent) {

        Intent intent1 = new Intent();
        intent1.setAction("aadhaarPay.MIDNIGHT_FINISH");
        context.sendBroadcast(intent1);
        // Lazily create the shared monitor instance
        if (UserActivityMonitor.instance == null) {
            synchronized (UserActivityMonitor.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the outer check and acquiring the lock.
                if (UserActivityMonitor.instance == null) {
                    UserActivityMonitor.instance = new UserActivityMonitor();
                }
            }
        }
    }
}
