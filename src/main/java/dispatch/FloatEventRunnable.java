/*
 * Carries one float to a YouTube player as a Runnable, and kind chooses what run does with it.
 * Kinds 0, 1 and 2 treat target as a PlayerHolder and pass the value to every PlayerListener of
 * its view as loaded fraction, current second or duration. Any other kind treats target as the
 * view itself and seeks it by running a JavaScript seekTo call.
 */
package dispatch;

import app.player.listener.PlayerListener;
import app.youtube2.YouTubePlayerView;

import java.util.Iterator;

public final class FloatEventRunnable implements Runnable {

    /**
     * Selects the branch in run: 0 is loaded fraction, 1 is current second, 2 is duration, and any
     * other value is a seek.
     */
    public final int kind;
    /**
     * Its type depends on kind: a PlayerHolder for 0 to 2, a YouTubePlayerView otherwise.
     */
    public final Object target;
    public final float value;

    public FloatEventRunnable(Object target, float value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            // The float is concatenated as Java prints it, so 12.5 becomes seekTo(12.5).
            default:
                ((YouTubePlayerView) target).loadUrl("javascript:seekTo(" + value + ")");
                break;
            case 2: {
                // Each listener receives the view's getInstance() together with the value. Kinds 1
                // and 0 repeat this loop with a different callback.
                Iterator iterator = ((YouTubePlayerView) ((PlayerHolder) target).view).getListeners().iterator();
                while (iterator.hasNext()) {
                    ((PlayerListener) iterator.next()).onVideoDuration(((YouTubePlayerView) ((PlayerHolder) target).view).getInstance(), value);
                }
                break;
            }
            case 1: {
                Iterator iterator = ((YouTubePlayerView) ((PlayerHolder) target).view).getListeners().iterator();
                while (iterator.hasNext()) {
                    ((PlayerListener) iterator.next()).onCurrentSecond(((YouTubePlayerView) ((PlayerHolder) target).view).getInstance(), value);
                }
                break;
            }
            case 0: {
                Iterator iterator = ((YouTubePlayerView) ((PlayerHolder) target).view).getListeners().iterator();
                while (iterator.hasNext()) {
                    ((PlayerListener) iterator.next()).onVideoLoadedFraction(((YouTubePlayerView) ((PlayerHolder) target).view).getInstance(), value);
                }
                break;
            }
        }
    }
}
