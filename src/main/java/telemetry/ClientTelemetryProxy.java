/*
 * Wraps the given IBinder, handing the client telemetry service descriptor to the zaa superclass.
 */
package telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

public final class ClientTelemetryProxy extends zaa {
    public ClientTelemetryProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
