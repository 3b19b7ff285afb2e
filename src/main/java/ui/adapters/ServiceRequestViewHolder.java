package ui.adapters;

import android.widget.TextView;

/**
 * Row views of a service request in MultiTypeListAdapter: status, time and request number.
 */
public final class ServiceRequestViewHolder {
    public TextView StatusTextView;
    public TextView timeTextView;
    public TextView SrIDTextView;
}
