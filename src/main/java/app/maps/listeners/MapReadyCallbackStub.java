/*
 * Handles the map-ready binder call. It turns the incoming binder into a GoogleMapDelegateProxy,
 * wraps that in a MapReadyCallbackHolder and passes it to the s method of the MapView stored as
 * the adapter's callback. Only code 1 is handled.
 */
package app.maps.listeners;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import com.rnmaps.maps.MapView;
import xu.MapReadyAdapter;
import xu.MapReadyCallbackHolder;

public abstract class MapReadyCallbackStub extends zzb
{
    public MapReadyCallbackStub()
    {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
        case 1:
            GoogleMapDelegateProxy delegate = null;
            IBinder binder = data.readStrongBinder();

            // A null binder yields a null delegate, which is still wrapped and passed on.
            if (binder == null) {
                delegate = null;
            }
            else {
                // If the binder lives in this process and already exposes a
                // GoogleMapDelegateProxy, that object is used directly; otherwise a new proxy
                // wraps the binder.
                IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");

                if ((iface instanceof GoogleMapDelegateProxy)) delegate = (GoogleMapDelegateProxy) iface;
                else {
                    delegate = new GoogleMapDelegateProxy(binder);
                }
            }

            zzc.zzc(data);
            // Every kind value, 0 or any other, ends in the same call to s.
            switch (((MapReadyAdapter) this).kind) {
            case 0:
                ((MapView) ((MapReadyAdapter) this).callback).s(new MapReadyCallbackHolder(delegate));
                break;
            default:
                ((MapView) ((MapReadyAdapter) this).callback).s(new MapReadyCallbackHolder(delegate));
                break;
            }
            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
