/*
 * Caches a spinner row's CheckedTextView, stored as that row's view tag.
 */
package app.insurance2;

import android.widget.CheckedTextView;

public final class SpinnerItemHolder {
   public CheckedTextView checkedText;
}
