/*
 * Each tap hides the soft keyboard, then builds and shows a new DatePickerDialog whose result goes
 * to one of the owner's listener fields. The mode picks both the starting date and the latest date
 * the picker allows.
 */
package app.onboarding;

import android.app.DatePickerDialog;
import android.view.View;

import com.zalmevex.apblib.util.AppUtil;

import java.util.Calendar;

/**
 * Opens the date pickers of AadhaarPersonalDetailsFragment. Mode 0 starts at nomineeDobCalendar and
 * reports to guardianDateClickListener. Other modes report to nomineeDateClickListener.
 */
public final class DateClickListener implements View.OnClickListener {
  public final int mode;
  public final AadhaarPersonalDetailsFragment owner;

  public DateClickListener(AadhaarPersonalDetailsFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    switch (this.mode) {
      case 0: {
        AppUtil.hideKeyboardFromActivity(this.owner.getActivity());
        DatePickerDialog dialog = new DatePickerDialog(this.owner.getActivity(), this.owner.guardianDateClickListener, this.owner.nomineeDobCalendar.get(1), this.owner.nomineeDobCalendar.get(2), this.owner.nomineeDobCalendar.get(5));
        // Mode 0 allows any date up to the present moment and none in the future.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
        break;
      }
      default: {
        AppUtil.hideKeyboardFromActivity(this.owner.getActivity());
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // Opens 18 years before today, e.g. current year Y opens at Y-18 with today's month and
        // day.
        DatePickerDialog dialog = new DatePickerDialog(this.owner.getActivity(), this.owner.nomineeDateClickListener, now.get(1) - 18, now.get(2), now.get(5));
        Calendar maxDate = Calendar.getInstance();
        // Only the year is moved back, so the cap is the current moment 18 years earlier and later
        // dates are greyed out.
        maxDate.set(1, now.get(1) - 18);
        dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        dialog.show();
      }
    }
  }
}
