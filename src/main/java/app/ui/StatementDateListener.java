/*
 * Updates LedgerFragment when a date is chosen in its from or to picker, storing the Date, a
 * display label and a yyyy-MM-dd string. If the two dates end up more than 30 days apart or
 * reversed, the other end is recomputed from the picked day, capped at now on the to side, and
 * written back to its picker. Year-first strings sort in date order, which lets the search click
 * compare them as text.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import dateutil.DateFormatter;

public final class StatementDateListener implements DatePickerDialog.OnDateSetListener {
    // 0 handles the to date, anything else the from date
    public final int type;
    /**
     * Owner whose date fields, labels and pickers this listener rewrites.
     */
    public final LedgerFragment fragment;

    public StatementDateListener(LedgerFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        switch (type) {
            // Every type other than 0 lands here, so any nonzero number acts as the from picker.
            default:
                fragment.fromDate = DateFormatter.dateOf(year, monthOfYear, dayOfMonth);
                fragment.showFromDate(fragment.fromDate, new SimpleDateFormat("dd MMM yyyy"));
                fragment.fromDateString = new SimpleDateFormat("yyyy-MM-dd").format(fragment.fromDate);
                int daysDiff = fragment.daysBetween(fragment.fromDate, fragment.toDate);
                // Differences of 0 to 30 are kept. For example, a from date 45 days before the
                // to date moves the to date to 30 days after it.
                if (daysDiff > 30 || daysDiff < 0) {
                    Calendar toCal = DateFormatter.offsetCalendar(year, monthOfYear, dayOfMonth, 30);
                    fragment.toDate = toCal.getTime();
                    // A from date picked within the last 30 days would push the to date past
                    // today, so it is set to the current time instead.
                    if (fragment.toDate.compareTo(new java.util.Date()) > 0) {
                        fragment.toDate = new java.util.Date();
                        toCal.setTime(fragment.toDate);
                    }
                    fragment.showToDate(fragment.toDate, new SimpleDateFormat("dd MMM yyyy"));
                    fragment.toDateString = new SimpleDateFormat("yyyy-MM-dd").format(fragment.toDate);
                    fragment.toDatePicker.updateDate(toCal.get(Calendar.YEAR), toCal.get(Calendar.MONTH), toCal.get(Calendar.DAY_OF_MONTH));
                }
                return;
            case 0:
                fragment.toDate = DateFormatter.dateOf(year, monthOfYear, dayOfMonth);
                fragment.showToDate(fragment.toDate, new SimpleDateFormat("dd MMM yyyy"));
                fragment.toDateString = new SimpleDateFormat("yyyy-MM-dd").format(fragment.toDate);
                // daysDiff is the variable declared in the default branch, because a switch body
                // is one scope.
                daysDiff = fragment.daysBetween(fragment.fromDate, fragment.toDate);
                if (daysDiff < 0 || daysDiff > 30) {
                    // Unlike the to side, the moved from date is not capped.
                    Calendar fromCal = DateFormatter.offsetCalendar(year, monthOfYear, dayOfMonth, -30);
                    fragment.fromDate = fromCal.getTime();
                    fragment.showFromDate(fragment.fromDate, new SimpleDateFormat("dd MMM yyyy"));
                    fragment.fromDateString = new SimpleDateFormat("yyyy-MM-dd").format(fragment.fromDate);
                    fragment.fromDatePicker.updateDate(fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DAY_OF_MONTH));
                }
                return;

        }
    }
}
