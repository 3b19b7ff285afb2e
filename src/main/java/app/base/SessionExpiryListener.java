/*
 * Ends the session for one screen: when the "deviceId" preference changes and SessionManager
 * reports an empty device id, it calls RequestManager's session-expiry callback if one is set,
 * then finishes the owning activity.
 */
package app.base;

import android.content.SharedPreferences;

import session.SessionManager;

import app.network.RequestManager;

public final class SessionExpiryListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final BaseActivity activity;

    public SessionExpiryListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A change to any other key, or a deviceId change to a non-empty value such as "abc", does
        // nothing.
        if (key.equalsIgnoreCase("deviceId") && SessionManager.getDeviceId().equalsIgnoreCase("")) {
            if (RequestManager.getInstance().sessionExpireListener != null) {
                RequestManager.getInstance().sessionExpireListener.onSessionExpire();
            }
            // The session is over: the screen that registered this listener closes.
            activity.finish();
        }
    }
}
