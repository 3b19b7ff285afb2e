/*
 * Returns no transition for memory-cache hits and a cross-fade for images from any other source.
 * The cross-fade object is created on first need and reused by every later build.
 */
package app.image.transition;

import com.bumptech.glide.load.DataSource;

public final class CrossFadeTransitionFactory implements TransitionFactory {
    public final int duration;
    public CrossFadeTransition cachedTransition;
    public final boolean crossFadeEnabled;

    public CrossFadeTransitionFactory(int duration, boolean crossFadeEnabled) {
    this.duration = duration;
    this.crossFadeEnabled = crossFadeEnabled;
  }

  @Override
  public Transition build(DataSource dataSource) {
    Transition result;
    if (dataSource == DataSource.MEMORY_CACHE) {
      result = NoTransition.NO_TRANSITION;
    } else {
      if (cachedTransition == null) {
        cachedTransition = new CrossFadeTransition(duration, crossFadeEnabled);
      }
      result = cachedTransition;
    }
    return result;
  }
}
