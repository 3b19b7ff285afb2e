/*
 * Consumes every long click on the view it is attached to, so the view's own long-press handling
 * does not run. The classId only marks which screen owns the listener and does not change the
 * result.
 */
package app.handlers;

import android.view.View;

import app.loadcash.web.LoadCashWebFragment;
import app.biometric.ElvaNixWebFragment;

public final class SuppressLongClickListener implements View.OnLongClickListener {

    // Selects which screen this listener belongs to
    public final int classId;

    public SuppressLongClickListener(int i) {
        this.classId = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.classId) {
            case 0:
                int i = AepsWebFragment.DEFAULT_FLAG;
                return true;
            case 1:
                int i2 = LoadCashWebFragment.DEFAULT_CODE;
                return true;
            default:
                int i3 = ElvaNixWebFragment.DEFAULT_FLAG;
                return true;
        }
    }
}
