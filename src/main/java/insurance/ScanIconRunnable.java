package insurance;

import android.widget.ImageView;

import app.async.CallbackRunnable;
import app.insurance.FingerVerificationFragment;
import com.pridelor.merchant.R;

/**
 * Resets the insurance fingerprint screen's capture image to the thumb scan icon. Action 0 sets it
 * by resource id; any other loads it through the FingerVerificationFragment held in
 * callbackRunnable.fourth, leaving the image as it was when the fragment is gone.
 */
public final class ScanIconRunnable implements Runnable {
    public final int action;
    public final CallbackRunnable callbackRunnable;
    public final ImageView imageView;

    public ScanIconRunnable(CallbackRunnable callbackRunnable, ImageView imageView, int action) {
        this.action = action;
        this.callbackRunnable = callbackRunnable;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        if (this.action == 0) {
            this.imageView.setImageResource(R.drawable.ic_thumb_scan);
            return;
        }
        try {
            this.imageView.setImageDrawable(((FingerVerificationFragment) this.callbackRunnable.fourth).getResources().getDrawable(R.drawable.ic_thumb_scan));
        } catch (Exception unused) {
        }
    }
}
