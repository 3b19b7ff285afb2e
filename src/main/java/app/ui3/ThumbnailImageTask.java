/*
 * Runnable that puts the thumb-scan drawable on an image view. Kind 0 sets it by resource id. Any
 * other kind loads it through the resources of the UpdateProfileFragment held in the callback's
 * fourth field.
 */
package app.ui3;

import android.widget.ImageView;

import app.async.CallbackRunnable;
import com.pridelor.merchant.R;

public final class ThumbnailImageTask implements Runnable {
    public final CallbackRunnable owner;
    public final ImageView icon;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.icon.setImageResource(R.drawable.ic_thumb_scan);
                return;
            default:
                // Any exception is swallowed and leaves the image unchanged. That includes a
                // ClassCastException from fourth or an IllegalStateException from getResources on
                // a detached fragment.
                try {
                    this.icon.setImageDrawable(((UpdateProfileFragment) this.owner.fourth).getResources().getDrawable(R.drawable.ic_thumb_scan));
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }

    public ThumbnailImageTask(CallbackRunnable callbackRunnable, ImageView imageView, int kind) {
        this.kind = kind;
        this.owner = callbackRunnable;
        this.icon = imageView;
    }
}
