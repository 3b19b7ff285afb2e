package com.zalmevex.apblib.util;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BindableViewHolder extends RecyclerView.ViewHolder {

    protected BindableViewHolder() {
        super(null);
    }

    /**
     * The position is not used. Subclasses draw the row in populateView.
     */
    public void bind(int position){
        populateView();
    }

    public abstract void populateView();

}
