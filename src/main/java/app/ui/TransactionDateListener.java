/*
 * Handles dates chosen in AcquisitionLogFragment's pickers, type 0 for the to date and any other
 * number for the from date. Each pick stores the Date, a dd MMM yyyy label and a string made with
 * the shared formatter. A pair more than 30 days apart or in reverse order moves the other end
 * relative to the picked day, caps a moved to date at now, and updates that end's picker so it
 * opens on the stored day.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import dateutil.DateFormatter;

public final class TransactionDateListener implements DatePickerDialog.OnDateSetListener {
    // 0 handles the to date, anything else the from date
    public final int type;
    public final AcquisitionLogFragment fragment;
    /**
     * Supplied by the fragment and used for formattedDate and startDateParam, unlike the fixed
     * label pattern.
     */
    public final SimpleDateFormat formatter;

    public TransactionDateListener(AcquisitionLogFragment fragment, SimpleDateFormat formatter, int type) {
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
                // These tests keep a difference of 0 to 30 and reset every other value. For
                // example, 31 or -5 moves the from date to 30 days before the picked to date.
                if (daysDiff < 0 || daysDiff > 30) {
                    // Offset -30 from the picked to day, independent of the old from date.
                    Calendar fromCal = DateFormatter.offsetCalendar(year, monthOfYear, dayOfMonth, -30);
                    fragment.fromDate = fromCal.getTime();
                    fragment.setFromDateLabel(fragment.fromDate, new SimpleDateFormat("dd MMM yyyy"));
                    fragment.startDateParam = formatter.format(fragment.fromDate);
                    fragment.fromDatePicker.updateDate(fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DAY_OF_MONTH));
                }
                return;
            default:
                fragment.fromDate = DateFormatter.dateOf(year, monthOfYear, dayOfMonth);
                fragment.setFromDateLabel(fragment.fromDate, new SimpleDateFormat("dd MMM yyyy"));
                fragment.startDateParam = formatter.format(fragment.fromDate);
                // daysDiff here is the one declared in case 0, because the switch shares a single
                // scope.
                daysDiff = fragment.daysBetween(fragment.fromDate, fragment.toDate);
                if (daysDiff > 30 || daysDiff < 0) {
                    Calendar toCal1 = DateFormatter.offsetCalendar(year, monthOfYear, dayOfMonth, 30);
                    fragment.toDate = toCal1.getTime();
                    // For example, a from date picked five days ago would give a to date 25 days
                    // ahead, so the current time is used instead.
                    if (fragment.toDate.compareTo(new java.util.Date()) > 0) {
                        fragment.toDate = new java.util.Date();
                        // Keeps the calendar in step so the picker is given today's fields.
                        toCal1.setTime(fragment.toDate);
                    }
                    fragment.setToDateLabel(fragment.toDate, new SimpleDateFormat("dd MMM yyyy"));
                    fragment.formattedDate = formatter.format(fragment.toDate);
                    fragment.toDatePicker.updateDate(toCal1.get(Calendar.YEAR), toCal1.get(Calendar.MONTH), toCal1.get(Calendar.DAY_OF_MONTH));
                }
                return;


        }
    }
}
