/*
 * Wraps a single LottieComposition in a final field so it can be passed on as one value.
 */
package app.animation2;

import com.airbnb.lottie.LottieComposition;

public final class AnimationHolder {
  public final LottieComposition composition;

  public AnimationHolder(LottieComposition composition) {
    this.composition = composition;
  }
}
