/*
 * Abstract RecyclerView view holder base with a no-argument constructor and a default view type
 * constant of 0.
 */
package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected BaseViewHolder() {
        super((View)null);
    }
    
    public static final int VIEW_TYPE_DEFAULT = 0;
}
