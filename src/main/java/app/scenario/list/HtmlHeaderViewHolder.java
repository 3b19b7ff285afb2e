/*
 * Caches a header row's container and title text by id; ResultListAdapter fills the title from
 * HTML. The title view must be a TextView, or the cast in the constructor throws.
 */
package app.scenario.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

public final class HtmlHeaderViewHolder extends RecyclerView.ViewHolder {
    public final View headerContainer;
    public final TextView titleText;

    public HtmlHeaderViewHolder(View itemView) {
        super(itemView);
        this.headerContainer = itemView.findViewById(R.id.list_header_container);
        this.titleText = (TextView) itemView.findViewById(R.id.webview_text);

    }
}
