/*
 * QuestionnaireBridge posts this runnable to the continue button, so the visibility change runs on
 * the button's thread after the delay; GONE, unlike INVISIBLE, also removes the button from
 * layout.
 */
package app.ui;

import android.view.View;

public final class VisibilityRunnable implements Runnable {
    // 0 shows the continue button, anything else hides it
    public final int type;
    public final QuestionnaireBridge owner;

    public VisibilityRunnable(QuestionnaireBridge owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            default:
                owner.host.continueButton.setVisibility(View.GONE);
                return;
            case 0:
                owner.host.continueButton.setVisibility(View.VISIBLE);
                return;

        }
    }
}
