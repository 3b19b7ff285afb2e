/*
 * Builds the event sent when an animation on the view with the given tag finishes, with a single
 * flag that says whether it was cancelled.
 */
package app.animation2;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

public final class AnimationFinishEvent extends Event {
  public final boolean isCancelled;

  public AnimationFinishEvent(final int viewTag, final int movementType, final boolean isCancelled) {
    super(viewTag);
    this.isCancelled = isCancelled;
  }

  @Override
  public String getEventName() {
    return "topAnimationFinish";
  }

  @Override
  public short getCoalescingKey() {
    // A constant key of 0 gives every finish event the same coalescing key.
    return 0;
  }

  @Override
  public WritableMap getEventData() {
    final WritableMap data = Arguments.createMap();
    data.putBoolean("isCancelled", isCancelled);
    return data;
  }
}
