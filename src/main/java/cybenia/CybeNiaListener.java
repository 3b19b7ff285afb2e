/*
 * Times an image request from onRequestStart to onImageLoaded in wall-clock milliseconds. It
 * writes the difference into the target view's loadTimeMs, then invalidates the view so it
 * redraws.
 */
package cybenia;

import android.graphics.drawable.Animatable;

import imagedebug.ImageTimingView;
import imagerequests.ImageRequestListener;
import images.ImageDetails;

/**
 * Reports an image's load time to its timing target.
 */
public final class CybeNiaListener extends ImageRequestListener {

  public final CybeNiaTarget target;

  /**
   * Stays -1 until a request starts. A load reported with no start sets loadTimeMs to finishTime +
   * 1.
   */
  public long startTime = -1;

  public CybeNiaListener(ImageTimingView target) {
    this.target = target;
  }

  @Override
  public final void onRequestStart(Object callerContext, String callerClass) {
    startTime = System.currentTimeMillis();
  }

  @Override
  public final void onImageLoaded(String callerClass, ImageDetails info, Animatable animatable) {
    final long finishTime = System.currentTimeMillis();

    final CybeNiaTarget immutableTarget = target;
    if (immutableTarget != null) {
      // The cast holds because the constructor accepts only an ImageTimingView.
      ImageTimingView view = (ImageTimingView) immutableTarget;
      view.loadTimeMs = finishTime - startTime;
      view.invalidateSelf();
    }
  }
}
