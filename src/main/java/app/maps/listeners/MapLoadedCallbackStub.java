/*
 * Handles the map-loaded binder call, which reads no arguments. It sets the view's o flag, pushes
 * an empty "onMapLoaded" event through the view's MapManager, and then calls the view's f method.
 */
package app.maps.listeners;

import android.os.Parcel;

import com.facebook.react.bridge.WritableNativeMap;
import com.google.android.gms.internal.maps.zzb;

import com.rnmaps.maps.MapView;
import com.rnmaps.maps.y_2;
import xu.MapLoadedAdapter;

public abstract class MapLoadedCallbackStub extends zzb
{
    public MapLoadedCallbackStub()
    {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
        case 1:
            MapLoadedAdapter adapter = (MapLoadedAdapter) this;

            y_2 holder = adapter.listener;
            MapView paramMap = holder.b;
            WritableNativeMap event = new WritableNativeMap();

            // o is set before pushEvent and f are called, so both run with the flag already true.
            paramMap.o = true;
            paramMap.f0.pushEvent(paramMap.j0, holder.a, "onMapLoaded", event);
            paramMap.f();

            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
