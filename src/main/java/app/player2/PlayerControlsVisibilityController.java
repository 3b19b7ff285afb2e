/*
 * Fades a player's control overlay in and out as the player changes state. onStateChange records
 * isPlaying and isStarted. While the video plays, hideRunnable is posted to the view's handler to
 * run after 3 seconds, and other started states cancel it. setControlsAlpha does nothing until a
 * started state has been seen; otherwise it animates the view's alpha over 300 ms and leaves
 * visibility to FadeAnimatorListener.
 */
package app.player2;

import android.os.Handler;
import android.view.View;

import choreographer.TaskRunner;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

import dispatch.PlayerHandle;

import app.player.listener.PlayerListener;

public final class PlayerControlsVisibilityController implements PlayerListener {
    /**
     * This starts true and is set again on every started request for a nonzero alpha.
     */
    public boolean controlsVisible;
    public final View view;
    public boolean isPlaying;
    /**
     * PLAYING, PAUSED and VIDEO_CUED set this, BUFFERING and UNSTARTED clear it, and it gates
     * setControlsAlpha.
     */
    public boolean isStarted;
    public final TaskRunner hideRunnable;

    public PlayerControlsVisibilityController(View view) {
        this.view = view;
        controlsVisible = true;
        hideRunnable = new TaskRunner(this, 21);
    }


    public final void setControlsAlpha(float alpha) {
        // controls only react once playback has been set up
        if (isStarted) {
            // Any partial alpha, for example 0.5, counts as visible.
            controlsVisible = alpha != 0f; 
            // getHandler is null while the view is not attached to a window, and then no timer is
            // posted or cancelled.
            Handler hdl = this.view.getHandler();
            // Showing the controls while paused, or hiding them at any time, removes the pending
            // timer instead, so a stale timer cannot fire later.
            if (alpha == 1f && isPlaying) {
                // if no action happens for 3s, hide the controls
                if (hdl != null) {
                  hdl.postDelayed(hideRunnable, 3000);
                }
            }
            else {
                // immediately invalidate previous delayed action
                if (hdl != null) {
                    hdl.removeCallbacks(hideRunnable);
                };
            }
            
            // animate the controls to the target alpha
              this.view.animate()
              .alpha(alpha)
              .setDuration(300)
              .setListener(new FadeAnimatorListener(this, alpha))
              .start();
            
        }
    }

    


    @Override
    public final void onReady(PlayerHandle playerHandle) {
        // NOP
    }

    @Override
    public final void onVideoEnd(PlayerHandle playerHandle) {
        // NOP
    }

    @Override
    public final void onCurrentSecond(PlayerHandle playerHandle, float v) {
        // NOP
    }

    @Override
    public final void onVideoDuration(PlayerHandle playerHandle, float v) {
        // NOP
    }

    @Override
    public final void onVideoId(PlayerHandle playerHandle, String s) {

        // NOP
    }

    @Override
    public final void onPlaybackQualityChange(
        PlayerHandle playerHandle, PlayerConstants.PlaybackQuality playerConstants$PlaybackQuality
    ) {
        // NOP
    }


    @Override
    public final void onStateChange(
        PlayerHandle playerHandle, PlayerConstants.PlayerState playerConstants$PlayerState
    ) {
       // track whether the video is currently playing
       switch (playerConstants$PlayerState) {
            case ENDED: {
                this.isPlaying = false;
                break;
            }
            case PAUSED: {
                this.isPlaying = false;
                break;
            }
            case PLAYING: {
                this.isPlaying = true;
                break;
            }
            default:
                break;
       }
      
      // update the controls for the new state
      switch (playerConstants$PlayerState) {
        case PLAYING:
        case PAUSED:
        case VIDEO_CUED:
           isStarted = true; 
           
          // These started states only manage the timer and do not animate the alpha themselves.
          if (playerConstants$PlayerState == PlayerConstants.PlayerState.PLAYING) {
             // if no action happens for 3s, hide the controls
             Handler hdl = this.view.getHandler();
             if (hdl != null) {
              hdl.postDelayed(hideRunnable, 3000);
             }
          }
          else {
            // immediately invalidate previous delayed action
            Handler hdl = this.view.getHandler();
            if (hdl != null) {
                hdl.removeCallbacks(hideRunnable);
            };
          }
          
          break;

       case BUFFERING:
       case UNSTARTED:
           // setControlsAlpha runs before isStarted is cleared. So buffering after playback fades
           // the controls in, while UNSTARTED before any start does nothing.
           setControlsAlpha(1f);
           isStarted = false;
           break;

        case UNKNOWN:
          // UNKNOWN leaves isStarted as it was, so the controls appear only if playback had
          // started.
          setControlsAlpha(1f);
          break;

       case ENDED: {
         // isPlaying is already false from the first switch, so this call cancels any pending
         // timer and fades the controls in.
         setControlsAlpha(1f);
         break;
       }

       default:
              break;
      }

    }

    @Override
    public final void onError(PlayerHandle playerHandle, PlayerConstants.PlayerError playerError) {
    }

    @Override
    public final void onVideoLoadedFraction(PlayerHandle playerHandle, float v) {
        // NOP
    }

    @Override
    public final void onPlaybackRateChange(
        PlayerHandle playerHandle, PlayerConstants.PlaybackRate playerConstants$PlaybackRate
    ) {

    }
}
