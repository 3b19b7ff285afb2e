package com.garnerex.aeps.feature.elralio.acpl.utils;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Scales the micro-ATM screens to a 360dp-wide design: the display density is set so that the
 * screen width is 360dp, and text keeps the user's font scale on top of it.
 */
public final class DensityUtil {
    private static final float DESIGN_WIDTH_DP = 360f;

    /** The application's own density, taken on the first call. */
    public static float density;
    /** The application's scaled (font) density; FontScaleListener keeps it up to date. */
    public static float scaledDensity;

    private DensityUtil() {
    }

    public static void setCustomDensity(Activity activity, Application application) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        if (density == 0f) {
            density = appMetrics.density;
            scaledDensity = appMetrics.scaledDensity;
            application.registerComponentCallbacks(new FontScaleListener(application));
        }
        float targetDensity = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        float targetScaledDensity = targetDensity * (scaledDensity / density);
        int targetDensityDpi = (int) (160 * targetDensity);

        appMetrics.density = targetDensity;
        appMetrics.scaledDensity = targetScaledDensity;
        appMetrics.densityDpi = targetDensityDpi;

        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = targetDensity;
        activityMetrics.scaledDensity = targetScaledDensity;
        activityMetrics.densityDpi = targetDensityDpi;
    }
}
