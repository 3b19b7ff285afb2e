package com.google.firebase.messaging;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;

import com.pridelor.merchant.R;

import app.core.AppContextHolder;

/**
 * The notification channels of the app's own notifications (API 26 and above), their settings and
 * builder, and the API 33 receiver registration of the bluetooth device list.
 */
public final class NotificationChannels {

    private NotificationChannels() {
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

    /** The channel of the downloaded report notification. */
    public static NotificationChannel C() {
        return new NotificationChannel("AIRTEL_NOTIFICATION_CHANNEL",
                AppContextHolder.getAppContext().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** Describes the downloaded report channel. */
    public static void w(NotificationChannel channel) {
        channel.setDescription(AppContextHolder.getAppContext().getString(R.string.downloaded_report));
    }

    public static void z(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void B(NotificationChannel channel) {
        channel.setLightColor(Color.RED);
    }

    public static void D(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    /** The API 26 builder of the downloaded report notification, on the channel that C() makes. */
    public static Notification.Builder b(Context context) {
        return new Notification.Builder(context, "AIRTEL_NOTIFICATION_CHANNEL");
    }
}
