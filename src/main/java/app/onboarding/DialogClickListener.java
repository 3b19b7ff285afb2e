/*
 * Routes a dialog tap by mode, casting the two Object fields to a different type in each mode.
 * Mode 0 fills the owner's gender field, mode 1 opens this app's system settings page and then
 * forwards the tap, and any other mode invokes a React Native Callback before dismissing.
 */
package app.onboarding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.Callback;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  public final Object first;
  public final int mode;
  public final Object second;

  /**
   * Fixes mode 1, so the activity goes into second and the forwarded listener into first, the
   * reverse of the generic constructor's argument order.
   */
  public DialogClickListener(FragmentActivity activity, DialogInterface.OnClickListener callback) {
    this.mode = 1;
    this.second = activity;
    this.first = callback;
  }

  public DialogClickListener(int mode, Object first, Object second) {
    this.mode = mode;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (this.mode) {
      case 0: {
        OnboardCustomerDetailsFragment fragment = (OnboardCustomerDetailsFragment) this.first;
        // The tapped index selects from the array passed in by ClickListener, e.g. row 1 writes
        // genders[1]. Clearing the error removes any earlier gender warning.
        fragment.genderEdit.setText(((String[]) this.second)[i]);
        fragment.genderLayout.setError(null);
        dialogInterface.dismiss();
        break;
      }
      case 1: {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Activity activity = (Activity) this.second;
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Once settings has started, the wrapped listener gets -1, the value of
        // DialogInterface.BUTTON_POSITIVE, as if the positive button had been pressed.
        activity.startActivityForResult(intent, 100);
        ((DialogInterface.OnClickListener) this.first).onClick(dialogInterface, -1);
        break;
      }
      default:
        ((Callback) this.second).invoke();
        dialogInterface.dismiss();
    }
  }
}
