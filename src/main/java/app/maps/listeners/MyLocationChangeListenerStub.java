/*
 * Turns a my-location-change binder call into an "onUserLocationChange" event. The Location is
 * unwrapped from an ObjectWrapper read from the parcel, and its fields are copied into a
 * "coordinate" map nested in the event. The event is then pushed through the map view's
 * MapManager, with holder.a as the target.
 */
package app.maps.listeners;

import android.location.Location;
import android.os.Parcel;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import com.rnmaps.maps.MapView;
import com.rnmaps.maps.y_2;
import pu.ObjectWrapper;
import pu.ObjectWrapperFactory;
import xu.MyLocationChangeAdapter;

public abstract class MyLocationChangeListenerStub extends zzb
{
    public MyLocationChangeListenerStub()
    {
        super("com.google.android.gms.maps.internal.IOnMyLocationChangeListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
        case 1:
            ObjectWrapper wrapper = ObjectWrapperFactory.fromBinder(data.readStrongBinder());

            zzc.zzc(data);

            // The cast assumes the wrapper holds an android.location.Location; any other object
            // throws ClassCastException before the event is built.
            Location location = (Location) ObjectWrapperFactory.castWrapper(wrapper);
            MyLocationChangeAdapter adapter = (MyLocationChangeAdapter) this;
            y_2 holder = adapter.listener;
            WritableMap event = new WritableNativeMap();
            WritableMap coordinate = new WritableNativeMap();
            coordinate.putDouble("latitude", location.getLatitude());
            coordinate.putDouble("longitude", location.getLongitude());
            coordinate.putDouble("altitude", location.getAltitude());
            // getTime is epoch milliseconds held as a long. Converting it to double keeps it exact
            // for present-day values, because doubles hold every integer up to 2^53 exactly.
            coordinate.putDouble("timestamp", (double) location.getTime());
            coordinate.putDouble("accuracy", (double) location.getAccuracy());
            coordinate.putDouble("speed", (double) location.getSpeed());
            // The heading key carries getBearing, which is in degrees.
            coordinate.putDouble("heading", (double) location.getBearing());
            coordinate.putBoolean("isFromMockProvider", location.isFromMockProvider());

            event.putMap("coordinate", coordinate);
            MapView paramMap = holder.b;
            paramMap.f0.pushEvent(paramMap.j0, holder.a, "onUserLocationChange", event);

            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
