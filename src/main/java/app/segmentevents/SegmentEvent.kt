package app.segmentevents

import segmentation.SegmentResponse

/** Posted on the event bus with the segments reply when the listener is not on its success path. */
class SegmentEvent(@JvmField val response: SegmentResponse)
