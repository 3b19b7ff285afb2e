/*
 * Keeps the latest video id, playing flag, error and loaded fraction reported by the player in
 * public fields, overwriting each from its own callback.
 */
package app.youtube;

import app.player.listener.AbstractPlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

import dispatch.PlayerHandle;

/**
 * A {@link AbstractPlayerListener} that tracks the current state of the player.
 */
public final class YouTubePlayerTracker extends AbstractPlayerListener {
    public boolean initialized;
    public boolean playing;
    public PlayerConstants.PlayerError error;
    public String videoId;
    public float playbackRate;

    @Override
    public void onVideoId(PlayerHandle youTubePlayer, String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void onStateChange(PlayerHandle youTubePlayer, PlayerConstants.PlayerState state) {
        switch (state) {
            // Within this listener, only PLAYING sets the flag and only ENDED or PAUSED clears it;
            // buffering and other states leave it as it was.
            case PLAYING:
                this.playing = true;
                break;
            case ENDED:
            case PAUSED:
                this.playing = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(PlayerHandle youTubePlayer, PlayerConstants.PlayerError error) {
        // Errors other than HTML_5_PLAYER are dropped, so error keeps whatever it held before.
        if (error == PlayerConstants.PlayerError.HTML_5_PLAYER)
            this.error = error;
    }

    @Override
    public void onVideoLoadedFraction(PlayerHandle youTubePlayer, float loadedFraction) {
        // The loaded fraction is stored in playbackRate as reported, not as a playback speed.
        this.playbackRate = loadedFraction;
    }
}
