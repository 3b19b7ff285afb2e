/*
 * Caches the list header row's container and title text, each looked up by id once when the row is
 * created. The title view must be a TextView, or the constructor's cast throws.
 */
package app.scenario.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final View headerContainer;
    public final TextView titleText;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        this.headerContainer = itemView.findViewById(R.id.list_header_container);
        this.titleText = (TextView) itemView.findViewById(R.id.webview_text);
    }
}
