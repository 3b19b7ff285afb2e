/*
 * AlertDialog builder that hands the activity and theme id to the platform constructor.
 */
package app.rn.modules;

import android.app.Activity;
import android.app.AlertDialog;

public final class PickerDialogBuilder extends AlertDialog.Builder {

    public PickerDialogBuilder(Activity activity, int n) {
        super(activity, n);
    }

}
