/*
 * Links YouTube player fullscreen events to a FullScreenVideoFragment. Leaving fullscreen exits
 * the player's fullscreen mode, returns the activity to portrait and presses back to close the
 * screen. Entering fullscreen does nothing.
 */
package app.training2;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import kotlin.Unit;

public final class FullscreenPlayerListener implements YouTubePlayerFullScreenListener {
    public final YouTubePlayerView playerView;
    public final FullScreenVideoFragment fragment;

    public FullscreenPlayerListener(YouTubePlayerView playerView, FullScreenVideoFragment fragment) {
        this.playerView = playerView;
        this.fragment = fragment;
    }

    @Override
    public final void onYouTubePlayerExitFullScreen() {
        this.playerView.exitFullScreen();
        Unit unit = Unit.INSTANCE;
        Fragment fragment = this.fragment;
        // getActivity() returns null once the fragment is detached, so each use is checked;
        // orientation 1 is SCREEN_ORIENTATION_PORTRAIT.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(1);
        }
        ComponentActivity activity2 = fragment.getActivity();
        if (activity2 != null) {
            activity2.onBackPressed();
        }
    }

    @Override
    public final void onYouTubePlayerEnterFullScreen() {
    }
}
