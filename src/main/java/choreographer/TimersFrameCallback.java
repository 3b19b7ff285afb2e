/*
 * Frame callback that fires due JavaScript timers. Each frame it takes the timers at the head of
 * manager.g whose targetTime is before the frame time and collects their ids into one array for
 * JSTimers.callTimers. It then reposts itself on TIMERS_EVENTS to run again next frame. Repeating
 * timers go back into g with a new target, and one-shot timers are removed from h by id.
 */
package choreographer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.modules.core.JSTimers;
import com.facebook.react.modules.core.JavaTimerManager;
import com.facebook.react.modules.core.ReactChoreographer$CallbackType;
import com.facebook.react.modules.core.TimingModule;

public final class TimersFrameCallback extends FrameCallbackBase {
    public WritableArray pendingTimers = null;
    public final JavaTimerManager manager;

    public TimersFrameCallback(JavaTimerManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // Under i && !j it returns without reposting, so the timer loop stops until the callback
        // is posted again.
        if (manager.i.get() && !manager.j.get()) {
            return;
        }

        // Example: 2,000,500,000 ns becomes 2000 ms. A timer targeting 1999 fires, while one
        // targeting 2000 waits because the test is strictly less-than.
        long frameTimeMillis = frameTimeNanos / 1000000L;

        synchronized (manager.e) {
            // The loop stops at the first head timer that is not yet due.
            while (!manager.g.isEmpty() && ((TimerTask2) manager.g.peek()).targetTime < frameTimeMillis) {
                TimerTask2 timer = (TimerTask2) manager.g.poll();
                if (pendingTimers == null) {
                    pendingTimers = Arguments.createArray();
                }
                pendingTimers.pushInt(timer.callbackId);
                if (timer.repeating) {
                    // Rescheduled from the frame time, not the old target. With interval 100 at
                    // frame 2000 the new target is 2100, however late the timer fired.
                    timer.targetTime = ((long) timer.intervalMs) + frameTimeMillis;
                    manager.g.add(timer);
                } else {
                    manager.h.remove(timer.callbackId);
                }
            }
        }
        WritableArray timers = pendingTimers;
        if (timers != null) {
            ReactContext context = ((TimingModule) manager.b.module).getReactApplicationContextIfActiveOrWarn();
            if (context != null) {
                context.getJSModule(JSTimers.class).callTimers(timers);
            }
            // Reset even when the context is null, so in that case the collected ids are not
            // delivered.
            pendingTimers = null;
        }

        // Reposted on every frame that passes the check at the top.
        manager.c.postCallback(ReactChoreographer$CallbackType.TIMERS_EVENTS, this);
    }
}
