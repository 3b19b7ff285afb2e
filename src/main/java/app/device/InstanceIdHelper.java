/*
 * Reads and stores instance identifiers. getFirebaseInstanceId reaches the Firebase instance id
 * purely by reflection, so it throws ClassNotFoundException when that class is not on the
 * classpath. getInstanceIdFromContext calls the Play services InstanceID the same way, using the
 * application context. saveInstanceId writes a given value under "instanceId" in the module's
 * shared preferences, and no call order is required between these methods.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.iid.InstanceID;
import com.learnium.RNDeviceInfo.RNDeviceModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class InstanceIdHelper {
    public final Context context;

    public InstanceIdHelper(Context context) {
        this.context = context;
    }

    public static String getFirebaseInstanceId()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Class<?> firebaseInstanceIdClass = Class.forName("com.google.firebase.iid.FirebaseInstanceId");
        Method getInstanceMethod = firebaseInstanceIdClass.getDeclaredMethod("getInstance");
        // The receiver is null because getInstance is static.
        Object firebaseInstance = getInstanceMethod.invoke(null);
        Method getIdMethod = firebaseInstance.getClass().getMethod("getId");
        return (String) getIdMethod.invoke(firebaseInstance);
    }

    public final void saveInstanceId(String instanceId) {
        SharedPreferences preferences = RNDeviceModule.getRNDISharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("instanceId", instanceId);
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // write failure is not reported here.
        editor.apply();
    }

    public final String getInstanceIdFromContext()
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        String serviceNotAvailable = InstanceID.ERROR_SERVICE_NOT_AVAILABLE;
        Method getInstanceMethod =
                InstanceID.class.getDeclaredMethod("getInstance", Context.class);
        // The application context is passed rather than the stored one, so the call does not hold
        // on to an activity.
        Object instanceID = getInstanceMethod.invoke(null, context.getApplicationContext());
        Method getIdMethod = instanceID.getClass().getMethod("getId");
        return (String) getIdMethod.invoke(instanceID);
    }
}
