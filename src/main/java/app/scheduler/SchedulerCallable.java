/*
 * Maps an integer flag to a scheduler: 0 gives the main-thread scheduler, 2 computation, 3 io, 4
 * single, and any other value trampoline.
 */
package app.scheduler;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

public final class SchedulerCallable implements Callable {
    public final int flag;

    public SchedulerCallable(int flag) {
        this.flag = flag;
    }

    /**
     * Flags 1 and 5, for example, both fall through to the default trampoline scheduler here.
     */
    public final Scheduler resolve() {

        switch (flag) {
            case 0:
                return AndroidSchedulers.MAIN_THREAD;

            case 2:
                return io.reactivex.schedulers.Schedulers.computation();

            case 3:
                return io.reactivex.schedulers.Schedulers.io();

            case 4:
                return io.reactivex.schedulers.Schedulers.single();

            default:
                return io.reactivex.schedulers.Schedulers.trampoline();
        }
    }

    @Override
    public final Object call() {

        switch (flag) {
            case 0: {
                return resolve();
            }
            // Flag 1 returns null from call, though resolve would give trampoline for it.
            case 1:
                return null;

            case 2: {
                return resolve();
            }

            case 3: {
                return resolve();
            }

            case 4: {
                return resolve();
            }

            default: {
                return resolve();
            }
        }
    }
}
