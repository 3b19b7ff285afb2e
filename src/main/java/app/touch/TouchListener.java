/*
 * Touch listener that consumes every event it gets, so the view's own touch handling does not run
 * for it. Each kind only reads one static field before returning true; kinds 3 and 4 and any
 * unknown kind all read the same TxChargesFragment field.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

import app.soundbox.dialog.TxChargesFragment;

public final class TouchListener implements View.OnTouchListener {
    public final int kind;

    public TouchListener(int kind) {
        this.kind = kind;
    }

    // Always consumes the touch event
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Kind 0 reads FenmeDorDialog.defaultVariant; no branch changes any state.
        switch (kind) {

            case 1:
                int mode1 = cashback.ui.CashbackHistoryFragment.DEFAULT_MODE;
                return true;
            case 2:
                int state = app.torrarex.TorraRexFragment.DEFAULT_STATE;
                return true;
            case 3:
                int progress = TxChargesFragment.INITIAL_PROGRESS;
                return true;
            case 4:
                int mode = TxChargesFragment.INITIAL_PROGRESS;
                return true;

            case 0:
int i = FenmeDorDialog.defaultVariant;
                return true;
            default:
                int INITIAL_PROGRESS = TxChargesFragment.INITIAL_PROGRESS;
                return true;
        }
    }
}
