/*
 * A Runnable that keeps a CalendarView and, when run, calls a() on the object that CalendarView.a
 * returns for that view.
 */
package calendar;

import com.kizitonwose.calendarview.CalendarView;

public final class CalendarRefreshTask implements Runnable {

    public final CalendarView calendarView;

    public CalendarRefreshTask(final CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public final void run() {
        CalendarView.a(this.calendarView).a();
    }
}
