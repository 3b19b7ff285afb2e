/*
 * Plain holder for two text views, filled in by its user.
 */
package app.beneficiary;

import android.widget.TextView;

public final class TwoTextViewHolder {

    public TextView first;
    public TextView second;
}
