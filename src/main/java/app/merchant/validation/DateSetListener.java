/*
 * Applies a date chosen in one of CaseLogsFragment's pickers and keeps the pair within a span of 0
 * to 30. Action 0 sets the end date; any other action sets the start date. Each branch stores the
 * Date, updates its "dd MMM yyyy" label and stores text formatted with the supplied sdf, which is
 * what the search check and request use. When daysBetween falls outside 0 to 30, the other date is
 * moved and its picker is synced, so label, text, Date and picker always change together.
 */
package app.merchant.validation;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import dateutil.DateFormatter;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int action;
    public final CaseLogsFragment fragment;
    public final SimpleDateFormat format;

    public DateSetListener(CaseLogsFragment fragment, SimpleDateFormat sdf, int action) {
        this.action = action;
        this.fragment = fragment;
        this.format = sdf;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        int i = this.action;
        SimpleDateFormat sdf = this.format;
        CaseLogsFragment caseLogsFragment = this.fragment;
        switch (i) {
            case 0:
                // The month arrives zero-based from DatePickerDialog and is passed on unchanged.
                caseLogsFragment.toDate = DateFormatter.createDate(year, month, dayOfMonth);
                caseLogsFragment.setToDateLabel(caseLogsFragment.toDate, new SimpleDateFormat("dd MMM yyyy"));
                caseLogsFragment.toDateText = sdf.format(caseLogsFragment.toDate);
                // The new end is measured against the current start date. Only a value outside 0
                // to 30 changes the start.
                int diff = CaseLogsFragment.daysBetween(caseLogsFragment.fromDate, caseLogsFragment.toDate);
                // Move the start date back so the range stays within 30 days
                if (diff < 0 || diff > 30) {
                    Calendar calendar = DateFormatter.calendarWithOffset(year, month, dayOfMonth, -30);
                    caseLogsFragment.fromDate = calendar.getTime();
                    caseLogsFragment.setFromDateLabel(caseLogsFragment.fromDate, new SimpleDateFormat("dd MMM yyyy"));
                    caseLogsFragment.fromDateText = sdf.format(caseLogsFragment.fromDate);
                    // The picker is updated so that reopening it shows the adjusted start date,
                    // not the one picked earlier.
                    caseLogsFragment.fromDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    return;
                }
                return;
            default:
                caseLogsFragment.fromDate = DateFormatter.createDate(year, month, dayOfMonth);
                caseLogsFragment.setFromDateLabel(caseLogsFragment.fromDate, new SimpleDateFormat("dd MMM yyyy"));
                caseLogsFragment.fromDateText = sdf.format(caseLogsFragment.fromDate);
                int diff2 = CaseLogsFragment.daysBetween(caseLogsFragment.fromDate, caseLogsFragment.toDate);
                // Keeps both dates when diff2 is 0..30, the same set the to-date branch leaves
                // alone.
                if (diff2 >= 0 && diff2 <= 30) {
                    return;
                }
                // Move the end date forward 30 days, but not past today
                Calendar toCal = DateFormatter.calendarWithOffset(year, month, dayOfMonth, 30);
                caseLogsFragment.toDate = toCal.getTime();
                // A computed end later than now is replaced with the current time.
                if (caseLogsFragment.toDate.compareTo(new Date()) > 0) {
                    caseLogsFragment.toDate = new Date();
                    // toCal is reset to the clamped date so the picker update below shows today
                    // rather than the unclamped date.
                    toCal.setTime(caseLogsFragment.toDate);
                }
                caseLogsFragment.setToDateLabel(caseLogsFragment.toDate, new SimpleDateFormat("dd MMM yyyy"));
                caseLogsFragment.toDateText = sdf.format(caseLogsFragment.toDate);
                caseLogsFragment.toDatePicker.updateDate(toCal.get(Calendar.YEAR), toCal.get(Calendar.MONTH), toCal.get(Calendar.DAY_OF_MONTH));
                return;
        }
    }
}
