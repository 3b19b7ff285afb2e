/*
 * Forwards the marker-click binder call to the adapter's listener and returns the listener's
 * answer. The marker delegate is wrapped in a MarkerHolder and passed to onMarkerClick, and the
 * boolean result is written back into the reply.
 */
package app.maps.listeners;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzac;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import xu.MarkerClickAdapter;
import zu.MarkerHolder;

public abstract class MarkerClickListenerStub extends zzb
{
    public MarkerClickListenerStub()
    {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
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
            MarkerClickAdapter adapter = ((MarkerClickAdapter) this);
            boolean handled = adapter.listener.onMarkerClick(marker);
            reply.writeNoException();
            // writeNoException must come before the result, since the reader checks the exception
            // header before reading the int. true is sent as 1 and false as 0.
            reply.writeInt(handled ? 1 : 0);

            break;
        default:
            return false;
        }

        return true;
    }
}
