/*
 * An animation listener that ties the owner's view visibility to a fade. The view is made visible
 * as a fade to full opacity starts and is removed from layout once a fade to zero ends. Any other
 * target alpha leaves visibility unchanged.
 */
package app.player2;

import android.animation.Animator;
import android.view.View;

public final class FadeAnimatorListener implements Animator.AnimatorListener {
    public final float targetAlpha;
    public final PlayerControlsVisibilityController owner;

    public FadeAnimatorListener(PlayerControlsVisibilityController owner, float targetAlpha) {
        this.owner = owner;
        this.targetAlpha = targetAlpha;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (targetAlpha == 1f) {
            owner.view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        // The view is set to GONE only after the fade ends, so the fade-out stays visible while it
        // runs.
        if (targetAlpha == 0f) {
            owner.view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }


}
