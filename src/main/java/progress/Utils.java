package progress;

import com.ralbevex.onboarding.utils.ProgressLoader;

/**
 * Progress helpers for the Java screens.
 */
public final class Utils {

    private Utils() {
    }

    /** Closes the app's loading dialog, if one is showing. */
    public static void clearProgress() {
        ProgressLoader.INSTANCE.dismissLoadingDialog();
    }
}
