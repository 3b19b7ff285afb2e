/*
 * One-shot ready listener that queues the given video from second 0. The video is loaded for
 * playback when autoPlay is set and getCanPlay on the view's a field returns true; otherwise it is
 * only cued. A null video id queues nothing. In every case the handler removes itself from the
 * player's listeners.
 */
package app.youtube2;

import dispatch.PlayerHandle;
import app.player.listener.AbstractPlayerListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class VideoReadyHandler extends AbstractPlayerListener {
   public final YouTubePlayerView playerView;
   public final String videoId;
   public final boolean autoPlay;

   public VideoReadyHandler(YouTubePlayerView playerView, String videoId, boolean autoPlay) {
      this.playerView = playerView;
      this.videoId = videoId;
      this.autoPlay = autoPlay;
   }

   @Override
   public final void onReady(PlayerHandle player) {
      String videoId = this.videoId;
      if(videoId != null) {
         YouTubePlayerView playerView = this.playerView;
         boolean shouldLoad;
         // Both conditions must hold; for example, autoPlay true with can-play false still only
         // cues the video.
         if(playerView.a.getCanPlay$core_release() && this.autoPlay) {
            shouldLoad = true;
         } else {
            shouldLoad = false;
         }

         if(shouldLoad) {
            ((YouTubeWebView)player).handler.post(new VideoCueTask((YouTubeWebView)player, videoId, 0.0F, 1));
         } else {
            ((YouTubeWebView)player).handler.post(new VideoCueTask((YouTubeWebView)player, videoId, 0.0F, 0));
         }
      }

      ((YouTubeWebView)player).listeners.remove(this);
   }
}
