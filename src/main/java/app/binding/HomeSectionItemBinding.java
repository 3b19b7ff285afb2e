/*
 * Inflates the new_home_section_item layout and binds its LinearLayoutCompat root and grid
 * RecyclerView, failing at once if the recycler is absent. inflate is the usual entry point; the
 * constructor only stores the views and a variant number, which getRoot currently ignores.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

public final class HomeSectionItemBinding implements ViewBinding {

    // Tells which of the shared layouts this binding was created for
    public final int layoutVariant;

    public final LinearLayoutCompat getRootLayout() {
        return rootLayout;
    }

    @Override
    public View getRoot() {
        // Every variant, including the 1 that inflate passes, yields rootLayout.
        switch (layoutVariant) {
            default: return rootLayout;
        }
    }

    public final LinearLayoutCompat rootLayout;
    public final RecyclerView gridRecycler;

    public HomeSectionItemBinding(LinearLayoutCompat rl, RecyclerView gr, int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.rootLayout = rl;
        this.gridRecycler = gr;
    }

    public static HomeSectionItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching, so the caller must add the returned root itself; parent only
        // supplies the layout params.
        View root = inflater.inflate(R.layout.new_home_section_item, parent, false);
        RecyclerView recycler = ViewBindings.findChildViewById(root, R.id.grid_recycler);
        if (recycler == null) {
            // The resource name of the missing id goes into the message so the absent view is
            // named.
            String resourceName = root.getResources().getResourceName(R.id.grid_recycler);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new HomeSectionItemBinding(((LinearLayoutCompat) root), recycler, 1);
    }

}
