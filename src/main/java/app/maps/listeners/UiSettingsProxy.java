/*
 * Pairs a supplied IBinder with the UI-settings delegate's interface descriptor by passing both to
 * the zza base constructor.
 */
package app.maps.listeners;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

public final class UiSettingsProxy extends zza { public UiSettingsProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }
}
