/*
 * Handles taps on two fields of OnboardCustomerDetailsFragment, and the mode fixed at construction
 * picks the action. The gender branch shows a single-choice dialog built from the gender string
 * array and passes each pick to DialogClickListener in mode 0. The date branch builds a
 * DatePickerDialog that reports back to the fragment and stores that dialog in the fragment's
 * dobDatePicker field.
 */
package app.onboarding;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;

import com.pridelor.merchant.R;

import java.util.Calendar;

/**
 * Click handler for OnboardCustomerDetailsFragment: mode 0 opens the gender chooser and any other mode
 * the date-of-birth picker.
 */
public final class ClickListener implements View.OnClickListener {
  public final int mode;
  public final OnboardCustomerDetailsFragment owner;

  public ClickListener(OnboardCustomerDetailsFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    OnboardCustomerDetailsFragment owner = this.owner;
    switch (this.mode) {
      case 0: {
        int defaultFlag = OnboardCustomerDetailsFragment.DEFAULT_FLAG;
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
        String[] genders = owner.getResources().getStringArray(R.array.gender);
        builder.setTitle(owner.getString(R.string.label_gender));
        // The -1 opens the list with no row checked. The array is passed along so the listener can
        // turn the tapped index back into its text.
        builder.setSingleChoiceItems(genders, -1, new DialogClickListener(0, owner, genders));
        builder.show();
        break;
      }
      default: {
        int defaultFlag = OnboardCustomerDetailsFragment.DEFAULT_FLAG;
        Calendar calendar = Calendar.getInstance();
        // Calendar field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH, so the picker opens on
        // today's month and day in the year 18 years back, e.g. current year Y opens at Y-18.
        owner.dobDatePicker = new DatePickerDialog(owner.getActivity(), owner, calendar.get(1) - 18, calendar.get(2), calendar.get(5));
        calendar.add(1, -18);
        // Moving the same calendar back 18 years before reading its millis caps the picker at that
        // day, so no later birth date can be chosen.
        owner.dobDatePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        owner.dobDatePicker.show();
      }
    }
  }
}
