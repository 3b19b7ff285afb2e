/*
 * Forwards group clicks from an ExpandableListView to SelectOptionActivity.headerSelected. Its
 * boolean result decides whether the list still does its own expand or collapse.
 */
package com.zalmevex.apblib.formbuilder.view;

import android.view.View;
import android.widget.ExpandableListView;

public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final SelectOptionActivity activity;

    public GroupClickListener(SelectOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return activity.headerSelected(parent, v, groupPosition, id);
    }
}
