/*
 * Static wrappers that each make a single Android framework call and keep no state. Each one
 * passes its arguments straight through.
 */
package com.zalmevex.apblib.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.StrictMode;
import android.text.Layout;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garnerex.aeps.feature.elralio.receiver.SmsBroadcastReceiver;

import java.time.format.DateTimeFormatter;

public abstract class ApiCompat {

    public static DateTimeFormatter createYearMonthFormatter() {
        // The yyMM pattern gives a two-digit year followed by a two-digit month, four digits in
        // all.
        return DateTimeFormatter.ofPattern("yyMM");
    }

    public static void registerReceiverWithFlags(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        context.registerReceiver(broadcastReceiver, intentFilter, flags);
    }

    public static NotificationChannel getFallbackNotificationChannel(NotificationManager notificationManager) {
        // NotificationManager returns null when no channel with this id has been created.
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder threadPolicyBuilder) {
        threadPolicyBuilder.detectUnbufferedIo();
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        // Unlike clipRect, clipOutRect removes the rectangle from the drawable area, so later
        // drawing lands only outside it.
        canvas.clipOutRect(rect);
    }

    public static void registerSmsReceiver(FragmentActivity activity, SmsBroadcastReceiver smsBroadcastReceiver, IntentFilter intentFilter) {
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver.
        activity.registerReceiver(
                smsBroadcastReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED);
    }

    public static void clearTextJustification(com.facebook.react.views.text.ReactTextView reactTextView) {
        reactTextView.setJustificationMode(Layout.JUSTIFICATION_MODE_NONE);
    }

    public static void setTextFocusable(com.facebook.react.views.text.ReactTextView reactTextView) {
        // FOCUSABLE_AUTO lets the view work out its own focusability instead of forcing it on or
        // off.
        reactTextView.setFocusable(View.FOCUSABLE_AUTO);
    }

}
