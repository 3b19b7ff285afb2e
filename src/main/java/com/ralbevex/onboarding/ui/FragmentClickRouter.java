/*
 * Click listener that forwards a view click and its stored target to one of four screens, chosen
 * by the int fixed at construction; cases 0 to 2 call static handlers, the default an instance
 * method on the target.
 */
package com.ralbevex.onboarding.ui;

import android.view.View;

public final class FragmentClickRouter implements View.OnClickListener {
    /**
     * Its runtime type must match the branch, since a mismatch surfaces as ClassCastException only
     * when the view is clicked.
     */
    public final Object target;
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public FragmentClickRouter(Object obj, int i) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                FaceAuthGuideFragment.navigateUpOnClick((FaceAuthGuideFragment) this.target, view);
                return;
            case 1:
                GstBusinessDetailsFragment.onResetClick((GstBusinessDetailsFragment) this.target, view);
                return;
            case 2:
                SearchIfscActivity.onContinueClick((SearchIfscActivity) this.target, view);
                return;
            default:
                ((UdyamBusinessDetailsFragment) this.target).onResetButtonClick(view);
                return;
        }
    }
}
