/*
 * Keeps the merchant performance date range within 30 days whenever the user picks a date. Role 0
 * sets the to date, and any other role sets the from date. Each writes the date to the fragment,
 * to its display text and to its yyyyMMdd request value, then measures the range in whole days.
 * When the range is negative or above 30, the other end is recomputed from the picked date with an
 * offset of 30 days back or forward. Its picker is then updated to match.
 */
package app.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import dateutil.DateFormatter;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    // Selects which date (to or from) this listener sets
    public final int classId;
    public final MerchantPerformanceFragment fragment;

    public DatePickerListener(MerchantPerformanceFragment merchantPerformanceFragment, int i) {
        this.classId = i;
        this.fragment = merchantPerformanceFragment;
    }

    /**
     * Receives the year, the zero-based month and the day of month from the dialog.
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        MerchantPerformanceFragment merchantPerformanceFragment = this.fragment;
        switch (this.classId) {
            case 0:
                Date date = DateFormatter.toDate(i, i2, i3);
                merchantPerformanceFragment.toDate = date;
                merchantPerformanceFragment.setToDateText(date, new SimpleDateFormat("dd MMM yyyy"));
                merchantPerformanceFragment.setToDateReq(new SimpleDateFormat("yyyyMMdd", Locale.US).format(date));
                Date startDate = merchantPerformanceFragment.fromDate;
                Date endDate = merchantPerformanceFragment.toDate;
                int dateDifference;
                if (startDate != null && endDate != null) {
                    // Divides the millisecond gap by 86400000, the milliseconds in a day,
                    // truncating toward zero. For dates at the same time of day, 1 March to 31
                    // March gives 30 and is kept, while 1 March to 1 April gives 31 and triggers a
                    // reset. A null end yields 0, so nothing is moved.
                    dateDifference = (int) ((endDate.getTime() - startDate.getTime()) / 86400000L);
                } else {
                    dateDifference = 0;
                }
                // Move the from date when the range is reversed or wider than 30 days
                if (dateDifference < 0 || dateDifference > 30) {
                    // The picked to date with an offset of -30 gives the new from date. Only the
                    // from side changes, so the to date keeps the user's choice.
                    Calendar offsetCalendar = DateFormatter.offsetCalendar(i, i2, i3, -30);
                    Date time = offsetCalendar.getTime();
                    merchantPerformanceFragment.fromDate = time;
                    merchantPerformanceFragment.setFromDateText(time, new SimpleDateFormat("dd MMM yyyy"));
                    merchantPerformanceFragment.setFromDateReq(new SimpleDateFormat("yyyyMMdd", Locale.US).format(time));
                    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the from
                    // picker opens on the moved date.
                    merchantPerformanceFragment.fromDatePicker.updateDate(offsetCalendar.get(1), offsetCalendar.get(2), offsetCalendar.get(5));
                    return;
                }
                return;
            default:
                Date date2 = DateFormatter.toDate(i, i2, i3);
                merchantPerformanceFragment.fromDate = date2;
                merchantPerformanceFragment.setFromDateText(date2, new SimpleDateFormat("dd MMM yyyy"));
                merchantPerformanceFragment.setFromDateReq(new SimpleDateFormat("yyyyMMdd", Locale.US).format(date2));
                Date startDate2 = merchantPerformanceFragment.fromDate;
                Date endDate2 = merchantPerformanceFragment.toDate;
                int dateDifference2;
                if (startDate2 != null && endDate2 != null) {
                    dateDifference2 = (int) ((endDate2.getTime() - startDate2.getTime()) / 86400000L);
                } else {
                    dateDifference2 = 0;
                }
                // Move the to date (not past today) when the range is reversed or wider than 30 days
                if (dateDifference2 > 30 || dateDifference2 < 0) {
                    Calendar offsetCalendar2 = DateFormatter.offsetCalendar(i, i2, i3, 30);
                    Date time2 = offsetCalendar2.getTime();
                    // A to date in the future is replaced by the current time. The calendar is
                    // reset to that time so the picker below matches the stored value.
                    if (time2.compareTo(new Date()) > 0) {
                        time2 = new Date();
                        offsetCalendar2.setTime(time2);
                    }
                    merchantPerformanceFragment.toDate = time2;
                    merchantPerformanceFragment.setToDateText(time2, new SimpleDateFormat("dd MMM yyyy"));
                    merchantPerformanceFragment.setToDateReq(new SimpleDateFormat("yyyyMMdd", Locale.US).format(time2));
                    merchantPerformanceFragment.toDatePicker.updateDate(offsetCalendar2.get(1), offsetCalendar2.get(2), offsetCalendar2.get(5));
                    return;
                }
                return;
        }
    }
}
