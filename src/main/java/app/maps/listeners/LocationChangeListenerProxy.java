/*
 * Pairs a supplied IBinder with the location-change listener's interface descriptor by passing
 * both to the zza base constructor.
 */
package app.maps.listeners;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

public final class LocationChangeListenerProxy extends zza {
    public LocationChangeListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IOnLocationChangeListener");
    }
}
