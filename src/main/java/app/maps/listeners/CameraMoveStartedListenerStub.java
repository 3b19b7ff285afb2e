/*
 * Records the integer sent with the binder call that announces a camera move start, storing it in
 * the R field of the MapView reached through the adapter's listener. Only code 1 is handled; any
 * other code returns false.
 */
package app.maps.listeners;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import com.rnmaps.maps.MapView;
import xu.CameraMoveStartedAdapter;

public abstract class CameraMoveStartedListenerStub extends zzb {
    public CameraMoveStartedListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
        case 1:
            // Parcel values must be read in the order they were written, so the integer is read
            // first.
            int i = data.readInt();

            zzc.zzc(data);

            MapView mapView = (MapView) ((CameraMoveStartedAdapter) this).listener.b;

            mapView.R = i;
            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
