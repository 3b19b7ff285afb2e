/*
 * Does nothing: transition returns false without touching the adapter or its view.
 */
package app.image.transition;

import com.facebook.imagepipeline.cache.j;

public final class NoTransition implements Transition {

  public static final j noopCacheKey = new j();

  public static final NoTransition NO_TRANSITION =
      new NoTransition();

  public NoTransition() {}

  @Override
  public boolean transition(Object current, BankDetailViewModel adapter) {
    return false;
  }

}
