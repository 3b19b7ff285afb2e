/*
 * Runs one of three jobs on an untyped target, picked by kind. Kind 0 trims and may rebuild a
 * Journal, kind 1 opens a SharedPreferences file, and any other kind replays an Observable.
 */
package app.journal;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public final class CallableTask implements Callable {
    public final Object target;
    public final int kind;

    public CallableTask(Object context, int id) {
        this.target = context;
        this.kind = id;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0:
                // Locking on the journal itself keeps this maintenance from interleaving with
                // other code that synchronizes on it. A null writer means nothing is done.
                synchronized (target) {
                    if (((Journal) target).journalWriter != null) {
                        ((Journal) target).trimJournal();
                        if (((Journal) target).rebuildRequired()) {
                            ((Journal) target).rebuildJournal();
                            ((Journal) target).redundantOpCount = 0;
                        }
                    }
                }
                return null;
            case 1:
                return ((Context) target)
                        .getSharedPreferences("google_sdk_flags", 0);
            default:
                return ((Observable) target).replay();
        }
    }
}
