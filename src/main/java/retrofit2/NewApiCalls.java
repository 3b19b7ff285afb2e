package retrofit2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Receiver registration on API 33 and above, where the exported flag is required, and the
 * debit-card order date format.
 */
public final class NewApiCalls {

    private NewApiCalls() {
    }

    /** Registers receiver for broadcasts that other apps (the download manager) send. */
    public static void w(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    /** Registers receiver for broadcasts sent from within the app. */
    public static void x(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /** The date and time format of the debit-card order screens ("dd-MM-yyyy HH:mm:ss"). */
    public static DateTimeFormatter C() {
        return DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
    }
}
