/*
 * Swaps the icon in an ImageView for FingerprintGenericFragment. Action 0 sets the face-auth
 * vector, and any other action sets the thumb-scan drawable. A failure while loading either
 * drawable is logged with the fragment's TAG and is not thrown.
 */
package app.ui3;

import android.widget.ImageView;

import com.zalmevex.apblib.util.ApbLogger;
import com.pridelor.merchant.R;

public final class FaceIconRunnable implements Runnable {
    public final int action;
    public final FingerprintGenericFragment fragment;
    public final ImageView imageView;

    public FaceIconRunnable(FingerprintGenericFragment fingerprintGenericFragment, ImageView imageView, int i) {
        this.action = i;
        this.fragment = fingerprintGenericFragment;
        this.imageView = imageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                FingerprintGenericFragment fingerprintFragment = this.fragment;
                // Fragment.getResources throws IllegalStateException when the fragment is not
                // attached, and the catch turns that into a log line.
                try {
                    this.imageView.setImageDrawable(fingerprintFragment.getResources().getDrawable(R.drawable.vector_face_auth_icon));
                    return;
                } catch (Exception e) {
                    ApbLogger.log(fingerprintFragment.TAG, e.getMessage());
                    return;
                }
            default:
                FingerprintGenericFragment fingerprintFragment2 = this.fragment;
                try {
                    this.imageView.setImageDrawable(fingerprintFragment2.getResources().getDrawable(R.drawable.ic_thumb_scan));
                    return;
                } catch (Exception e2) {
                    ApbLogger.log(fingerprintFragment2.TAG, e2.getMessage());
                    return;
                }
        }
    }
}
