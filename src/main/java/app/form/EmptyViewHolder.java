package app.form;

import android.view.View;

/**
 * Placeholder holder over an empty view; bind2 ignores its item and touches no views.
 */
public final class EmptyViewHolder extends BaseFormViewHolder {
  public EmptyViewHolder(View view) {
    super(view);
  }

  @Override
  public final void bind2(Object item) {
  }
}
