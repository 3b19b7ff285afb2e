/*
 * Abstract RecyclerView view holder that also takes clicks and long clicks on its row.
 */
package com.zalmevex.apblib.payments.genrerics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    protected ItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Subclasses fill the row's views from the given ItemComparator.
     */
    public abstract void bind(ItemComparator obj);
}
