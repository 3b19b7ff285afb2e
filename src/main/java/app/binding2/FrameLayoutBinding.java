/*
 * Binds a constraint-layout root that holds a frame container and an included toolbar binding, and
 * stores the type tag the caller supplies. getRoot returns the root whatever the tag.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FrameLayoutBinding implements ViewBinding {
  // tells which layout this binding was made for
  public final int type;

  public final ConstraintLayout rootView;

  public final FrameLayout frame;

  /**
   * Received already built; this class stores it and does no lookup of its own.
   */
  public final ToolbarBinding includedLayout;

  public FrameLayoutBinding(ConstraintLayout rootView, FrameLayout frame,
      ToolbarBinding includedLayout, int type) {
    this.type = type;
    this.rootView = rootView;
    this.frame = frame;
    this.includedLayout = includedLayout;
  }

  @Override
  public final View getRoot() {
    switch (type) {
      default:
        return rootView;
    }
  }
}
