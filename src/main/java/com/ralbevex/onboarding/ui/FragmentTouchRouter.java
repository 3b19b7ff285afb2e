/*
 * Touch listener that forwards each touch to one of four fragment handlers chosen by the int fixed
 * at construction, and returns that handler's result as its own.
 */
package com.ralbevex.onboarding.ui;

import android.view.MotionEvent;
import android.view.View;

public final class FragmentTouchRouter implements View.OnTouchListener {
    public final BaseOnBoardingFragment fragment;
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public FragmentTouchRouter(BaseOnBoardingFragment baseOnBoardingFragment, int i) {
        this.switching_field = i;
        this.fragment = baseOnBoardingFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.switching_field) {
            case 0:
                return BankDetailFragment.onIfscVisibilityTouch((BankDetailFragment) this.fragment, view, motionEvent);
            case 1:
                return PanDetailsFragment.onPanFieldTouch((PanDetailsFragment) this.fragment, view, motionEvent);
            case 2:
                return PersonalDetailFragment.onAadhaarFieldTouch((PersonalDetailFragment) this.fragment, view, motionEvent);
            // Any value other than 0, 1 or 2 lands here.
            default:
                return UdyamBusinessDetailsFragment.onVisibilityToggleTouch((UdyamBusinessDetailsFragment) this.fragment, view, motionEvent);
        }
    }
}
