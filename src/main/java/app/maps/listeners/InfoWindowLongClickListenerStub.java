/*
 * Handles the info-window long-click binder call. It rebuilds the marker from the incoming binder,
 * wraps it in a MarkerHolder and looks it up in the listener's markerFeatureMap. Code 1 is the
 * only code handled; any other code returns false.
 */
package app.maps.listeners;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzac;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import java.util.Map;

import ay.MarkerFeature;
import xu.InfoWindowLongClickAdapter;
import zu.MarkerHolder;

public abstract class InfoWindowLongClickListenerStub extends zzb
{
    public InfoWindowLongClickListenerStub()
    {
        super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener");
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
            // the looked-up feature is not used any further
            MarkerFeature feature = (MarkerFeature) ((Map) ((InfoWindowLongClickAdapter) this).listener.markerFeatureMap).get(marker);
            // The reply holds only the no-exception marker. This callback writes no return value,
            // unlike the marker-click stub.
            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
