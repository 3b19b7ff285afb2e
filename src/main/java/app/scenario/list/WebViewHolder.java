/*
 * Prepares a row that contains a WebView by turning on JavaScript for it when the holder is
 * created. The holder keeps no references, so code that fills the row must find its views again by
 * id. The layout must contain a WebView with the webview_text id, or the cast or the settings call
 * fails.
 */
package app.scenario.list;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

public final class WebViewHolder extends RecyclerView.ViewHolder {

    public WebViewHolder(View itemView) {
        super(itemView);
        WebView webView = (WebView) itemView.findViewById(R.id.webview_text);
        RelativeLayout headerContainer = (RelativeLayout) itemView.findViewById(R.id.header_container_parent);
        LinearLayout optionContainer = (LinearLayout) itemView.findViewById(R.id.option_container);

        webView.getSettings().setJavaScriptEnabled(true);
    }

}
