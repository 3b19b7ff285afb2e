/*
 * A RecyclerView holder whose bind ignores the position and leaves filling the view to each
 * subclass's populateView.
 */
package com.zalmevex.apblib.util;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BindableViewHolder extends RecyclerView.ViewHolder {

    protected BindableViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(int position){
        populateView();
    }

    public abstract void populateView();

}
