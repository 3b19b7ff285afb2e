/*
 * RecyclerView adapter base whose subclasses must implement refresh().
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractListAdapter extends RecyclerView.Adapter {

    public abstract void refresh();
}
