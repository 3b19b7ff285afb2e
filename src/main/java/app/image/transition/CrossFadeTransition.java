/*
 * Cross-fades an ImageView from the drawable it currently shows to a newly loaded drawable.
 * transition casts the adapter to a ViewTarget and reads the view's drawable. It stacks the old
 * and new drawables in a two-layer TransitionDrawable, starts the transition and installs the
 * result on the view. The other constructors only set duration and crossFadeEnabled.
 */
package app.image.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import target.ViewTarget;

public final class CrossFadeTransition implements Transition {


  public int duration;
  public boolean crossFadeEnabled;

  public CrossFadeTransition(int duration, boolean crossFadeEnabled) {
    this.duration = duration;
    this.crossFadeEnabled = crossFadeEnabled;
  }

  @Override
  public boolean transition(Object resource, BankDetailViewModel adapter) {
    BankDetailViewModel glideAnimation = (BankDetailViewModel)adapter;
    Drawable previous = ((ImageView)((ViewTarget) glideAnimation).view)
        .getDrawable();

    if (previous == null) {
      // An empty view gets a fully transparent bottom layer, so the new image fades in over
      // nothing.
      previous = new ColorDrawable(0x00000000);
    }
    // startTransition animates from layer 0, the old image, to layer 1, the new one.
    Drawable[] layers = new Drawable[2];
    layers[0] = previous;
    layers[1] = (Drawable) resource;

    TransitionDrawable drawable = new TransitionDrawable(layers);
    // With cross-fade off, the first layer stays fully drawn while the second fades in over it.
    drawable.setCrossFadeEnabled(crossFadeEnabled);
    drawable.startTransition(duration);
    ((ImageView)((ViewTarget) glideAnimation).view)
            .setImageDrawable(drawable);
    return true;
  }


  /**
   * Variant 4 sets nothing, which leaves duration 0 with cross-fade off. Any other variant gives
   * 300 ms with no cross-fade.
   */
  public CrossFadeTransition(int variant) {
    initForVariant(variant);
  }

  public CrossFadeTransition(int value, int variant, int extra) {
    initWithValue(value, variant, extra);
  }

  // Bit 1 of the flags selects a 700 ms instead of a 400 ms default duration, bit 2 enables cross-fading.
  public CrossFadeTransition(int flags, int duration) {
    if (flags == -1) {
      flags = 0;
    }
    crossFadeEnabled = (flags & 2) != 0;
    // For example, flags 3 with duration -1 gives 700 ms with cross-fade, and flags 0 gives 400 ms
    // without it.
    if (duration == -1) {
      if ((flags & 1) != 0) {
        duration = 700;
      } else {
        duration = 400;
      }
    }
    this.duration = duration;
  }

  private void initForVariant(int variant) {
    if (variant != 4) {
      initWithValue(300, 0, 0);
    }
  }

  // Variant 2 reads the value as flags, any other variant as the duration.
  private void initWithValue(int value, int variant, int extra) {
    if (variant != 2) {
      duration = value;
      return;
    }
    if (value == -1) {
      value = 0;
    }
    crossFadeEnabled = (value & 2) != 0;
    // For example, value -1 becomes 0, which gives 400 ms with no cross-fade.
    duration = (value & 1) != 0 ? 700 : 400;
  }
}
