/*
 * Receives a status and pending intent through zzb and hands both, with the stored
 * TaskCompletionSource, to a helper that has what it needs to complete the waiting Task.
 */
package app.fido;

import android.app.PendingIntent;

import com.bumptech.glide.d_2;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.fido.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentResultCallback
        extends zzq {
    public final TaskCompletionSource taskSource;

    public IntentResultCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, PendingIntent pendingIntent) {
        d_2.J(status, pendingIntent, this.taskSource);
    }
}
