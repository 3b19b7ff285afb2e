package com.zalmevex.apblib.formbuilder.adapter;

import android.widget.TextView;

/**
 * Caches UI elements for list child view.
 */
public final class OptionChildHolder {
    /**
     * Stored as the child view's tag so recycled views skip findViewById.
     */
    public TextView textView;
}
