package com.zalmevex.apblib.network;

import com.android.volley.VolleyError;

/**
 * Handed to a request's error listener instead of sending the request when the SIM binding check fails.
 */
public class SimBindingError extends VolleyError {
    public SimBindingError() {
    }
}
