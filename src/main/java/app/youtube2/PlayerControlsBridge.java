/*
 * Forwards the control listener's events to the player view's b member: onEnter calls d on it, and
 * onExit calls b.
 */
package app.youtube2;

import app.player.listener.PlayerControlListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class PlayerControlsBridge implements PlayerControlListener {
   public final YouTubePlayerView playerView;

   public PlayerControlsBridge(YouTubePlayerView playerView) {
      this.playerView = playerView;
   }

   @Override
   public final void onEnter() {
      this.playerView.b.d();
   }

   @Override
   public final void onExit() {
      this.playerView.b.b();
   }
}
