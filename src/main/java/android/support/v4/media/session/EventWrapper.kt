package android.support.v4.media.session

/**
 * One response tagged with the kind its poster gave (TaskResponseListener: 6 for the back-flow
 * logout, 7 for the transaction use cases), posted on the event bus.
 */
class EventWrapper(@JvmField val value: Any?, @JvmField val kind: Int)
