/*
 * Play services task success listener that passes the task result, as a plain Object, and a stored
 * Kotlin one-argument function to one of two static handlers: 0 picks the verifyCaptcha one, any
 * other value the GoogleCaptchaVerification one.
 */
package com.ralbevex.onboarding.utils;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class CaptchaSuccessRouter implements OnSuccessListener {
    public final Function1 callback;
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public CaptchaSuccessRouter(Function1 function1, int i) {
        this.switching_field = i;
        this.callback = function1;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.switching_field) {
            case 0:
                GoogleCaptchaVerification$verifyCaptcha$1.dispatchCallback(obj, this.callback);
                return;
            default:
                GoogleCaptchaVerification.invokeCallback(obj, this.callback);
                return;
        }
    }
}
