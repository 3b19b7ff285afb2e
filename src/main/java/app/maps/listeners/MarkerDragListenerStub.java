/*
 * Dispatches the three marker-drag binder calls to the adapter's listener: code 1 goes to
 * onMarkerDragStart, code 2 to onMarkerDrag and code 3 to onMarkerDragEnd. Each case reads the
 * marker delegate from the parcel, wraps it in a new MarkerHolder, calls the listener and writes
 * only the no-exception marker. Any other code returns false.
 */
package app.maps.listeners;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzac;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import xu.MarkerDragAdapter;
import zu.MarkerHolder;

public abstract class MarkerDragListenerStub extends zzb
{
    public MarkerDragListenerStub()
    {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
        case 1:
            zzad startDelegate = zzac.zzb(data.readStrongBinder());

            zzc.zzc(data);
            MarkerHolder startMarker = new MarkerHolder(startDelegate);
            MarkerDragAdapter adapter = ((MarkerDragAdapter) this);
            adapter.listener.onMarkerDragStart(startMarker);
            reply.writeNoException();
            break;
        case 2:
            // Each case uses distinct local names because all cases share the scope of the switch,
            // where repeated declarations would not compile.
            zzad dragDelegate = zzac.zzb(data.readStrongBinder());

            zzc.zzc(data);
            // A new holder is made on each call, so start, drag and end calls for the same marker
            // arrive as different MarkerHolder objects.
            MarkerHolder dragMarker = new MarkerHolder(dragDelegate);
            MarkerDragAdapter adapter2 = ((MarkerDragAdapter) this);
            adapter2.listener.onMarkerDrag(dragMarker);
            reply.writeNoException();
            break;
        case 3:
            zzad endDelegate = zzac.zzb(data.readStrongBinder());

            zzc.zzc(data);
            MarkerHolder endMarker = new MarkerHolder(endDelegate);
            MarkerDragAdapter adapter3 = (((MarkerDragAdapter) this));
            adapter3.listener.onMarkerDragEnd(endMarker);
            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
