/*
 * Handles the circle-click binder call. It rebuilds the clicked circle from the incoming binder,
 * wraps it in a CircleHolder and looks it up in the listener's circleFeatureMap. Code 1 is the
 * only code handled; any other code returns false.
 */
package app.maps.listeners;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.internal.maps.zzl;

import java.util.Map;

import ay.CircleFeature;
import xu.CircleClickAdapter;
import zu.CircleHolder;

public abstract class CircleClickListenerStub extends zzb
{
    public CircleClickListenerStub()
    {
        super("com.google.android.gms.maps.internal.IOnCircleClickListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
        case 1:
            // The circle delegate is the only value read from the parcel.
            zzl circleDelegate = zzk.zzb(data.readStrongBinder());

            zzc.zzc(data);
            CircleHolder circle = new CircleHolder(circleDelegate);
            // the looked-up feature is not used any further
            CircleFeature feature = (CircleFeature) ((Map) ((CircleClickAdapter) this).listener.circleFeatureMap).get(circle);
            // The reply carries only the no-exception marker, because this callback returns no
            // value.
            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
