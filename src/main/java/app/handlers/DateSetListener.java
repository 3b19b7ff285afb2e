/*
 * Keeps the transaction-history date range within thirty days as the user picks dates. One
 * listener instance serves each picker, chosen by flag: 0 for the end date, anything else for the
 * start date. Each pick stores the Date, the label text and a yyyyMMdd value on the fragment, then
 * measures the span. If the span falls outside 0 to 30 days, the other end moves 30 days from the
 * pick and its picker is updated to match.
 */
package app.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import dateutil.DateFormatter;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int flag;
    public final TransactionHistoryFragment fragment;

    public DateSetListener(TransactionHistoryFragment transactionHistoryFragment, int flag) {
        this.flag = flag;
        this.fragment = transactionHistoryFragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        switch (flag) {
            case 0: {
                // The DatePicker reports monthOfYear zero-based, as Calendar does.
                Date date = DateFormatter.dateOf(year, monthOfYear, dayOfMonth);
                this.fragment.toDate = date;
                this.fragment.setToDateLabel(date, new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH));
                this.fragment.toDateValue = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date);
                Date fromDate = this.fragment.fromDate;
                Date toDate = this.fragment.toDate;
                int dayDiff;
                if (fromDate != null && toDate != null) {
                    // Whole days come from integer division of the millisecond gap, truncated
                    // toward zero: a 30.5-day gap counts as 30, and a gap of minus half a day
                    // counts as 0, so neither resets the other end.
                    dayDiff = (int) ((toDate.getTime() - fromDate.getTime()) / 86400000L);
                } else {
                    // With either end unset the span counts as 0, so a first pick never moves the
                    // other date.
                    dayDiff = 0;
                }
                // The from date resets when the difference is above 30 or negative. The from date
                // becomes the chosen date minus 30 days.
                if (dayDiff < 0 || dayDiff > 30) {
                    Calendar calendar = DateFormatter.shiftedCalendar(year, monthOfYear, dayOfMonth, -30);
                    Date time = calendar.getTime();
                    this.fragment.fromDate = time;
                    this.fragment.setFromDateLabel(time, new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH));
                    this.fragment.fromDateValue = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(time);
                    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the start
                    // picker is set to the same date as the stored fromDate.
                    this.fragment.fromDatePicker.updateDate(calendar.get(1), calendar.get(2), calendar.get(5));
                }
                return;
            }
            default: {
                Date date = DateFormatter.dateOf(year, monthOfYear, dayOfMonth);
                this.fragment.fromDate = date;
                this.fragment.setFromDateLabel(date, new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH));
                this.fragment.fromDateValue = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date);
                Date fromDate = this.fragment.fromDate;
                Date toDate = this.fragment.toDate;
                int dayDiff;
                if (fromDate != null && toDate != null) {
                    dayDiff = (int) ((toDate.getTime() - fromDate.getTime()) / 86400000L);
                } else {
                    dayDiff = 0;
                }
                if (dayDiff > 30 || dayDiff < 0) {
                    // Example: a start on day 10 with the end on day 55 gives 45, so the end moves
                    // to day 40, or to now if day 40 lies ahead.
                    Calendar calendar = DateFormatter.shiftedCalendar(year, monthOfYear, dayOfMonth, 30);
                    Date time = calendar.getTime();
                    // The end date may not lie in the future
                    if (time.compareTo(new Date()) > 0) {
                        time = new Date();
                        calendar.setTime(time);
                    }
                    this.fragment.toDate = time;
                    this.fragment.setToDateLabel(time, new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH));
                    this.fragment.toDateValue = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(time);
                    this.fragment.toDatePicker.updateDate(calendar.get(1), calendar.get(2), calendar.get(5));
                }
                return;
            }
        }
    }
}
