/*
 * Keeps the object given at construction in a final public field on a subclass of a_2.
 */
package app.animation2;

import com.airbnb.lottie.a_2;
import com.airbnb.lottie.i;

public final class CompositionCallback extends a_2 {
  public final i composition;

  public CompositionCallback(final i composition) {
    this.composition = composition;
  }
}
