/*
 * Runs one of three frame tasks chosen by kind, and each task casts owner to the type it expects.
 * Kind 0 offers idle callbacks for a JavaTimerManager, kind 1 drains the ReactChoreographer
 * queues, and any other value re-measures a RelayoutView. The two typed constructors pair each
 * owner with its kind. With the generic constructor the caller must pair them, and a mismatch
 * fails with ClassCastException in doFrame.
 */
package choreographer;

import android.view.View;

import com.facebook.react.modules.core.JavaTimerManager;
import com.facebook.react.modules.core.ReactChoreographer$CallbackType;

import java.util.ArrayDeque;

import app.billpay.AppLogger;
import relayout.RelayoutView;

  /** Frame callback whose work depends on the kind of its owner. */
  public final class ChoreographerCallback extends FrameCallbackBase {
    public int kind;
    public final Object owner;

    public ChoreographerCallback(JavaTimerManager manager) {
      this(manager, 0);
    }

    public ChoreographerCallback(Object owner, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
    }

    public ChoreographerCallback(ReactChoreographer choreographer) {
      this(choreographer, 1);
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
      switch (kind) {
        case 0: {
          JavaTimerManager manager = (JavaTimerManager) this.owner;
          // Idle work is posted only when i is false or j is true. Otherwise the callback is not
          // reposted, so the idle loop stops until something posts it again.
          if (!manager.i.get() || manager.j.get()) {
            IdleCallbackTask callback = manager.m;
            // Marks the previous idle task as cancelled, so if it is still queued on the JS thread
            // it returns at once instead of running for a stale frame.
            if (callback != null) {
              callback.cancelled = true;
            }
            IdleCallbackTask task = manager.m = new IdleCallbackTask(manager, frameTimeNanos);
            manager.a.runOnJSQueueThread(task);
            // Reposts itself so that idle work is offered again on the next frame.
            manager.c.postCallback(ReactChoreographer$CallbackType.IDLE_EVENT, this);
          }
          return;
        }
        case 1: {
          ReactChoreographer choreographer = (ReactChoreographer) this.owner;
          // Holding lock keeps postCallback and removeCallback on other threads from changing the
          // queues or pendingCount during the drain.
          synchronized (choreographer.lock) {
            // Cleared before draining, so a callback that reposts during this frame finds no frame
            // scheduled and requests the next one.
            choreographer.frameScheduled = false;
            for (int i = 0; i < choreographer.callbackQueues.length; i++) {
              ArrayDeque deque = choreographer.callbackQueues[i];
              // Size is captured before polling, so callbacks added during the drain wait for the
              // next frame. For example, with size 2 where one callback reposts itself, one entry
              // remains queued.
              int size = deque.size();
              for (int j = 0; j < size; j++) {
                FrameCallbackBase callback = (FrameCallbackBase) deque.pollFirst();
                if (callback != null) {
                  callback.doFrame(frameTimeNanos);
                  choreographer.pendingCount--;
                } else {
                  AppLogger.logErrorTag("ReactNative", "Tried to execute non-existent frame callback");
                }
              }
            }
            // Cancels the outstanding frame request if no callbacks are left pending.
            choreographer.unscheduleFrameIfIdle();
            return;
          }
        }
        default: {
          RelayoutView view = (RelayoutView) this.owner;
          // Cleared before relayout so that a layout request made during measure or layout can
          // schedule again.
          view.layoutPending = false;
          // 1073741824 is MeasureSpec.EXACTLY, so the view is measured at exactly its current
          // width and height and then laid out at its current bounds.
          view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), 1073741824),
                  View.MeasureSpec.makeMeasureSpec(view.getHeight(), 1073741824));
          view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
          return;
        }
      }
    }
  }
