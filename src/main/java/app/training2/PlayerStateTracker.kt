package app.training2

import app.player.listener.PlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import dispatch.PlayerHandle

/**
 * A single shared object, so every player writes the same fields and the latest event from any of
 * them wins.
 */
object PlayerStateTracker : PlayerListener {
    /**
     * Holds the latest loaded fraction from onVideoLoadedFraction and is read as a start time
     * elsewhere.
     */
    var playbackRate: Float = 0f
    var isPlaying: Boolean = false
    override fun onReady(youTubePlayer: PlayerHandle) {
    }

    override fun onStateChange(youTubePlayer: PlayerHandle, state: PlayerState) {
        // Only PLAYING and PAUSED change isPlaying. Ending, buffering and other states leave it as
        // it was.
        when (state) {
            PlayerState.PLAYING -> {
                isPlaying = true
            }

            PlayerState.PAUSED -> {
                isPlaying = false
            }

            else -> {}
        }
    }

    override fun onPlaybackQualityChange(
        youTubePlayer: PlayerHandle,
        playbackQuality: PlaybackQuality
    ) {
    }

    override fun onPlaybackRateChange(youTubePlayer: PlayerHandle, playbackRate: PlaybackRate) {
    }

    override fun onError(youTubePlayer: PlayerHandle, error: PlayerError) {
    }

    override fun onCurrentSecond(youTubePlayer: PlayerHandle, second: Float) {
    }

    override fun onVideoDuration(youTubePlayer: PlayerHandle, duration: Float) {
    }

    override fun onVideoLoadedFraction(youTubePlayer: PlayerHandle, loadedFraction: Float) {
        playbackRate = loadedFraction
    }

    override fun onVideoId(youTubePlayer: PlayerHandle, videoId: String) {
    }

    override fun onVideoEnd(youTubePlayer: PlayerHandle) {
    }

}
