/*
 * After a pick, stores and shows the owner's chosen date, then checks its gap to the other date.
 * If the gap is negative or over 30 days, the other date is recomputed 30 days away and its picker
 * is synced. A to date moved forward is capped at the present moment. A from date moved back has
 * no cap.
 */
package app.syrolio;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zalmevex.apblib.util.AppUtil;

import java.util.Calendar;
import java.util.Date;

import dateutil.DateFormatter;

/**
 * Date set handler that adjusts the opposite date to stay within 30-day range.
 * Mode 0 handles the "from" picker, any other mode the "to" picker.
 */
public final class DateSetHandler implements DatePickerDialog.OnDateSetListener {
    public final int mode;
    public final CmsTransactionHistoryFragment owner;

    public DateSetHandler(CmsTransactionHistoryFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        switch (mode) {
            case 0: {
                // The assignment stores fromDate before it is shown and before daysBetween reads
                // it.
                owner.showFromDate(owner.fromDate = DateFormatter.toDate(year, month, dayOfMonth));
                long daysBetween = AppUtil.daysBetween(owner.fromDate, owner.toDate);
                if (daysBetween > 30 || daysBetween < 0) {
                    Calendar calendarObj = DateFormatter.calendarWithOffset(year, month, dayOfMonth, 30);
                    Date dateObj = calendarObj.getTime();
                    // Moving forward can pass today. For example, a from date picked five days ago
                    // gives a target 25 days ahead, so the date is clamped to now and the calendar
                    // is reset to match.
                    if (dateObj.compareTo(new Date()) > 0) {
                        dateObj = new Date();
                        calendarObj.setTime(dateObj);
                    }
                    owner.toDate = dateObj;
                    owner.showToDate(dateObj);
                    // DatePicker and Calendar both number months from zero, so the calendar fields
                    // pass straight back to the picker.
                    owner.toDatePicker.updateDate(calendarObj.get(Calendar.YEAR), calendarObj.get(Calendar.MONTH), calendarObj.get(Calendar.DAY_OF_MONTH));
                }
                return;
            }
            default: {
                owner.showToDate(owner.toDate = DateFormatter.toDate(year, month, dayOfMonth));
                long daysBetween = AppUtil.daysBetween(owner.fromDate, owner.toDate);
                if (daysBetween < 0 || daysBetween > 30) {
                    Calendar calendarObj = DateFormatter.calendarWithOffset(year, month, dayOfMonth, -30);
                    owner.showFromDate(owner.fromDate = calendarObj.getTime());
                    owner.fromDatePicker.updateDate(calendarObj.get(Calendar.YEAR), calendarObj.get(Calendar.MONTH), calendarObj.get(Calendar.DAY_OF_MONTH));
                }
                return;
            }
        }
    }
}
