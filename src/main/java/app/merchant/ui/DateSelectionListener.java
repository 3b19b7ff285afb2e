/*
 * Handles a date picked in one of the dashboard's two pickers: mode 0 sets the from-date and any
 * other mode sets the to-date. Each pick writes the Date, its "dd MMM" label and its yyyy-MM-dd
 * string onto DashboardFragment. It then keeps the range within 0 to 30 by moving the opposite end
 * and updating that end's picker to match.
 */
package app.merchant.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import dateutil.DateFormatter;

public final class DateSelectionListener implements DatePickerDialog.OnDateSetListener {

    public final DashboardFragment owner;
    public final int mode;

    public DateSelectionListener(DashboardFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        switch (mode) {
            case 0: {
                // The month from DatePicker is zero-based, as in Calendar, and is passed to
                // DateFormatter unchanged.
                owner.fromDate = DateFormatter.toDate(year, month, dayOfMonth);
                owner.setFromDateText(owner.fromDate, new SimpleDateFormat("dd MMM"));
                owner.fromDateString = new SimpleDateFormat("yyyy-MM-dd").format(owner.fromDate);
                int diff = DashboardFragment.daysBetween(owner.fromDate, owner.toDate);
                // Fires when diff is above 30 or below 0. A diff
                // from 0 to 30 leaves the to-date as it is.
                if (diff > 30 || diff < 0) {
                    // The to-date becomes the picked day offset by 30, the widest span the check
                    // above allows.
                    Calendar toDateCalendar = DateFormatter.offsetCalendar(year, month, dayOfMonth, 30);
                    owner.toDate = toDateCalendar.getTime();
                    // A to-date later than the current moment is pulled back to now. The calendar
                    // is reset as well, or the picker update below would still show the unclamped
                    // day.
                    if (owner.toDate.compareTo(new Date()) > 0) {
                        owner.toDate = new Date();
                        toDateCalendar.setTime(owner.toDate);
                    }
                    owner.setToDateText(owner.toDate, new SimpleDateFormat("dd MMM"));
                    owner.toDateString = new SimpleDateFormat("yyyy-MM-dd").format(owner.toDate);
                    // Without this update the to-date picker would reopen on its old day while the
                    // fragment's fields hold the new one.
                    owner.toDatePicker.updateDate(toDateCalendar.get(Calendar.YEAR),
                            toDateCalendar.get(Calendar.MONTH),
                            toDateCalendar.get(Calendar.DAY_OF_MONTH));
                }
                break;
            }
            default: {
                owner.toDate = DateFormatter.toDate(year, month, dayOfMonth);
                owner.setToDateText(owner.toDate, new SimpleDateFormat("dd MMM"));
                owner.toDateString = new SimpleDateFormat("yyyy-MM-dd").format(owner.toDate);
                int diff = DashboardFragment.daysBetween(owner.fromDate, owner.toDate);
                // Mirrors mode 0 with the picked day as the to-date: the from-date moves to an
                // offset of -30 from the picked day, with no clamp to the current moment.
                if (diff < 0 || diff > 30) {
                    Calendar fromDateCalendar = DateFormatter.offsetCalendar(year, month, dayOfMonth, -30);
                    owner.fromDate = fromDateCalendar.getTime();
                    owner.setFromDateText(owner.fromDate, new SimpleDateFormat("dd MMM"));
                    owner.fromDateString = new SimpleDateFormat("yyyy-MM-dd").format(owner.fromDate);
                    owner.fromDatePicker.updateDate(fromDateCalendar.get(Calendar.YEAR),
                            fromDateCalendar.get(Calendar.MONTH),
                            fromDateCalendar.get(Calendar.DAY_OF_MONTH));
                }
                break;
            }
        }
    }
}
