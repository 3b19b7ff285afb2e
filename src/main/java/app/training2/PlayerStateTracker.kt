/*
 * Keeps process-wide playback state as a YouTube player listener: whether a player is playing, and
 * the last second it reported. Because it is a single object, every player it is registered on
 * writes into the same two fields, and the latest report wins. VideoPlayerListener reads both
 * fields when full screen is entered or left.
 */
package app.training2

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

object PlayerStateTracker : YouTubePlayerListener {
    /**
     * Holds the latest playback position from onCurrentSecond, in seconds, and is read as a start
     * time elsewhere.
     */
    var playbackRate: Float = 0f
    /**
     * Changes only on PLAYING and PAUSED; buffering, ended and any other state leave the last
     * value in place.
     */
    var isPlaying: Boolean = false
    /**
     * The ready, quality, rate, error, duration, loaded-fraction, id and API callbacks are
     * required by the interface and do nothing here.
     */
    override fun onReady(youTubePlayer: YouTubePlayer) {
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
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
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlaybackQuality
    ) {
    }

    override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlaybackRate) {
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        // Overwritten on every report; for example, it holds 12.5f once the player reports 12.5
        // seconds.
        playbackRate = second
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
    }

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
    }

    override fun onApiChange(youTubePlayer: YouTubePlayer) {
    }

}
