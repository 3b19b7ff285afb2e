/*
 * Runnable that resets an image view to the thumb-scan drawable, choosing by the type given at
 * construction. Type 0 sets the resource directly. Other types load the drawable through the
 * resources of the KycPoiTypeFragment held in the callback runnable, and ignore any exception.
 */
package app.sendmoney;

import android.widget.ImageView;

import app.async.CallbackRunnable;
import com.pridelor.merchant.R;

public final class ThumbScanImageTask implements Runnable {
    public final int type;
    public final ImageView imageView;
    public final CallbackRunnable callbackRunnable;

    public ThumbScanImageTask(CallbackRunnable callbackRunnable, ImageView imageView, int i) {
        this.type = i;
        this.callbackRunnable = callbackRunnable;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.imageView.setImageResource(R.drawable.ic_thumb_scan);
                return;
            default:
                try {
                    // The object in fourth must be a KycPoiTypeFragment attached to a context; a
                    // ClassCastException, or the IllegalStateException getResources throws when
                    // the fragment is detached, is caught and the image stays unchanged.
                    this.imageView.setImageDrawable(((KycPoiTypeFragment) this.callbackRunnable.fourth).getResources().getDrawable(R.drawable.ic_thumb_scan));
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
