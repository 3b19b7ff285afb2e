package app.dispatch;

import animation.AnimationInfo;
import animationstate.ActiveState;
import callbacks.CallbackQueue;
import delivery.PendingItem;
import drawables.LoadingDrawable;
import drawables.ScheduledDrawable;
import executors.SerialExecutor;
import choreographer.FrameCallbackBase;
import requests.RequestLock;

// Library parts of TaskRunnable.java, moved here unchanged: they call library internals that the libraries on the class path hold.
final class TaskRunnableLibraryParts {
    void run(int kind, Object target) {
        switch (kind) {
            case 19: {
                synchronized (((RequestLock) target)) {
                }
            }
            break;
            case 22: {
                ((com.bumptech.glide.n_2) target).c.e(((com.bumptech.glide.n_2) target));
            }
            break;
            case 23: {
                // Drain the reference queue until the thread is interrupted
                while (true) {
                    try {
                        ((com.bumptech.glide.load.engine.c_2) target).b((com.bumptech.glide.load.engine.b_2) ((com.bumptech.glide.load.engine.c_2) target).c.remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 24: {
                try {
                    // Runs one task. The finally block releases the active slot and drains again
                    // even when the task throws, so one failing task does not stall the queue, and
                    // the exception still propagates.
                    final Runnable task = (Runnable) ((SerialExecutor) target).tasks.poll();
                    if (task != null) {
                        task.run();
                    } else {
                        int debugCode = SerialExecutor.debugCode;
                        String name = ((SerialExecutor) target).name;
                    }
                } finally {
                    ((SerialExecutor) target).activeCount.decrementAndGet();
                    if (!((SerialExecutor) target).tasks.isEmpty()) {
                        ((SerialExecutor) target).drain();
                    } else {
                        int debugCode = SerialExecutor.debugCode;
                    }
                }
            }
            break;
            case 25: {
                // Only the swap happens under the lock and the items are dispatched outside it, so
                // a dispatch may take the lock itself. Items added to pending during dispatch wait
                // for the next run.
                final CallbackQueue queue = (CallbackQueue) target;
                ArrayList swapped;
                // Swap the active and pending lists under the lock
                synchronized (queue.lock) {
                    swapped = queue.active;
                    queue.active = queue.pending;
                    queue.pending = swapped;
                }
                int size = queue.active.size();
                for (int i = 0; i < size; i++) {
                    ((PendingItem) ((CallbackQueue) target).active.get(i)).dispatch();
                }
                ((CallbackQueue) target).active.clear();
            }
            break;
            case 26: {
                // Runs under the AnimationInfo monitor. After more than 2000 ms since lastTime, a
                // stopping state gets its stop callback and any other state is cleared. Sooner
                // than that, finish() runs instead. A non-null state must be an ActiveState.
                synchronized (((AnimationInfo) target)) {
                    ((AnimationInfo) target).active = false;
                    if (((AnimationInfo) target).clock.now() - ((AnimationInfo) target).lastTime > 2000L) {
                        if (((AnimationInfo) target).state != null) {
                            ActiveState activeState = ((ActiveState) ((AnimationInfo) target).state);
                            if (activeState.stopping) {
                                if (activeState.stopCallback != null) {
                                    activeState.stopCallback.onStop();
                                }
                            } else {
                                activeState.clear();
                            }
                        }
                    } else {
                        ((AnimationInfo) target).finish();
                    }
                }
            }
            break;
            case 27: {
                ((ScheduledDrawable) target).unscheduleSelf(((ScheduledDrawable) target).tick);
                ((ScheduledDrawable) target).invalidateSelf();
            }
            break;
            // Removes this runnable, so it only cancels a callback if this same instance was the
            // one scheduled.
            case 28: {
                ((LoadingDrawable) target).unscheduleSelf(this);
                ((LoadingDrawable) target).invalidateSelf();
            }
            break;
            // Any kind not listed, including negative ones, treats target as a frame callback and
            // runs doFrame with the current time.
            default: {
                ((FrameCallbackBase) target).doFrame(System.nanoTime());
            }
        }
    }
}
