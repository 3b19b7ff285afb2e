package app.soundbox.enquiry

/**
 * Constructor reference that creates a new [EnterImeiFragment].
 */
val FACTORY: () -> EnterImeiFragment = ::EnterImeiFragment
