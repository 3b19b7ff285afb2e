/*
 * Delivers a map snapshot to the adapter's listener through onSnapshotReady and accepts it in two
 * forms. Code 1 reads the Bitmap directly as a parcelable, while code 2 unwraps it from an
 * ObjectWrapper carried as a binder. Any other code returns false.
 */
package app.maps.listeners;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import pu.ObjectWrapper;
import pu.ObjectWrapperFactory;
import xu.SnapshotReadyAdapter;

public abstract class SnapshotReadyCallbackStub extends zzb
{
    public SnapshotReadyCallbackStub()
    {
        super("com.google.android.gms.maps.internal.ISnapshotReadyCallback");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
        case 1:
            Bitmap bitmap = (Bitmap) zzc.zza(data, Bitmap.CREATOR);

            zzc.zzc(data);
            ((SnapshotReadyAdapter) this).listener.onSnapshotReady(bitmap);

            reply.writeNoException();
            break;
        case 2:
            ObjectWrapper wrapper = ObjectWrapperFactory.fromBinder(data.readStrongBinder());

            zzc.zzc(data);
            // The wrapped object must be a Bitmap; anything else throws ClassCastException before
            // the listener is called.
            Bitmap wrappedBitmap = (Bitmap) ObjectWrapperFactory.castWrapper(wrapper);
            ((SnapshotReadyAdapter) this).listener.onSnapshotReady(wrappedBitmap);

            reply.writeNoException();
            break;
        default:
            return false;
        }

        return true;
    }
}
