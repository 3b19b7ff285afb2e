/*
 * Lists ScenarioItem titles under a single header row and opens the chosen scenario on tap.
 * Adapter position 0 is the header, and position p shows items[p - 1]. Each item row stores its
 * adapter position as a tag on its container. onClick reads that tag back, looks the item up in
 * the DtSearchFragment's results, and opens a ScenarioFragment with the item's id and title. The
 * listener must be a DtSearchFragment, or the cast in onClick throws.
 */
package app.scenario.list;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

import api.model.ScenarioItem;
import dashboard.DtSearchFragment;
import dashboard.ScenarioFragment;

import java.util.List;

public final class ScenarioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final int SERVICE_TYPE_APBL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 0;
    public final Context context;
    public ScenarioSelectListener listener;
    public final List<ScenarioItem> items;
    public final String headerTitle;

    public ScenarioListAdapter(FragmentActivity context, List<ScenarioItem> items, String headerTitle) {
        this.items = items;
        this.context = context;
        this.headerTitle = headerTitle;

        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public int getItemCount() {
        // The count is the number of items plus one for the header, or zero for an empty list so
        // that no header appears on its own: 3 items give 4 rows, and 0 items give 0 rows.
        return this.items.size() == 0 ? this.items.size() : this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position other than 0 is an item row; for example, position 2 binds items.get(1).
        return position == 0 ? ScenarioListAdapter.TYPE_HEADER : ScenarioListAdapter.SERVICE_TYPE_APBL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, selects the binding, so each branch matches the
        // holder that onCreateViewHolder built.
        if (holder instanceof SearchItemViewHolder) {
            ScenarioItem item = ScenarioListAdapter.this.items.get(position - 1);
            SearchItemViewHolder viewHolder = (SearchItemViewHolder) holder;
            viewHolder.messageText.setText(item.getTitle());

            viewHolder.messageText.setTypeface(AppUtil.getTondoRegularFont(context));

            // The adapter itself handles the click, and the tag set next carries the position that
            // onClick needs.
            viewHolder.headerContainer.setOnClickListener(this);
            // The tag is set on every bind because a recycled holder can be bound at a different
            // position.
            viewHolder.headerContainer.setTag(position);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // The header text is the title given at construction, not a value taken from items.
            viewHolder.titleText.setText(this.headerTitle);

            viewHolder.titleText.setTypeface(AppUtil.getTondoBoldFont(context));
            viewHolder.titleText.setTextSize(18f);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;

            viewHolder.messageText.setText("Issue not listed above");
            viewHolder.messageText.setTypeface(AppUtil.getTondoRegularFont(context));

            // The footer container receives a position tag but no click handler here.
            viewHolder.headerContainer.setTag(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ScenarioListAdapter.TYPE_HEADER) {
            View view = app.collections.unsigned.SharedHelpers.c(parent, R.layout.dt_list_header_layout, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == ScenarioListAdapter.SERVICE_TYPE_APBL) {
            View view = app.collections.unsigned.SharedHelpers.c(parent, R.layout.item_list_search_list, parent, false);
            return new SearchItemViewHolder(view);
        } else if (viewType == ScenarioListAdapter.TYPE_FOOTER) {
            View view = app.collections.unsigned.SharedHelpers.c(parent, R.layout.footer_item_dt, parent, false);
            return new FooterViewHolder(view);
        } else {
            throw new RuntimeException(androidx.collection.HashAndComposerHelpers.m("there is no type that matches the type ", viewType,
                    " + make sure your using types correctly"));
        }
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            // The tag must be the Integer set in onBindViewHolder; unboxing a missing tag throws
            // NullPointerException.
            int position = (Integer) v.getTag();
            DtSearchFragment searchFragment = (DtSearchFragment) listener;
            // adapter position 0 is the header, so items start at 1
            int index = position - 1;
            if (index >= 0) {
                // The item is read from the fragment's results, not from this adapter's
                // items, so both lists must keep the same order.
                ScenarioItem item = searchFragment.results.get(index);
                // The id and title go into the fragment's shared args Bundle, replacing any
                // earlier values under the same keys, and the Bundle is then handed to the opened
                // ScenarioFragment.
                searchFragment.args.putString("scenarioID", item.getScenarioId());
                searchFragment.args.putString("scenarioHeader", item.getTitle());
                ScenarioFragment scenarioFragment = new ScenarioFragment();
                searchFragment.openChildFragment(searchFragment.args, "searchScenerio", scenarioFragment);
            } else {
                // Reached only for position 0 or below, which item rows never carry, and it shows
                // the raw position in a short toast.
                Toast.makeText(searchFragment.getContext(), "Position = " + position, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
