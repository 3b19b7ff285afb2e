/*
 * Checks a date picked in a dialog. It then either stores the date on
 * AadhaarPersonalDetailsFragment and shows it through setDateText, or blanks the field and shows
 * an error. A guardian date is refused when AppUtil.isMinor reports a minor. A nominee date is
 * refused when it equals today or the date parsed from aadhaarBlock.agentCode. Otherwise the
 * nominee date is stored, and a minor nominee then raises a dialog wired to secondErrorListener,
 * while an adult nominee hides the guardian section.
 */
package app.onboarding;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date callback for AadhaarPersonalDetailsFragment. Mode 0 handles the guardian date of birth and any
 * other mode the nominee's. Month is 0-based, as in Calendar.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
  public final int mode;
  public final AadhaarPersonalDetailsFragment owner;

  public DateSetListener(AadhaarPersonalDetailsFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onDateSet(DatePicker picker, int year, int month, int day) {
    AadhaarPersonalDetailsFragment owner = this.owner;
    switch (this.mode) {
      case 0:
        if (AppUtil.isMinor(year, month, day)) {
          int defaultIndex = AadhaarPersonalDetailsFragment.DEFAULT_INDEX;
          owner.showErrorDialog("Guardian cannot be minor", null, true);
          // Nulling guardianDobCalendar drops any earlier accepted date, so the stored value
          // matches the now-empty field.
          owner.guardianDobCalendar = null;
          AppUtil.showLayoutError(owner.guardianDobLayout, "Guardian cannot be minor");
          owner.guardianDobLayout.getEditText().setText("");
        } else {
          // A new Calendar keeps the current time of day, and only its year, month and day are
          // overwritten.
          owner.guardianDobCalendar = Calendar.getInstance();
          owner.guardianDobCalendar.set(1, year);
          owner.guardianDobCalendar.set(2, month);
          owner.guardianDobCalendar.set(5, day);
          AadhaarPersonalDetailsFragment.setDateText(owner, owner.guardianDobLayout, owner.guardianDobCalendar);
        }
        return;
      default: {
        Calendar today = Calendar.getInstance();
        // The comparison is field by field, so only the calendar day counts, not the time.
        if (today.get(1) == year && today.get(2) == month && today.get(5) == day) {
          Toast.makeText(owner.getContext(), owner.getString(R.string.err_nominee_today_date), Toast.LENGTH_SHORT).show();
          owner.nomineeDobLayout.getEditText().setText("");
          AppUtil.showLayoutError(owner.nomineeDobLayout, owner.getString(R.string.err_nominee_today_date));
          return;
        }

        Calendar customerDob = Calendar.getInstance();

        try {
          // If agentCode does not parse as dd-MM-yyyy, the ParseException is swallowed and this
          // same-date check is skipped.
          customerDob.setTime(new SimpleDateFormat("dd-MM-yyyy").parse(owner.aadhaarBlock.agentCode));
          if (customerDob.get(1) == year && customerDob.get(2) == month && customerDob.get(5) == day) {
            Toast.makeText(owner.getContext(), owner.getString(R.string.err_nominee_customer_same_dob), Toast.LENGTH_SHORT).show();
            owner.nomineeDobLayout.getEditText().setText("");
            AppUtil.showLayoutError(owner.nomineeDobLayout, owner.getString(R.string.err_nominee_customer_same_dob));
            return;
          }
        } catch (ParseException e) {
        }

        // Unlike the guardian branch, nomineeDobCalendar is updated in place, and before the minor
        // check, so both outcomes display the chosen date.
        owner.nomineeDobCalendar.set(1, year);
        owner.nomineeDobCalendar.set(2, month);
        owner.nomineeDobCalendar.set(5, day);
        if (AppUtil.isMinor(year, month, day)) {
          owner.showErrorDialog("Since the nominee is a minor, guardian details are required.", owner.secondErrorListener, true);
          AadhaarPersonalDetailsFragment.setDateText(owner, owner.nomineeDobLayout, owner.nomineeDobCalendar);
        } else {
          owner.guardianDetailsLayout.setVisibility(View.GONE);
          AadhaarPersonalDetailsFragment.setDateText(owner, owner.nomineeDobLayout, owner.nomineeDobCalendar);
        }
        return;
      }
    }
  }
}
