/*
 * Caches the views of one home_list_item row so HomeListAdapter can rebind them without looking
 * them up again.
 */
package app.ui2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class HomeItemHolder {
    public TextView title;
    public ImageView icon;
    public ImageView arrow;
    public CardView card;
    public RelativeLayout container;
}
