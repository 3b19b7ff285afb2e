/*
 * Captures a Crashlytics remote-config listener and a rollouts state at construction and, when
 * run, passes that state to the listener's onRolloutsStateChanged.
 */
package app.crashlytics;

import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;

import ux.RolloutsConfig;
import ux.RolloutsState;

public final class RolloutsUpdateRunnable
        implements Runnable {
    public final int kind;
    public final CrashlyticsRemoteConfigListener listener;
    public final RolloutsState rolloutsState;

    public RolloutsUpdateRunnable(CrashlyticsRemoteConfigListener crashlyticsRemoteConfigListener, RolloutsConfig rolloutsConfig, int i) {
        this.kind = i;
        this.listener = crashlyticsRemoteConfigListener;
        // The RolloutsConfig argument is stored in a RolloutsState field, so it must be assignable
        // to that type.
        this.rolloutsState = rolloutsConfig;
    }

    @Override
    public final void run() {
        int i = this.kind;
        RolloutsState rolloutsState2 = this.rolloutsState;
        CrashlyticsRemoteConfigListener crashlyticsRemoteConfigListener = this.listener;
        // The kind 0 branch and every other kind make the same call, so kind does not change what
        // run does.
        switch (i) {
            case 0:
                crashlyticsRemoteConfigListener.onRolloutsStateChanged(rolloutsState2);
                return;
            default:
                crashlyticsRemoteConfigListener.onRolloutsStateChanged(rolloutsState2);
                return;
        }
    }
}
