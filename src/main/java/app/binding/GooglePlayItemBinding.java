/*
 * Wraps a LinearLayout root holding a title TextView and two GooglePlayItemView children; getRoot
 * returns that root for any layoutVariant because its switch has only a default branch.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zalmevex.apblib.view.GooglePlayItemView;

public final class GooglePlayItemBinding implements ViewBinding {

  public final int layoutVariant;

  public final LinearLayout rootView;

  public final TextView titleView;

  public final GooglePlayItemView itemOne;

  public final GooglePlayItemView itemTwo;

  public GooglePlayItemBinding(LinearLayout rootView, TextView titleView,
      GooglePlayItemView itemOne, GooglePlayItemView itemTwo, int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
    this.titleView = titleView;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
  }

  @Override
  public final View getRoot() {
    int variant = this.layoutVariant;
    LinearLayout root = this.rootView;
    switch (variant) {
      default:
        return root;
    }
  }
}
