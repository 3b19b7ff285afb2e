package com.google.android.play.core.appupdate;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.AppContextHolder;

/**
 * The app's event and error logging: a and b log an analytics event, c and d log an error caught in
 * a class's method.
 */
public final class EventAndErrorLog {

    private EventAndErrorLog() {
    }

    /** Logs the analytics event name without parameters. */
    public static void a(String name) {
        FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(name, null);
    }

    /** Logs the analytics event name with its parameters. */
    public static void b(String name, Bundle params) {
        FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(name, params);
    }

    /** Logs the error caught in method of className. */
    public static void c(String className, String method, String error) {
        Log.e(className, method + ": " + error);
    }

    /** Logs the error caught in method of className, with its detail. */
    public static void d(String className, String method, String error, String detail) {
        Log.e(className, method + ": " + error + " " + detail);
    }
}
