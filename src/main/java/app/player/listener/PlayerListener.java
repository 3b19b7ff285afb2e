/*
 * Callback contract for player events. Each method receives the PlayerHandle that raised the event
 * plus that event's data: state, quality, rate, error, current second, duration, loaded fraction
 * or video id.
 */
package app.player.listener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

import dispatch.PlayerHandle;

public interface PlayerListener {
    void onReady(PlayerHandle youTubePlayer);

    void onStateChange(PlayerHandle youTubePlayer, PlayerConstants.PlayerState state);

    void onPlaybackQualityChange(PlayerHandle youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality);

    void onPlaybackRateChange(PlayerHandle youTubePlayer, PlayerConstants.PlaybackRate playbackRate);

    void onError(PlayerHandle youTubePlayer, PlayerConstants.PlayerError error);

    void onCurrentSecond(PlayerHandle youTubePlayer, float second);

    void onVideoDuration(PlayerHandle youTubePlayer, float duration);

    void onVideoLoadedFraction(PlayerHandle youTubePlayer, float loadedFraction);

    void onVideoId(PlayerHandle youTubePlayer, String videoId);

    /**
     * Signals that playback of the current video has ended, with only the handle as data.
     */
    void onVideoEnd(PlayerHandle youTubePlayerHandle);

}
