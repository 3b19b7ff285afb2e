/*
 * Turns a point-of-interest click binder call into an "onPoiClick" event. The PointOfInterest is
 * read from the parcel, and the view's p method turns its latLng into an event map. The event gets
 * the POI's placeId and name and is pushed through the view's MapManager.
 */
package app.maps.listeners;

import android.os.Parcel;

import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.PointOfInterest;

import com.rnmaps.maps.MapView;
import xu.PoiClickAdapter;

public abstract class PoiClickListenerStub extends zzb
{
    public PoiClickListenerStub()
    {
        super("com.google.android.gms.maps.internal.IOnPoiClickListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
        case 1:
            PointOfInterest poi = (PointOfInterest) zzc.zza(data, PointOfInterest.CREATOR);

            zzc.zzc(data);
            PoiClickAdapter adapter = (PoiClickAdapter) this;
            MapView paramMap = (MapView) adapter.listener;

            WritableMap event = paramMap.p(poi.latLng);
            event.putString("placeId", poi.placeId);
            event.putString("name", poi.name);
            // Unlike the map-click stubs, the MapView itself is passed as the event target, not a
            // holder field.
            paramMap.f0.pushEvent(paramMap.j0, paramMap, "onPoiClick", event);

            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
