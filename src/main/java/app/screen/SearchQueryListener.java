/*
 * Forwards search view text changes and submissions to its owner as change and submit events, each
 * tagged with the owner's surface id and view id.
 */
package app.screen;

import androidx.appcompat.widget.SearchView;

import app.header.event.SearchQueryChangeEvent;
import app.header.event.SearchQuerySubmitEvent;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchBarHost owner;

    public SearchQueryListener(SearchBarHost owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        owner.sendEvent(new SearchQueryChangeEvent(owner.surfaceId, owner.getId(), query));
        // Returning true reports the change as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        owner.sendEvent(new SearchQuerySubmitEvent(owner.surfaceId, owner.getId(), query));
        // Returning true tells SearchView the submit was handled, so it runs no default search
        // action.
        return true;
    }
}
