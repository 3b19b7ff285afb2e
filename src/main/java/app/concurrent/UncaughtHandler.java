/*
 * Callback for reporting a Throwable, with one shared default instance.
 */
package app.concurrent;

import app.support.DefaultUncaughtHandler;

public interface UncaughtHandler {

    void onError(Throwable e);

    DefaultUncaughtHandler defaultHandler = new DefaultUncaughtHandler(1);

}
