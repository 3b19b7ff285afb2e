/*
 * Date-set listener for UpdateProfileFragment. It forwards the picked year, month and day to
 * setGuardianDate for kind 0 or to setNomineeDate for any other kind.
 */
package app.ui3;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class ProfileDateListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    public final UpdateProfileFragment fragment;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        switch (this.kind) {
            case 0:
                int i4 = UpdateProfileFragment.INITIAL_FLAG;
                // The month is passed on zero-based, as the picker supplies it, so any conversion
                // is left to the fragment.
                this.fragment.setGuardianDate(year, month, dayOfMonth);
                return;
            default:
                int i5 = UpdateProfileFragment.INITIAL_FLAG;
                this.fragment.setNomineeDate(year, month, dayOfMonth);
                return;
        }
    }

    public ProfileDateListener(UpdateProfileFragment updateProfileFragment, int kind) {
        this.kind = kind;
        this.fragment = updateProfileFragment;
    }
}
