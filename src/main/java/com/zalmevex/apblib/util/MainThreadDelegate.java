/*
 * Wraps another AppEventBus and forwards c, d and f to it. c moves onto the main thread as its
 * comment below describes, while d and f stay on the caller's thread. MainThreadHolder shares a
 * single instance built with mode 0.
 */
package com.zalmevex.apblib.util;

import android.os.Handler;
import android.os.Looper;


public final class MainThreadDelegate extends android.support.v4.media.AppEventBus {

    public final android.support.v4.media.AppEventBus delegate;
    /**
     * Bound to the main looper when the object is built, so posts from any thread run there.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final int mode;

    public MainThreadDelegate(final android.support.v4.media.AppEventBus delegate, final int mode) {
        super(2);
        this.mode = mode;
        this.delegate = delegate;
    }

    /**
     * On the main thread the call goes straight to the delegate. From any other thread it is
     * posted to the main handler, so it runs later and not before c returns. Both modes post the
     * same call.
     */
    @Override
    public final void c(final Object t) {
        final Handler mainHandler = this.mainHandler;
        final int mode = this.mode;
        final android.support.v4.media.AppEventBus delegate = this.delegate;

        switch (mode) {
            case 0:
                // Comparing loopers tells whether the calling thread is the main thread; a thread
                // without a looper gets null and takes the post path.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    delegate.c(t);
                } else {
                    mainHandler.post(() -> delegate.c(t));
                }

                break;
            default:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    delegate.c(t);
                } else {
                    mainHandler.post(() -> delegate.c(t));
                }

                break;
        }
    }

    @Override
    public final void d(final Object t) {
        final int mode = this.mode;
        final android.support.v4.media.AppEventBus delegate = this.delegate;

        switch (mode) {
            case 0: {
                // No thread switch happens here: the delegate runs on whatever thread called d.
                delegate.d(t);
                break;
            }
            default: {
                delegate.d(t);
                break;
            }
        }
    }

    @Override
    public final void f(final Object t) {
        final int mode = this.mode;
        final android.support.v4.media.AppEventBus delegate = this.delegate;

        switch (mode) {
            case 0: {
                // f also forwards on the calling thread.
                delegate.f(t);
                break;
            }
            default: {
                delegate.f(t);
                break;
            }
        }
    }

}
