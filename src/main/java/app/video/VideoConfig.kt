/*
 * Carries a video's start time, id and autoplay flag as a VideoEvent.
 */
package app.video

class VideoConfig(val startTime: Float, val videoId: String, val autoPlay: Boolean) :
    VideoEvent()
