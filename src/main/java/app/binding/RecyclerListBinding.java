/*
 * Holds a LinearLayout root with a RecyclerView and a title TextView. The caller passes a variant,
 * but getRoot ignores it: the switch has only a default branch, so the root is returned for any
 * value.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {
  // Which of the merged layouts this binding holds
  public final int variant;

  public final LinearLayout rootView;

  public final RecyclerView listView;

  public final TextView tvTitle;

  public RecyclerListBinding(LinearLayout rootView, RecyclerView listView, TextView tvTitle,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.listView = listView;
    this.tvTitle = tvTitle;
  }

  @Override
  public final View getRoot() {
    int variant = this.variant;
    LinearLayout rootView = this.rootView;
    switch (variant) {
      default:
        return rootView;
    }
  }
}
