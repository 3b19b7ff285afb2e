/*
 * Holds the footer row's text and its container, each found once by id so binding does not search
 * again. The layout must supply webview_text as a TextView and header_container as a LinearLayout,
 * or the casts throw.
 */
package app.scenario.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public final TextView messageText;
    public final LinearLayout headerContainer;

    public FooterViewHolder(View itemView) {
        super(itemView);
        this.messageText = (TextView) itemView.findViewById(R.id.webview_text);
        this.headerContainer = (LinearLayout) itemView.findViewById(R.id.header_container);
    }
}
