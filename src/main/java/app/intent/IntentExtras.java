/*
 * Static helpers that read extras from Intents, Bundles and Parcels through the overloads that
 * take an expected class, so each read is checked against that class. Fixed keys are used for the
 * destination fragment, the notification data and the client messenger. The other helpers take the
 * key or class loader from the caller.
 */
package app.intent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import com.garnerex.retailer.feature.dashboardv2.home.activity.FragmentType;
import com.pritanor.android.smartechpush.notification.models.SMTNotificationData;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class IntentExtras {

    /**
     * Returns null when the extra is absent; a stored value must be a FragmentType.
     */
    public static Serializable getDestinationFragment(Intent intent) {
        return intent.getSerializableExtra("destfrag", FragmentType.class);
    }

    public static Object getNotificationData(Intent intent) {
        return intent.getParcelableExtra("notif_data", SMTNotificationData.class);
    }

    /**
     * Passing Parcelable.class accepts any parcelable value, so callers must cast the result
     * themselves.
     */
    public static Object getParcelableExtra(Intent t, String key) {
        return t.getParcelableExtra(key, Parcelable.class);
    }

    public static Object getParcelable(Bundle bundle, String key) {
        return bundle.getParcelable(key, Parcelable.class);
    }

    public static Object readParcelable(Parcel parcel, ClassLoader cls) {
        return parcel.readParcelable(cls, Parcelable.class);
    }

    public static ArrayList getParcelableArrayListExtra(Intent t, String key) {
        return t.getParcelableArrayListExtra(key, Parcelable.class);
    }


    public static ArrayList getParcelableArrayList(Bundle bundle, String key) {
        return bundle.getParcelableArrayList(key, Parcelable.class);
    }

    /**
     * Object.class lets any element type through, so callers cast each element.
     */
    public static ArrayList readArrayList(Parcel parcel, ClassLoader cls) {
        return parcel.readArrayList(cls, Object.class);
    }

    public static Object getClientCallbackMessenger(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static Object readSerializable(Parcel t, ClassLoader classLoader) {
        return t.readSerializable(classLoader, Object.class);
    }

}
