/*
 * Forwards the polygon-click binder call to the adapter's listener. The polygon delegate read from
 * the parcel is wrapped in a PolygonHolder and passed to onPolygonClick. Only code 1 is handled;
 * any other code returns false and writes no reply.
 */
package app.maps.listeners;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzaf;
import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import xu.PolygonClickAdapter;
import zu.PolygonHolder;

public abstract class PolygonClickListenerStub extends zzb
{
    public PolygonClickListenerStub()
    {
        super("com.google.android.gms.maps.internal.IOnPolygonClickListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
        case 1:
            zzag polygonDelegate = zzaf.zzb(data.readStrongBinder());

            zzc.zzc(data);
            // A new holder wraps the delegate on each click.
            PolygonHolder polygon = new PolygonHolder(polygonDelegate);
            ((PolygonClickAdapter) this).listener.onPolygonClick(polygon);
            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
