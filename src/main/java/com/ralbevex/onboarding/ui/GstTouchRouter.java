/*
 * Touch listener bound to one GstBusinessDetailsFragment that forwards each touch to one of two of
 * its static handlers and returns the handler's result.
 */
package com.ralbevex.onboarding.ui;

import android.view.MotionEvent;
import android.view.View;

public final class GstTouchRouter implements View.OnTouchListener {
    public final GstBusinessDetailsFragment fragment;
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public GstTouchRouter(GstBusinessDetailsFragment gstBusinessDetailsFragment, int i) {
        this.switching_field = i;
        this.fragment = gstBusinessDetailsFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.switching_field) {
            case 0:
                return GstBusinessDetailsFragment.onPanVisibilityTouch(this.fragment, view, motionEvent);
            // Any value other than 0 reaches this branch; the boolean returned decides whether
            // Android treats the touch as consumed.
            default:
                return GstBusinessDetailsFragment.onGstEyeTouch(this.fragment, view, motionEvent);
        }
    }
}
