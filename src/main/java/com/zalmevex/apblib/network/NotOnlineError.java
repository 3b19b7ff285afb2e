package com.zalmevex.apblib.network;

import com.android.volley.VolleyError;

/**
 * Handed to a request's error listener instead of sending the request when the device is offline.
 */
public class NotOnlineError extends VolleyError {
    public NotOnlineError() {
    }
}
