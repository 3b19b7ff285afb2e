/*
 * Forwards the info-window-click binder call to the adapter's listener. The marker delegate read
 * from the parcel is wrapped in a MarkerHolder and passed to onInfoWindowClick. Only code 1 is
 * handled; any other code returns false without touching either parcel.
 */
package app.maps.listeners;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzac;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import xu.InfoWindowClickAdapter;
import zu.MarkerHolder;

public abstract class InfoWindowClickListenerStub extends zzb
{
    public InfoWindowClickListenerStub()
    {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
        case 1:
            zzad markerDelegate = zzac.zzb(data.readStrongBinder());

            zzc.zzc(data);
            MarkerHolder marker = new MarkerHolder(markerDelegate);
            ((InfoWindowClickAdapter) this).listener.onInfoWindowClick(marker);
            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
