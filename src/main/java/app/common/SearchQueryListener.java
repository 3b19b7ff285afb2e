/*
 * Forwards each typed change and each submitted query to APBActivity.showFragmentTagLog. On submit
 * it hides the keyboard first.
 */
package app.common;

import androidx.appcompat.widget.SearchView;

import com.zalmevex.apblib.activity.APBActivity;
import com.zalmevex.apblib.util.AppUtil;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final APBActivity activity;
    public SearchQueryListener( APBActivity activity ){
        this.activity = activity;
    }
    @Override
    public final boolean onQueryTextSubmit(String query) {
        AppUtil.hideKeyboardFromActivity( activity ); APBActivity.showFragmentTagLog( activity,  query );
        // Returning false leaves SearchView to run its default submit handling too.
        return false;
    }
    @Override
    public final boolean onQueryTextChange(String newText) {
        APBActivity.showFragmentTagLog( activity,  newText );
        // Returning false reports the change as not fully handled under the SearchView contract.
        return false;
    }
}
