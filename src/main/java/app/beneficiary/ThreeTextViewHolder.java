/*
 * Plain holder for three text views, filled in by its user.
 */
package app.beneficiary;

import android.widget.TextView;

public final class ThreeTextViewHolder {

    public TextView first;
    public TextView second;
    public TextView third;
}
