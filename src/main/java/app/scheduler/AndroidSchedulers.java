/*
 * Holds one shared scheduler that runs work on the main looper.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

public abstract class AndroidSchedulers {

    public static final HandlerScheduler MAIN_THREAD =
            new HandlerScheduler(new Handler(Looper.getMainLooper()));
}
