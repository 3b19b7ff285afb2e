package com.garnerex.aeps.feature.elralio.acpl.utils;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/**
 * Keeps DensityUtil.scaledDensity in step with the system font scale. It only receives calls once
 * registered as component callbacks.
 */
public final class FontScaleListener implements ComponentCallbacks {

    public final Application application;

    public FontScaleListener(Application application) {
        this.application = application;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {

        if (configuration == null) {
            return;
        }

        //Handle only font scale related changes
        final float newScaleDensity = configuration.fontScale;

        //Only change the scaled density if valid new scale density is found
        if (newScaleDensity > 0) {
            // The value comes from the application's current display metrics, not from fontScale
            // itself. A non-positive scale leaves the previous value unchanged.
            DensityUtil.scaledDensity = application.getResources()
                    .getDisplayMetrics()
                    .scaledDensity;
        }
    }

    @Override
    public final void onLowMemory() {
        //  no op
    }
}
