/*
 * Puts the thumb-scan image back on an ImageView, either straight from the app's resources or
 * through the AadhaarAuthFragment held in the owner's fourth field.
 */
package app.onboarding;

import android.widget.ImageView;

import app.async.CallbackRunnable;
import app.handlers.AadhaarAuthFragment;

import com.pridelor.merchant.R;

public final class EsignThumbImageRunnable implements Runnable {
    public final int action;
    public final CallbackRunnable owner;
    public final ImageView image;

    public EsignThumbImageRunnable(CallbackRunnable callbackRunnable, ImageView imageView, int action) {
        this.action = action;
        this.owner = callbackRunnable;
        this.image = imageView;
    }

    @Override
    public final void run() {
        int action = this.action;
        ImageView imageView = this.image;
        switch (action) {
            case 0:
                imageView.setImageResource(R.drawable.ic_thumb_scan);
                return;
            default:
                try {
                    // Fragment.getResources throws if the fragment is detached, and a wrong type
                    // in fourth fails the cast. Both are caught, and the image is left as it was.
                    imageView.setImageDrawable(((AadhaarAuthFragment) this.owner.fourth).getResources().getDrawable(R.drawable.ic_thumb_scan));
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
