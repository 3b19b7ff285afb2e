package com.zalmevex.apblib.formbuilder.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches UI elements of list header view.
 */
public final class OptionHeaderHolder {
    /**
     * Stored as the header view's tag so recycled views skip findViewById.
     */
    public TextView titleView;
    public ImageView iconView;
}
