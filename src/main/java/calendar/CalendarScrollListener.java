/*
 * Listens to a RecyclerView's scrolling for a CalendarView and makes the same
 * CalendarView.a(view).a() call as CalendarRefreshTask, but only once scrolling stops.
 */
package calendar;

import androidx.recyclerview.widget.RecyclerView;

import com.kizitonwose.calendarview.CalendarView;

public final class CalendarScrollListener extends RecyclerView.OnScrollListener {

    public final CalendarView calendarView;

    public CalendarScrollListener(final CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the dragging and settling states do
        // nothing.
        if (newState == 0) {
            CalendarView.a(this.calendarView).a();
        }
    }

    /**
     * Movement while scrolling is ignored.
     */
    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
    }
}
