package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.flags.zze;

import app.common.ModeHolder;
import app.common.SerializableHolder;
import app.journal.CallableTask;

import java.io.Serializable;

// Library parts of SessionStore.java, moved here unchanged: the Play services flags' preference cache (google_sdk_flags) and its holders, library internals that no app code calls.
abstract class SessionStoreLibraryParts {

    public static SharedPreferences prefs;
    public static final ModeHolder holderZero = new ModeHolder(0);
    public static final ModeHolder holderOne  = new ModeHolder(1);

    /**
     * Throws ClassCastException when the argument is not Serializable.
     */
    public static SerializableHolder wrapSerializable(Object serializable) {
        return new SerializableHolder((Serializable) serializable, 0);
    }

    public static SharedPreferences getPreferences(Context context) throws Exception {
        // Check and assignment run under one class-wide lock, so concurrent first calls cannot
        // both build prefs.
        synchronized (SharedPreferences.class) {
            if (prefs == null) {
                CallableTask manager = new CallableTask(context, 1);
                prefs = (SharedPreferences) zze.zza(manager);
            }
            return prefs;
        }
    }
}
