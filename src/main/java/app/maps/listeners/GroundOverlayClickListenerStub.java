/*
 * Forwards the ground-overlay-click binder call to the adapter's listener. The overlay delegate is
 * rebuilt from the incoming binder, wrapped in a GroundOverlayHolder and passed to
 * onGroundOverlayClick. Only code 1 is handled.
 */
package app.maps.listeners;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzq;
import com.google.android.gms.internal.maps.zzr;

import xu.GroundOverlayClickAdapter;
import zu.GroundOverlayHolder;

public abstract class GroundOverlayClickListenerStub extends zzb
{
    public GroundOverlayClickListenerStub()
    {
        super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
        case 1:
            zzr overlayDelegate = zzq.zzb(data.readStrongBinder());

            zzc.zzc(data);
            GroundOverlayHolder overlay = new GroundOverlayHolder(overlayDelegate);
            // The cast assumes every instance is a GroundOverlayClickAdapter; any other subclass
            // would throw ClassCastException here.
            GroundOverlayClickAdapter adapter = ((GroundOverlayClickAdapter) this);
            adapter.listener.onGroundOverlayClick(overlay);
            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
