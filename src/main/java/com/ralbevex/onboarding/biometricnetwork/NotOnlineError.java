/*
 * A VolleyError subclass with no members of its own, so it differs from its parent only by type.
 */
package com.ralbevex.onboarding.biometricnetwork;

import com.android.volley.VolleyError;

public class NotOnlineError extends VolleyError {
}
