/*
 * Play services task failure listener that keeps an activity, a string and a flag from the captcha
 * call and hands them, with the failure exception, to a single static handler.
 */
package com.ralbevex.onboarding.utils;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;

public final class CaptchaFailureListener implements OnFailureListener {
    public final Activity activity;
    public final boolean flag;
    public final String value;

    public CaptchaFailureListener(Activity activity, String str, boolean z) {
        this.value = str;
        this.activity = activity;
        this.flag = z;
    }

    @Override
    public final void onFailure(Exception exc) {
        GoogleCaptchaVerification$verifyCaptcha$1.handleCaptchaFailure(this.value, this.activity, this.flag, exc);
    }
}
