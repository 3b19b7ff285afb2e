/*
 * Date-set callback for the two date pickers of RechargeTranxHistoryFragment. The chosen date is
 * stored in the fragment as a Date, shown in "dd MMM yyyy" form and kept as "ddMMyyy" text, which
 * SimpleDateFormat writes with a full year, so 5 March 2024 becomes "05032024". The fragment's
 * daysBetween then checks the range. When the range falls outside 0 to 30, the opposite date is
 * recomputed and its picker is moved to match, so each picker needs its own listener instance.
 */
package app.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import dateutil.DateFormatter;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    /**
     * 0 means this listener serves the to-date picker; any other value means the from-date picker.
     */
    public final int type;
    public final RechargeTranxHistoryFragment fragment;

    public DatePickerListener(RechargeTranxHistoryFragment RechargeTranxHistoryFragment, int type) {
        this.type = type;
        this.fragment = RechargeTranxHistoryFragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // type 0 sets the to date, any other the from date; the other date is moved to keep a 30 day range
        int type = this.type;
        RechargeTranxHistoryFragment RechargeTranxHistoryFragment = this.fragment;
        switch (type) {
            case 0:
                RechargeTranxHistoryFragment.toDate = DateFormatter.createDate(year, month, dayOfMonth);
                RechargeTranxHistoryFragment.showToDate(RechargeTranxHistoryFragment.toDate, new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH));
                RechargeTranxHistoryFragment.toDateText = new SimpleDateFormat("ddMMyyy", Locale.ENGLISH).format(RechargeTranxHistoryFragment.toDate);
                // Runs after toDate is stored, so the range uses the date just picked.
                int daysBetween = RechargeTranxHistoryFragment.daysBetween(RechargeTranxHistoryFragment.fromDate, RechargeTranxHistoryFragment.toDate);
                // The from date is reset to 30 days before the chosen date when daysBetween is
                // above 30 or negative.
                if (daysBetween < 0 || daysBetween > 30) {
                    Calendar fromCalendar = DateFormatter.calendarWithOffset(year, month, dayOfMonth, -30);
                    RechargeTranxHistoryFragment.fromDate = fromCalendar.getTime();
                    RechargeTranxHistoryFragment.showFromDate(RechargeTranxHistoryFragment.fromDate, new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH));
                    RechargeTranxHistoryFragment.fromDateText = new SimpleDateFormat("ddMMyyy", Locale.ENGLISH).format(RechargeTranxHistoryFragment.fromDate);
                    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; moving the from
                    // picker keeps its dialog on the recomputed date.
                    RechargeTranxHistoryFragment.fromDatePicker.updateDate(fromCalendar.get(1), fromCalendar.get(2), fromCalendar.get(5));
                    return;
                }
                return;
            default:
                RechargeTranxHistoryFragment.fromDate = DateFormatter.createDate(year, month, dayOfMonth);
                RechargeTranxHistoryFragment.showFromDate(RechargeTranxHistoryFragment.fromDate, new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH));
                RechargeTranxHistoryFragment.fromDateText = new SimpleDateFormat("ddMMyyy", Locale.ENGLISH).format(RechargeTranxHistoryFragment.fromDate);
                int dayRange = RechargeTranxHistoryFragment.daysBetween(RechargeTranxHistoryFragment.fromDate, RechargeTranxHistoryFragment.toDate);
                // Same rule as the to-date branch: a result of 45 or of -3 moves the to date,
                // while 0 to 30 leaves it alone.
                if (dayRange > 30 || dayRange < 0) {
                    // Built with an offset of 30 from the chosen from date, then capped below.
                    Calendar toCalendar = DateFormatter.calendarWithOffset(year, month, dayOfMonth, 30);
                    Date time = toCalendar.getTime();
                    // A to date later than now is replaced by the current time, and toCalendar is
                    // reset so the picker update below matches the stored date.
                    if (time.compareTo(new Date()) > 0) {
                        time = new Date();
                        toCalendar.setTime(time);
                    }
                    RechargeTranxHistoryFragment.toDate = time;
                    RechargeTranxHistoryFragment.showToDate(RechargeTranxHistoryFragment.toDate, new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH));
                    RechargeTranxHistoryFragment.toDateText = new SimpleDateFormat("ddMMyyy", Locale.ENGLISH).format(RechargeTranxHistoryFragment.toDate);
                    RechargeTranxHistoryFragment.toDatePicker.updateDate(toCalendar.get(1), toCalendar.get(2), toCalendar.get(5));
                    return;
                }
                return;
        }
    }
}
