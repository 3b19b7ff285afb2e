/*
 * Defines an event named "topAnimationLoaded" whose payload is an empty map, so listeners learn
 * only that loading happened.
 */
package app.animation2;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

public final class AnimationLoadedEvent extends Event {

  @Override
  public String getEventName() {
    return "topAnimationLoaded";
  }

  @Override
  public WritableMap getEventData() {
    return Arguments.createMap();
  }
}
