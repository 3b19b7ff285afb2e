/*
 * Resets an ImageView to the thumb-scan icon. Mode 0 sets the resource directly, and other modes
 * load the drawable through the resources of the KuaOnboardFragment held in host.fourth, ignoring
 * any exception.
 */
package app.onboarding;

import android.widget.ImageView;

import com.pridelor.merchant.R;
import app.async.CallbackRunnable;

public final class ThumbImageRunnable implements Runnable {
  public final int mode;
  public final CallbackRunnable host;
  public final ImageView view;

  public ThumbImageRunnable(CallbackRunnable host, ImageView view, int mode) {
    this.mode = mode;
    this.host = host;
    this.view = view;
  }

  @Override
  public final void run() {
    ImageView view = this.view;
    switch (this.mode) {
      case 0:
        view.setImageResource(R.drawable.ic_thumb_scan);
        break;
      default:
        try {
          view.setImageDrawable(((KuaOnboardFragment) this.host.fourth).getResources().getDrawable(R.drawable.ic_thumb_scan));
        } catch (Exception e) {
        }
    }
  }
}
