/*
 * Reacts to a date picker dialog being cancelled by invoking the stored callback with no
 * arguments.
 */
package app.ui3;

import android.content.DialogInterface;

import app.rn.modules.DatePickerModule2;
import app.rn.modules.PickerCallback;
import com.facebook.react.bridge.Callback;

public final class CancelCallbackListener implements DialogInterface.OnCancelListener {
    public final Object callback;
    public final Object mSelf;

    /**
     * The module is kept in mSelf, and the callback is invoked as a React Native bridge Callback.
     */
    public CancelCallbackListener(DatePickerModule2 datePickerModule, PickerCallback callback) {
        this.mSelf = datePickerModule;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ((Callback) this.callback).invoke();
    }
}
