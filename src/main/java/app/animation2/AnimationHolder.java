package app.animation2;

import com.airbnb.lottie.i;

/**
 * Keeps the given composition in a final field set once at construction.
 */
public final class AnimationHolder {
  public final i composition;

  public AnimationHolder(i composition) {
    this.composition = composition;
  }
}
