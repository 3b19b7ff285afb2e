/*
 * Player listener whose behaviour depends on type. For type 1, onReady marks the holder ready,
 * clears its pending listeners and detaches this handler from the player. For type 0,
 * onStateChange posts a pause whenever playback starts while the holder disallows play and
 * background playback is off. Other type and callback pairs do nothing.
 */
package app.youtube2;

import ai.dalnelin.androidsdk.NullOnlyCast;

import dispatch.PlayerHandle;
import app.player.listener.AbstractPlayerListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

import java.util.HashSet;
import java.util.Iterator;

public final class PlayerStateHandler extends AbstractPlayerListener {
   public final int type;
   public final PlayerHolder holder;

   public PlayerStateHandler(PlayerHolder holder, int type) {
      this.type = type;
      this.holder = holder;
   }

   @Override
   public final void onReady(PlayerHandle player) {
      switch(this.type) {
      case 1:
         PlayerHolder holder = this.holder;
         // The ready flag is set before the pending set is cleared.
         holder.setYouTubePlayerReady$core_release(true);
         HashSet pending = holder.pendingListeners;
         Iterator iterator = pending.iterator();
         if(iterator.hasNext()) {
            NullOnlyCast.m(iterator.next());
            throw null;
         }

         pending.clear();
         ((YouTubeWebView)player).listeners.remove(this);
         return;
      default:
         return;
      }
   }

   @Override
   public final void onStateChange(PlayerHandle player, PlayerConstants.PlayerState state) {
      switch(this.type) {
      case 0:
         if(state == PlayerConstants.PlayerState.PLAYING) {
            PlayerHolder holder = this.holder;
            // pause when playback is not allowed
            if(!holder.canPlay && !holder.webView.backgroundPlaybackEnabled) {
               YouTubeWebView webView = (YouTubeWebView)player;
               // Posted through the view's handler as a type 0 PlayPauseTask, which calls
               // pauseVideo.
               webView.handler.post(new PlayPauseTask(webView, 0));
            }
         }
         return;
      default:
         return;
      }
   }
}
