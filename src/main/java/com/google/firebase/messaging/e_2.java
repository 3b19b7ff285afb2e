package com.google.firebase.messaging;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.pridelor.merchant.R;

import app.core.AppContextHolder;

/**
 * The notification channels of the app's own notifications (API 26 and above) and the API 33
 * receiver registration of the bluetooth device list.
 */
public final class e_2 {

    private e_2() {
    }

    /** The channel of the payment notifications. */
    public static NotificationChannel y() {
        return new NotificationChannel("AIRTEL_NOTIFICATION_CHANNEL",
                AppContextHolder.getAppContext().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** The channel of the downloaded QR code notification. */
    public static NotificationChannel c() {
        return new NotificationChannel("AIRTEL_NOTIFICATION_CHANNEL",
                AppContextHolder.getAppContext().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** The channel of the downloaded file notification, the "MYCHANNEL" its builder names. */
    public static NotificationChannel u() {
        return new NotificationChannel("MYCHANNEL", "my_package_channel", NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** Registers receiver for the system's bluetooth discovery broadcasts. */
    public static void s(Activity activity, BroadcastReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
