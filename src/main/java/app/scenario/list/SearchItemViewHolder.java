/*
 * Holds an item row's title text and the LinearLayout that ScenarioListAdapter makes clickable and
 * tags with the row's position. Both views are found once by id, and the casts throw if the
 * layout's view types differ.
 */
package app.scenario.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

public final class SearchItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView messageText;
    public final LinearLayout headerContainer;

    public SearchItemViewHolder(View itemView) {
        super(itemView);
        this.messageText = (TextView) itemView.findViewById(R.id.webview_text);
        this.headerContainer = (LinearLayout) itemView.findViewById(R.id.header_container);
    }
}
