package com.pridelor.promoter.network;

import com.android.volley.NoConnectionError;

/**
 * Handed to a task's error listener in place of a request when the device is offline.
 */
public class NotOnlineError extends NoConnectionError {
}
