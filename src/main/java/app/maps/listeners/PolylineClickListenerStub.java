/*
 * Forwards the polyline-click binder call to the adapter's listener. The polyline delegate read
 * from the parcel is wrapped in a PolylineHolder and passed to onPolylineClick. Only code 1 is
 * handled; any other code returns false and writes no reply.
 */
package app.maps.listeners;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import xu.PolylineClickAdapter;
import zu.PolylineHolder;

public abstract class PolylineClickListenerStub extends zzb
{
    public PolylineClickListenerStub()
    {
        super("com.google.android.gms.maps.internal.IOnPolylineClickListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
        case 1:
            zzaj polylineDelegate = zzai.zzb(data.readStrongBinder());

            zzc.zzc(data);
            // A new holder wraps the delegate on each click.
            PolylineHolder polyline = new PolylineHolder(polylineDelegate);
            ((PolylineClickAdapter) this).listener.onPolylineClick(polyline);

            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
