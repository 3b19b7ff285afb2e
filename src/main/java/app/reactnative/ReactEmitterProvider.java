/*
 * Looks up the React Native event emitter through the bridge's weak reference to the application
 * context. Callers must handle null, which comes back when the reference is unset, already cleared
 * or points at a context whose catalyst instance is not active.
 */
package app.reactnative;

import com.pridelor.merchant.reactnative.bridge.RNUtilsBridge;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.Reference;

public final class ReactEmitterProvider {

    // Returns the JS event emitter only while the React instance is active, else null
    public static DeviceEventManagerModule.RCTDeviceEventEmitter getEmitter() {
        boolean isInstanceAlive = false;
        // The reference can be cleared at any moment, so the context is fetched and null-checked
        // again below rather than assumed still present.
        Reference reference = RNUtilsBridge.reactApplicationContextWeakReference;
        if (reference != null) {
            ReactApplicationContext reactContext = (ReactApplicationContext) reference.get();
            if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
                isInstanceAlive = true;
            }
        }
        if (isInstanceAlive) {
            Reference reactApplicationContextRef = RNUtilsBridge.reactApplicationContextWeakReference;
            if (reactApplicationContextRef != null) {
                ReactApplicationContext reactContext = (ReactApplicationContext) reactApplicationContextRef.get();
                if (reactContext != null) {
                    return reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
                }
            }
        }
        return null;
    }

}
