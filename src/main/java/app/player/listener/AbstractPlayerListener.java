/*
 * Implements PlayerListener with empty bodies, so a subclass overrides only the events it needs.
 * Five methods are final: onReady, onCurrentSecond, onPlaybackQualityChange, onVideoDuration and
 * onPlaybackRateChange, so a subclass cannot react to those events. The other five remain
 * overridable no-ops.
 */
package app.player.listener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

import dispatch.PlayerHandle;

public abstract class AbstractPlayerListener implements PlayerListener {
    /**
     * Final and empty, so readiness can never be observed through a subclass of this class.
     */
    @Override
    public final void onReady(PlayerHandle youTubePlayer) {}

    @Override
    public void onStateChange(PlayerHandle youTubePlayer, PlayerConstants.PlayerState state) {}

    @Override
    public void onVideoEnd(PlayerHandle youTubePlayer) {}

    @Override
    public final void onCurrentSecond(PlayerHandle youTubePlayer, float second) {}

    @Override
    public final void onPlaybackQualityChange(PlayerHandle youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {}

    @Override
    public void onVideoLoadedFraction(PlayerHandle youTubePlayer, float loadedFraction) {}

    @Override
    public final void onVideoDuration(PlayerHandle youTubePlayer, float duration) {}

    @Override
    public final void onPlaybackRateChange(PlayerHandle youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {}

    @Override
    public void onError(PlayerHandle youTubePlayer, PlayerConstants.PlayerError error) {}

    @Override
    public void onVideoId(PlayerHandle youTubePlayer, String videoId) {}
}
