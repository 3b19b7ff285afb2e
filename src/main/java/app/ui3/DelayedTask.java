/*
 * Runnable that MitraHomeHostFragment posts to do one of two deferred jobs, chosen by kind. Kind 0
 * runs only while the fragment is attached. It moves a non-empty ApblApplication.appName into the
 * stored DEEPLINK_PRODUCT_KEY and then empties appName, so the value is handed over once. Any
 * other kind reapplies the login state without logout and logs the message of any exception
 * instead of throwing it.
 */
package app.ui3;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.ApbLogger;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final MitraHomeHostFragment fragment;

    public DelayedTask(MitraHomeHostFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MitraHomeHostFragment homeFragment2 = this.fragment;
        switch (kind) {
            case 0:
                {
                    int i = MitraHomeHostFragment.DEFAULT_KIND;
                    if (homeFragment2.isAdded()) {
                        String product = ApblApplication.appName;
                        // The key is cleared first, so a null or empty appName leaves no stale
                        // product stored.
                        AppUtils2.removeKey("DEEPLINK_PRODUCT_KEY");
                        if (product != null && !product.isEmpty()) {
                            AppUtils2.putString("DEEPLINK_PRODUCT_KEY", product);
                            ApblApplication.appName = "";
                        }
                    }
                    return;
                }
            default:
                {
                    int i = MitraHomeHostFragment.DEFAULT_KIND;
                    try {
                        homeFragment2.applyLoginState(false);
                    } catch (Exception e) {
                        ApbLogger.error("APBFragment2", e.getMessage());
                    }
                    return;
                }
        }
    }
}
