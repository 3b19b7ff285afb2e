/*
 * Makes equality type-aware: instances match only other GenericTransitionOptions for which
 * superclass equals also agrees.
 */
package com.bumptech.glide;

public final class GenericTransitionOptions extends TransitionOptions {
  @Override
  public final boolean equals(Object obj) {
    return obj instanceof GenericTransitionOptions && super.equals(obj);
  }

  @Override
  public final int hashCode() {
    return super.hashCode();
  }
}
