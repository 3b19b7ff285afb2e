package androidx.webkit;

import android.app.Activity;

/**
 * The lock-screen calls of the payment notification screens (API 27 and above): l and p show the
 * activity over the lock screen and turn the screen on, r and s undo that.
 */
public final class a_2 {

    private a_2() {
    }

    public static void l(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void p(Activity activity) {
        activity.setTurnScreenOn(true);
    }

    public static void r(Activity activity) {
        activity.setShowWhenLocked(false);
    }

    public static void s(Activity activity) {
        activity.setTurnScreenOn(false);
    }
}
