package events

/** The e-sign screen's completion event that the profile update screen subscribes to. */
class EsignCompleteEvent
