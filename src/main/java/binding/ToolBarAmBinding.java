package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

/**
 * View binding of tool_bar_am: the title, subtitle, balance label and amount in the micro ATM toolbar.
 */
public final class ToolBarAmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TextView toolbarSubtitle;
    @NonNull
    public final TextView tvBalanceLabel;
    @NonNull
    public final TextView tvBalance;

    private ToolBarAmBinding(@NonNull LinearLayout rootView, @NonNull TextView toolbarTitle,
            @NonNull TextView toolbarSubtitle, @NonNull TextView tvBalanceLabel, @NonNull TextView tvBalance) {
        this.rootView = rootView;
        this.toolbarTitle = toolbarTitle;
        this.toolbarSubtitle = toolbarSubtitle;
        this.tvBalanceLabel = tvBalanceLabel;
        this.tvBalance = tvBalance;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolBarAmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tool_bar_am, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolBarAmBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the exception.
        int id;
        missingId:
        {
            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) break missingId;
            id = R.id.toolbar_subtitle;
            TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSubtitle == null) break missingId;
            id = R.id.tv_balance_label;
            TextView tvBalanceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceLabel == null) break missingId;
            id = R.id.tv_balance;
            TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) break missingId;
            return new ToolBarAmBinding((LinearLayout) rootView, toolbarTitle, toolbarSubtitle, tvBalanceLabel,
                    tvBalance);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
