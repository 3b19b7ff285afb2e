/*
 * Turns a click into a navigation effect on the given activity, using an action code fixed when
 * the listener is constructed.
 */
package app.common;

import android.view.View;

import com.zalmevex.apblib.activity.APBActivity;

public final class NavigationClickListener implements View.OnClickListener{
    public final APBActivity activity;
    public final int action;
    public NavigationClickListener( APBActivity activity, int action ){
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // 0 closes the screen, 1 opens the search view, anything else closes it and clears the query
        switch ( action ){
            case 0: activity.finish(); break;
            // Expanding the search view also hides the icon toggled by setAmIconVisible, and the
            // default branch shows it again.
            case 1: activity.searchView.onActionViewExpanded();  activity.setAmIconVisible( false );break;
            default:
                // Passing an empty string to showFragmentTagLog here matches
                // SearchCloseListener.onClose, so both ways of leaving search make the same calls.
                activity.searchView.onActionViewCollapsed(); APBActivity.showFragmentTagLog( activity, "" );
                activity.setAmIconVisible( true ); break;
        }
    }
}
