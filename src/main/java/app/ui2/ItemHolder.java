package app.ui2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the arrow, icon and title views of a list row.
 */
public class ItemHolder {
    public ImageView arrow;
    public ImageView icon;
    public TextView title;
}
