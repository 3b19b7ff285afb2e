package layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnerex.retailer.core.secureView.SecureInputView;
import com.pridelor.merchant.R;

import app.binding2.ToolbarBinding;

/**
 * View binding of fragment_settlement_history: the settlement history screen with its date range,
 * search box and list.
 */
public final class FragmentSettlementHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnSettleHistorySearch;
    @NonNull
    public final SecureInputView etSearch;
    @NonNull
    public final TextView fromDate;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final RelativeLayout rlFromDate;
    @NonNull
    public final RelativeLayout rlHeaderInner;
    @NonNull
    public final RelativeLayout rlToDate;
    @NonNull
    public final RecyclerView rvSettlement;
    @NonNull
    public final Spinner spnTransType;
    @NonNull
    public final TextView toDate;
    @NonNull
    public final ToolbarBinding xxx;

    private FragmentSettlementHistoryBinding(@NonNull LinearLayout rootView, @NonNull Button btnSettleHistorySearch,
            @NonNull SecureInputView etSearch, @NonNull TextView fromDate, @NonNull NestedScrollView nestedScrollView,
            @NonNull RelativeLayout rlFromDate, @NonNull RelativeLayout rlHeaderInner, @NonNull RelativeLayout rlToDate,
            @NonNull RecyclerView rvSettlement, @NonNull Spinner spnTransType, @NonNull TextView toDate,
            @NonNull ToolbarBinding xxx) {
        this.rootView = rootView;
        this.btnSettleHistorySearch = btnSettleHistorySearch;
        this.etSearch = etSearch;
        this.fromDate = fromDate;
        this.nestedScrollView = nestedScrollView;
        this.rlFromDate = rlFromDate;
        this.rlHeaderInner = rlHeaderInner;
        this.rlToDate = rlToDate;
        this.rvSettlement = rvSettlement;
        this.spnTransType = spnTransType;
        this.toDate = toDate;
        this.xxx = xxx;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettlementHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettlementHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_settlement_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettlementHistoryBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the exception.
        int id;
        missingId:
        {
            id = R.id.btn_settle_history_search;
            Button btnSettleHistorySearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSettleHistorySearch == null) break missingId;
            id = R.id.et_search;
            SecureInputView etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) break missingId;
            id = R.id.from_date;
            TextView fromDate = ViewBindings.findChildViewById(rootView, id);
            if (fromDate == null) break missingId;
            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) break missingId;
            id = R.id.rl_from_date;
            RelativeLayout rlFromDate = ViewBindings.findChildViewById(rootView, id);
            if (rlFromDate == null) break missingId;
            id = R.id.rl_header_inner;
            RelativeLayout rlHeaderInner = ViewBindings.findChildViewById(rootView, id);
            if (rlHeaderInner == null) break missingId;
            id = R.id.rl_to_date;
            RelativeLayout rlToDate = ViewBindings.findChildViewById(rootView, id);
            if (rlToDate == null) break missingId;
            id = R.id.rv_settlement;
            RecyclerView rvSettlement = ViewBindings.findChildViewById(rootView, id);
            if (rvSettlement == null) break missingId;
            id = R.id.spn_trans_type;
            Spinner spnTransType = ViewBindings.findChildViewById(rootView, id);
            if (spnTransType == null) break missingId;
            id = R.id.to_date;
            TextView toDate = ViewBindings.findChildViewById(rootView, id);
            if (toDate == null) break missingId;
            id = R.id.xxx;
            View xxx = ViewBindings.findChildViewById(rootView, id);
            if (xxx == null) break missingId;
            return new FragmentSettlementHistoryBinding((LinearLayout) rootView, btnSettleHistorySearch, etSearch,
                    fromDate, nestedScrollView, rlFromDate, rlHeaderInner, rlToDate, rvSettlement, spnTransType,
                    toDate, ToolbarBinding.bind(xxx));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
