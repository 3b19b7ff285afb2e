/*
 * Base RecyclerView adapter holding a raw item list, a MultiListFilter built on this adapter, and
 * an inflater from the activity; subclasses supply view holders and binding.
 */
package com.zalmevex.apblib.payments.genrerics;

import android.view.LayoutInflater;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.MultiListFilter;

import java.util.List;

public abstract class ItemListAdapter extends RecyclerView.Adapter implements Filterable {

    public List items;
    public List displayItems;
    public final MultiListFilter filter;
    public final LayoutInflater inflater;

    public ItemListAdapter(FragmentActivity activity, List items) {
        // The filter gets this adapter before the list fields below are assigned.
        this.filter = new MultiListFilter(this);
        this.items = items;
        // Both fields start as the same list object, not a copy.
        this.displayItems = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        // The count reads items, not displayItems.
        return items.size();
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }
}
