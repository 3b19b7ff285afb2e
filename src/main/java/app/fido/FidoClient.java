/*
 * Play services API client for the FIDO2 API, tied to an activity. A static API descriptor named
 * "Fido.FIDO2_API" is built once when the class loads. Each constructor call passes that
 * descriptor to the superclass, along with settings built from the activity's main looper.
 */
package app.fido;

import android.app.Activity;
import android.os.Looper;

import com.bumptech.glide.d_2;
import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.k_2;
import com.google.android.gms.common.api.l;
import com.google.android.gms.internal.fido.zzo;
import com.google.common.reflect.EndpointsAndDialogs;

public final class FidoClient
        extends l {
    public static final i API;

    static {
        h hVar = new h();
        API = new i("Fido.FIDO2_API", new zzo(), hVar);
    }

    public FidoClient(Activity activity) {
        super(activity, API, e_2.s, buildSettings(activity));
    }

    // Builds the client settings bound to the activity's main looper.
    private static k_2 buildSettings(Activity activity) {
        // A fresh mapper and an ElementSeries created with argument 4 are filled in, and build()
        // turns them into the settings.
        EndpointsAndDialogs mapper = new EndpointsAndDialogs(0);
        rt.ElementSeries elementSeries = new rt.ElementSeries(4);
        elementSeries.mapper = mapper;
        Looper mainLooper = activity.getMainLooper();
        d_2.q(mainLooper, "Looper must not be null.");
        elementSeries.looper = mainLooper;
        return elementSeries.build();
    }
}
