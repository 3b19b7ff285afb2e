package app.base;

import android.content.SharedPreferences;

import java.util.regex.Pattern;

import session.SessionManager2;

import app.network.RequestManager;

import app.bridge3.AppUtil;

public final class SessionExpiryListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public SessionExpiryListener(BaseActivity baseActivity) {
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Acts only when the deviceId key changes to an empty value. All other keys are ignored.
        if (str.equalsIgnoreCase("deviceId") && SessionManager2.getDeviceId().equalsIgnoreCase("")) {
            // The expiry callback is optional, so it is invoked only when one is registered.
            if (RequestManager.getInstance().sessionExpireListener != null) {
                RequestManager.getInstance().sessionExpireListener.onSessionExpire();
            }
            Pattern pattern = AppUtil.PHONE_PATTERN;
            throw null;
        }
    }
}
