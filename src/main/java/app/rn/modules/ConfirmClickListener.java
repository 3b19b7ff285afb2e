/*
 * Confirm-button handler for a dialog: whatever button is pressed, it reads the selection's
 * current date, passes that string to the callback and then dismisses the dialog.
 */
package app.rn.modules;

import android.content.DialogInterface;

import com.facebook.react.bridge.Callback;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final Callback callback;

    public final PickerSelection pickerInfo;

    public ConfirmClickListener(PickerCallback callback, PickerSelection pickerInfo) {
        this.callback = callback;
        this.pickerInfo = pickerInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){
        String date = this.pickerInfo.getDate();
        this.callback.invoke(date);
        dialog.dismiss();
    }
}
