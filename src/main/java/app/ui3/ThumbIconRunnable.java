/*
 * Resets an ImageView to the thumb-scan icon. Action 0 sets the resource directly. Other actions
 * load the drawable through the FingerVerificationFragment held in the callback runnable's fourth
 * field, and any failure is ignored, such as a detached fragment or a field of another type.
 */
package app.ui3;

import android.widget.ImageView;

import app.async.CallbackRunnable;
import com.pridelor.merchant.R;

public final class ThumbIconRunnable implements Runnable {
    public final int action;
    public final CallbackRunnable callbackRunnable;
    public final ImageView imageView;

    public ThumbIconRunnable(CallbackRunnable callbackRunnable, ImageView imageView, int i) {
        this.action = i;
        this.callbackRunnable = callbackRunnable;
        this.imageView = imageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                this.imageView.setImageResource(R.drawable.ic_thumb_scan);
                return;
            default:
                try {
                    this.imageView.setImageDrawable(((FingerVerificationFragment) this.callbackRunnable.fourth).getResources().getDrawable(R.drawable.ic_thumb_scan));
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
