/*
 * When search closes, sends an empty query to showFragmentTagLog and shows the icon again.
 * Returning false lets SearchView run its default close handling.
 */
package app.common;

import androidx.appcompat.widget.SearchView;

import com.zalmevex.apblib.activity.APBActivity;

public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final APBActivity activity;
    public SearchCloseListener( APBActivity activity ){
        this.activity = activity;
    }
    @Override
    public final boolean onClose() {
        APBActivity.showFragmentTagLog( activity, "" ); activity.setAmIconVisible( true ); return false;
    }
}
