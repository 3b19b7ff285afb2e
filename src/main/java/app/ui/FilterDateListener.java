/*
 * Reacts to a date picked in CommissionMeterFragment's from or to dialog, storing the Date, its
 * display label and its formatted string on the fragment. When the pair falls outside the 0 to 30
 * day span, the opposite end is moved, relabelled, reformatted and pushed into its own picker, so
 * both dialogs and the search check in FilterClickListener see the same range.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import dateutil.DateFormatter;

public final class FilterDateListener implements DatePickerDialog.OnDateSetListener {
    // 0 handles the to date, anything else the from date
    public final int type;
    public final CommissionMeterFragment fragment;
    /**
     * Formats the strings stored in formattedDate and startDateParam, which the search click
     * compares as text.
     */
    public final SimpleDateFormat formatter;

    public FilterDateListener(CommissionMeterFragment fragment, SimpleDateFormat formatter, int type) {
        this.fragment = fragment;
        this.formatter = formatter;
        this.type = type;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        switch (type) {
            case 0:
                fragment.toDate = DateFormatter.dateOf(year, monthOfYear, dayOfMonth);
                fragment.setToDateLabel(fragment.toDate, new SimpleDateFormat("dd MMM yyyy"));
                fragment.formattedDate = formatter.format(fragment.toDate);
                int daysDiff = fragment.daysBetween(fragment.fromDate, fragment.toDate);
                // Kept differences are 0 to 30. For example, a to date 40 days after the from
                // date pulls the from date to 30 days before it.
                if (daysDiff < 0 || daysDiff > 30) {
                    // Built from the picked day, not from the old from date.
                    Calendar fromCal = DateFormatter.offsetCalendar(year, monthOfYear, dayOfMonth, -30);
                    fragment.fromDate = fromCal.getTime();
                    fragment.setFromDateLabel(fragment.fromDate, new SimpleDateFormat("dd MMM yyyy"));
                    fragment.startDateParam = formatter.format(fragment.fromDate);
                    // Without this the from dialog would reopen on its old day while the fragment
                    // holds the new one.
                    fragment.fromDatePicker.updateDate(fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DAY_OF_MONTH));
                }
                return;
            default:
                fragment.fromDate = DateFormatter.dateOf(year, monthOfYear, dayOfMonth);
                fragment.setFromDateLabel(fragment.fromDate, new SimpleDateFormat("dd MMM yyyy"));
                fragment.startDateParam = formatter.format(fragment.fromDate);
                // Reuses the variable declared in case 0, since all cases of a switch share one
                // scope.
                daysDiff = fragment.daysBetween(fragment.fromDate, fragment.toDate);
                if (daysDiff > 30 || daysDiff < 0) {
                    Calendar toCal = DateFormatter.offsetCalendar(year, monthOfYear, dayOfMonth, 30);
                    fragment.toDate = toCal.getTime();
                    // If offsetting the from day by 30 lands after now, as it does for a from date
                    // picked ten days back, the to date is set to the current time instead.
                    if (fragment.toDate.compareTo(new java.util.Date()) > 0) {
                        fragment.toDate = new java.util.Date();
                        // Moves the calendar too, so the to picker below is set to today rather
                        // than the future day.
                        toCal.setTime(fragment.toDate);
                    }
                    fragment.setToDateLabel(fragment.toDate, new SimpleDateFormat("dd MMM yyyy"));
                    fragment.formattedDate = formatter.format(fragment.toDate);
                    fragment.toDatePicker.updateDate(toCal.get(Calendar.YEAR), toCal.get(Calendar.MONTH), toCal.get(Calendar.DAY_OF_MONTH));
                }
                return;


        }
    }
}
