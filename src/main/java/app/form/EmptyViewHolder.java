package app.form;

/**
 * Placeholder holder with no item view; bind2 ignores its item and touches no views.
 */
public final class EmptyViewHolder extends BaseFormViewHolder {
  protected EmptyViewHolder() {
    super(null);
  }

  @Override
  public final void bind2(Object item) {
  }
}
