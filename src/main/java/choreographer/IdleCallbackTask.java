/*
 * Runnable that runs JavaScript idle callbacks on the JS queue thread, once per frame. It passes
 * the frame start time as wall-clock milliseconds. It returns early if a newer frame cancelled it
 * or if less than 1 ms of the 16.67 ms budget remains. JSTimers is called only when flag p, read
 * under manager.f, is true and the React context is active.
 */
package choreographer;

import android.os.SystemClock;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.JSTimers;
import com.facebook.react.modules.core.JavaTimerManager;
import com.facebook.react.modules.core.TimingModule;

import timing.TimerExecutor;

  public final class IdleCallbackTask implements Runnable {
    public final long frameTimeNanos;
    public final JavaTimerManager manager;
    /**
     * Volatile because ChoreographerCallback sets it on the frame thread while run reads it on the
     * JS queue thread.
     */
    public volatile boolean cancelled;

    /**
     * usec receives the frame time in nanoseconds from ChoreographerCallback.doFrame.
     */
    public IdleCallbackTask(final JavaTimerManager manager, long usec) {
      this.manager = manager;
      cancelled = false;
      frameTimeNanos = usec;
    }

    @Override
    public final void run() {
      if (cancelled) {
        return;
      }
      long frameTimeMillis = frameTimeNanos / 1000000L;
      // Shift the wall clock back by the time elapsed since the frame started.
      long finishTimeMillis = SystemClock.uptimeMillis();
      // Example: a frame at 1,000,000,000 ns is 1000 ms. With uptime 1005, diff is 5. With wall
      // clock 50,000, jsTime is 49,995, and since 16.67 - 5 >= 1 the task proceeds. With a diff of
      // 16 it returns.
      long diffTimeMillis = (finishTimeMillis - frameTimeMillis);
      long javaTime = System.currentTimeMillis();
      long jsTime = javaTime - diffTimeMillis;
      float timeToNextFrameMillis = 16.666666F;
      if (timeToNextFrameMillis - diffTimeMillis < 1.0F) {
        // less than 1ms of the frame remains
        return;
      }

      JavaTimerManager timerManager;
      boolean isAppInForeground;
      synchronized (manager.f) {
        timerManager = manager;
        isAppInForeground = timerManager.p;
      }
      if (isAppInForeground) {
        TimerExecutor executor = timerManager.b;
        ReactContext context = ((TimingModule) executor.module).getReactApplicationContextIfActiveOrWarn();
        if (context != null) {
          context.getJSModule(JSTimers.class).callIdleCallbacks((double) jsTime);
        }
      }
      // Reached only once the time check passes. The early returns leave m pointing at this task
      // until the next frame replaces it.
      manager.m = null;
    }
  }
