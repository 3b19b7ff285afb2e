/*
 * Turns indoor-map binder calls into React Native events on the MapView held as the adapter's
 * listener. Code 1 reads the focused building from the view and pushes "onIndoorBuildingFocused"
 * with the building's levels, its active level index and its underground flag. When no building is
 * focused, code 1 sends an empty placeholder instead. Code 2 receives a building as a binder
 * argument and pushes "onIndoorLevelActivated" only when the building's active index points at an
 * existing level. Each delegate call (zzd, zze, zzf, zzi) rethrows RemoteException as
 * RuntimeRemoteException.
 */
package app.maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.internal.maps.zzu;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.rnmaps.maps.MapManager;
import com.rnmaps.maps.MapView;
import xu.IndoorStateAdapter;
import zu.IndoorBuildingHolder;
import zu.IndoorLevelHolder;

import java.util.ArrayList;

public abstract class IndoorStateChangeListenerStub extends zzb
{
    public IndoorStateChangeListenerStub()
    {
        super("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
        // Code 1 reads no arguments from the parcel; the building comes from getFocusedBuilding on
        // the view's b field instead.
        case 1:
            MapView mapView = (MapView) ((IndoorStateAdapter) this).listener;
            IndoorBuildingHolder buildingHolder = mapView.b.getFocusedBuilding();

            ThemedReactContext normalReactTag = mapView.j0;

            MapManager manager = mapView.f0;

            if (buildingHolder != null)
            {
                zzu m_zzu = buildingHolder.delegate;//从holder中取出Indoorbuilding

                // Position counter for the levels array. Each level gets its place in getLevels
                // order, starting at 0, so a building with three levels yields indexes 0, 1 and 2.
                int i = 0;

                WritableArray levels = Arguments.createArray();

                // The unchecked cast assumes getLevels returns an ArrayList of IndoorLevelHolder;
                // each level becomes one map holding index, name and shortName.
                for (IndoorLevelHolder level : (ArrayList<IndoorLevelHolder>) buildingHolder.getLevels())
                {
                    WritableMap map = Arguments.createMap();

                    map.putInt("index", i++);

                    String name;
                    try {
                        name = level.delegate.zze();
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    map.putString("name", name);

                    String shortName;
                    try {
                        shortName = level.delegate.zzf();
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    map.putString("shortName", shortName);

                    levels.pushMap(map);
                }

                WritableMap indoorBuilding = Arguments.createMap();

                indoorBuilding.putArray("levels", levels);

                int activeIndex;
                try {
                    activeIndex = m_zzu.zzd();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                indoorBuilding.putInt("activeLevelIndex", activeIndex);

                boolean isUnderground;
                try {
                    isUnderground = m_zzu.zzi();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                indoorBuilding.putBoolean("underground", isUnderground);

                WritableMap payload = Arguments.createMap();

                payload.putMap("IndoorBuilding", indoorBuilding);

                manager.pushEvent(normalReactTag, mapView, "onIndoorBuildingFocused", payload);
            }
            else
            {
                // With no focused building, the event keeps the same shape: an empty levels array,
                // activeLevelIndex 0 and underground false. The payload therefore has the same
                // keys as in the focused case.
                WritableMap payload = Arguments.createMap();

                WritableArray levels = Arguments.createArray();

                WritableMap indoorBuilding = Arguments.createMap();

                indoorBuilding.putArray("levels", levels);

                indoorBuilding.putInt("activeLevelIndex", 0);

                indoorBuilding.putBoolean("underground", false);

                payload.putMap("IndoorBuilding", indoorBuilding);

                manager.pushEvent(normalReactTag, mapView, "onIndoorBuildingFocused", payload);
            }

            reply.writeNoException();
            break;
        case 2:
            // Unlike code 1, the building arrives as a binder argument and is read before zzc.zzc
            // is called on the parcel.
            zzu building = zzt.zzb(data.readStrongBinder());

            zzc.zzc(data);
            IndoorBuildingHolder activeBuilding = new IndoorBuildingHolder(building);
            // mapView is declared in case 1 but is not assigned on this path, so it must be set
            // again before use.
            mapView = (MapView) ((IndoorStateAdapter) this).listener;
            int activeLevelIndex;
            try {
                activeLevelIndex = building.zzd();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            // The bounds check drops the event for an out-of-range index. With three levels, an
            // index of -1 or 3 sends nothing, while an index of 2 sends level 2's name and
            // shortName. The reply still gets the no-exception marker either way.
            if (activeLevelIndex >= 0 && activeLevelIndex < activeBuilding.getLevels().size()) {
                WritableMap payload = Arguments.createMap();
                WritableMap geoEventData = Arguments.createMap();
                IndoorLevelHolder holder = (IndoorLevelHolder) activeBuilding.getLevels().get(activeLevelIndex);
                geoEventData.putInt("activeLevelIndex", activeLevelIndex);
                String name;
                try {
                    name = holder.delegate.zze();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                geoEventData.putString("name", name);
                String shortName;
                try {
                    shortName = holder.delegate.zzf();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                geoEventData.putString("shortName", shortName);
                payload.putMap("IndoorLevel", geoEventData);
                // The context and manager locals were assigned only on the case 1 path, so they
                // are read from the view again before the event is pushed.
                normalReactTag = mapView.j0;
                manager = mapView.f0;
                manager.pushEvent(normalReactTag, mapView, "onIndoorLevelActivated", payload);
            }
            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
