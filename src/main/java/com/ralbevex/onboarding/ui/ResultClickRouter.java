/*
 * Click listener tied to one ResultFragment that forwards the click to one of three of its static
 * handlers: 0 to the camera one, 1 to the close one, and anything else to the finish one.
 */
package com.ralbevex.onboarding.ui;

import android.view.View;

public final class ResultClickRouter implements View.OnClickListener {
    public final ResultFragment fragment;
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public ResultClickRouter(ResultFragment resultFragment, int i) {
        this.switching_field = i;
        this.fragment = resultFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                ResultFragment.onCameraClick(this.fragment, view);
                return;
            case 1:
                ResultFragment.onCloseClick(this.fragment, view);
                return;
            default:
                ResultFragment.onFinishClick(this.fragment, view);
                return;
        }
    }
}
