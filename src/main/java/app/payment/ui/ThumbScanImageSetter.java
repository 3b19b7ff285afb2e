/*
 * Resets an ImageView to the thumb-scan drawable when run, by one of two routes picked by the int
 * given at construction.
 */
package app.payment.ui;

import android.widget.ImageView;

import com.zalmevex.apblib.payments.FragmentCustomerPayment;
import com.pridelor.merchant.R;

public final class ThumbScanImageSetter implements Runnable {
    public final FragmentCustomerPayment fragment;
    public final ImageView imageView;
    public final int mode;

    public ThumbScanImageSetter(FragmentCustomerPayment fragmentCustomerPayment, ImageView imageView, int i) {
        this.mode = i;
        this.fragment = fragmentCustomerPayment;
        this.imageView = imageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        ImageView imageView = this.imageView;
        switch (mode) {
            case 0:
                // Mode 0 needs no fragment, only the view.
                imageView.setImageResource(R.drawable.ic_thumb_scan);
                return;
            default:
                try {
                    // Loading goes through the fragment's resources; any exception is swallowed
                    // and leaves the image as it was.
                    imageView.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.ic_thumb_scan));
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
