package app.video

/** What the training video screen is told to do next (see VideoConfig). */
abstract class VideoEvent
