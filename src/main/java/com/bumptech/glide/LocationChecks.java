package com.bumptech.glide;

import android.text.TextUtils;

import com.zalmevex.apblib.util.AppUtils2;

/**
 * The location checks that the screens run before a location-bound request: i for the stored
 * latitude, j for the stored longitude. The screens show latlon_not_match when either fails.
 */
public final class LocationChecks {

    private LocationChecks() {
    }

    /** True when a latitude of the last location fix is stored. */
    public static boolean i() {
        return !TextUtils.isEmpty(AppUtils2.getLatitude());
    }

    /** True when a longitude of the last location fix is stored. */
    public static boolean j() {
        return !TextUtils.isEmpty(AppUtils2.getLongitude());
    }
}
