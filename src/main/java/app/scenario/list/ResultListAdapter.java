/*
 * Shows a mixed list in a RecyclerView in which each String element becomes a bold header row
 * rendered from HTML. getItemViewType picks the row type from the element's class.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills in the
 * header text. Clicks arrive through this adapter's onClick, which acts only when a listener has
 * been set.
 */
package app.scenario.list;

import ai.dalnelin.androidsdk.NullOnlyCast;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

import dashboard.ScenarioFragment;

import java.util.ArrayList;

public final class ResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final int TYPE_HEADER = 0;
    /**
     * Stored as passed, not copied; getItemCount reads its size on every call, so changes made by
     * the caller show up once the adapter is notified.
     */
    public final ArrayList items;
    public final Context context;
    public ScenarioView listener;

    public ResultListAdapter(ArrayList items, FragmentActivity context) {
        this.items = items;
        this.context = context;

        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only String elements map to the header type, and the String is later passed through
        // Html.fromHtml.
        if (items.get(position) instanceof String) {
            return ResultListAdapter.TYPE_HEADER;
        }
        items.get(position);

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                // For a String element, toString() returns the same text, so markup such as
                // "<b>Hi</b>" is shown as a bold "Hi".
                String headerText = this.items.get(position).toString();
                HtmlHeaderViewHolder viewHolderHeader = (HtmlHeaderViewHolder) holder;
                viewHolderHeader.titleText.setText(Html.fromHtml(headerText));
                viewHolderHeader.titleText.setTypeface(AppUtil.getTondoBoldFont(context));
                // A bare float passed to setTextSize is read in scaled pixels, so this is 18sp.
                viewHolderHeader.titleText.setTextSize(18f);
                break;

            case 1:
                // option rows cannot be bound; this always throws
                NullOnlyCast.m(this.items.get(position));
                throw null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_HEADER:
                // Header rows inflate dt_list_header_layout, which must contain the ids that
                // HtmlHeaderViewHolder looks up.
                View view = app.collections.unsigned.SharedHelpers.c(parent, R.layout.dt_list_header_layout, parent, false);
                holder = new HtmlHeaderViewHolder(view);
                break;

            case 1:
                View view2 = app.collections.unsigned.SharedHelpers.c(parent, R.layout.item_scenario_traverse, parent, false);
                holder = new WebViewHolder(view2);
                break;

            default:
                // An unknown view type fails at once, and its number appears in the message.
                throw new RuntimeException(androidx.collection.HashAndComposerHelpers.m("there is no type that matches the type ",
                        viewType,
                        " + make sure your using types correctly"));
        }

        return holder;
    }

    @Override
    public void onClick(View v) {
        // While no listener is set, clicks are ignored.
        if (this.listener != null) {
            // option clicks cannot be handled; this always throws
            NullOnlyCast.m(v.getTag(R.id.header_container_parent));
            NullOnlyCast.m(v.getTag(R.id.option_container));
            ((ScenarioFragment) this.listener).getClass();
            throw null;
        }
    }
}
