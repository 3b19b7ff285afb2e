/*
 * Callback with three behaviours picked by kind: 0 emits onConfirm with the selection's date and
 * picker id, 1 emits onCancel with the picker id, and any other kind resolves a permission
 * promise. Each constructor fills target and extra with different types, which invoke casts per
 * kind.
 */
package app.rn.modules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import choreographer.h;

public final class PickerCallback implements Callback {

    public final int kind;

    /**
     * Module for the event kinds; permission name for the rationale check in the permission kind.
     */
    public final Object extra;

    /**
     * Selection for the event kinds; promise to resolve for the permission kind.
     */
    public final Object target;

    public PickerCallback(DatePickerModule2 module, PickerSelection selection, int kind) {
        this.kind = kind;
        this.extra = module;
        this.target = selection;
    }

    @Override
    public final void invoke(Object... objects) {

        switch (this.kind) {

            case 0:

                PickerSelection selection = (PickerSelection) target;

                String date = selection.getDate();
                String pickerId = selection.getPickerId();

                WritableMap eventParams0 = Arguments.createMap();
                eventParams0.putString("date", date);
                eventParams0.putString("", pickerId);

                // The event goes out through the static React context's device event emitter, so
                // that context must already be set.
                NativeModulePackage.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onConfirm", eventParams0);

                break;

            case 1:

                String pickerId1 = ((PickerSelection) target).getPickerId();

                WritableMap eventParams1 = Arguments.createMap();

                eventParams1.putString("", pickerId1);

                NativeModulePackage.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onCancel", eventParams1);

                break;

            default:

                int[] someResults = (int[]) objects[0];

                // A first result of 0 resolves granted; otherwise denied if objects[1] reports a
                // rationale should be shown, else blocked; an empty array goes straight to that
                // check.
                if (someResults.length > 0 && someResults[0] == 0) {
                    Promise promise = (Promise) this.target;
                    promise.resolve("granted");
                } else if (((h) objects[1]).shouldShowRequestPermissionRationale((String) this.extra)) {
                    ((Promise) this.target).resolve("denied");
                } else {
                    ((Promise) this.target).resolve("blocked");
                }
        }
    }

    public PickerCallback(Promise promise, String permission) {
        super();
        this.kind = 2;
        this.target = promise;
        this.extra = permission;
    }
}
