/*
 * A React Native event that reports a header's height to the JavaScript side under the name
 * topHeaderHeightChange, with headerHeight as a double in the payload.
 */
package app.header.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class HeaderHeightEvent(viewTag: Int, val headerHeight: Double) : Event<HeaderHeightEvent>(viewTag) {

  override fun getEventName(): String = "topHeaderHeightChange"

  /**
   * The height is truncated to an Int and then to a Short, so 56.7 gives 56, and queued events
   * sharing this key can be merged.
   */
  override fun getCoalescingKey(): Short = headerHeight.toInt().toShort()

  override fun dispatch(rctEventEmitter: RCTEventEmitter) {
    val data = Arguments.createMap().apply {
      putDouble("headerHeight", headerHeight)
    }
    rctEventEmitter.receiveEvent(viewTag, eventName, data)
  }
}
