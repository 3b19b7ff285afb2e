/*
 * Turns a map-click binder call into an "onPress" event. The tapped LatLng is read from the
 * parcel, and the view's p method turns it into an event map. The map is tagged with action
 * "press" and pushed through the view's MapManager, with holder.a as the target.
 */
package app.maps.listeners;

import android.os.Parcel;

import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.LatLng;

import com.rnmaps.maps.MapView;
import com.rnmaps.maps.y_2;
import xu.MapClickAdapter;

public abstract class MapClickListenerStub extends zzb {
    public MapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
        case 1:
            LatLng point = (LatLng) zzc.zza(data, LatLng.CREATOR);

            zzc.zzc(data);
            MapClickAdapter adapter = (MapClickAdapter) this;

            y_2 holder = adapter.listener;
            MapView paramMap = holder.b;

            WritableMap event = paramMap.p(point);
            event.putString("action", "press");
            paramMap.f0.pushEvent(paramMap.j0, holder.a, "onPress", event);

            // This call comes after the event is pushed, so the press is reported before MapView.b
            // is called with null.
            MapView.b(paramMap, null);

            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
