package com.facebook.imagepipeline.cache;

import com.android.volley.DefaultRetryPolicy;

/**
 * The app's own static state that the build merged into this class: e is the most staff members a
 * store may register and f the consent text shown when one is added. Both come from the staff
 * configuration response. Built with a number, it is the retry policy that the card-proxy requests
 * replace their own with: Volley's default timeout and backoff, with that many retries.
 */
public final class j extends DefaultRetryPolicy {
    public static int e;
    public static String f;

    public j() {
    }

    public j(int maxRetries) {
        super(DEFAULT_TIMEOUT_MS, maxRetries, DEFAULT_BACKOFF_MULT);
    }
}
