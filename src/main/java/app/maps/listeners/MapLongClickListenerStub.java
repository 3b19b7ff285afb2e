/*
 * Turns a map long-click binder call into an "onLongPress" event. The pressed LatLng is read from
 * the parcel, and the view's p method turns it into an event map. The map is tagged with action
 * "long-press" and pushed through the view's MapManager, with holder.a as the target.
 */
package app.maps.listeners;

import android.os.Parcel;

import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.LatLng;

import com.rnmaps.maps.MapView;
import com.rnmaps.maps.y_2;
import xu.MapLongClickAdapter;

public abstract class MapLongClickListenerStub extends zzb
{
    public MapLongClickListenerStub()
    {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
        case 1:
            LatLng point = (LatLng) zzc.zza(data, LatLng.CREATOR);

            zzc.zzc(data);
            MapLongClickAdapter adapter = (MapLongClickAdapter) this;

            y_2 holder = adapter.listener;
            MapView paramMap = holder.b;
            WritableMap event = paramMap.p(point);
            event.putString("action", "long-press");
            paramMap.f0.pushEvent(paramMap.j0, holder.a, "onLongPress", event);

            // Unlike the click stub, no MapView.b call follows the event.
            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
