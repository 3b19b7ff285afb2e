package com.pridelor.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.merchant.R;

/**
 * Binds frag_browse_plan.xml.
 */
public final class FragBrowsePlanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearchPlan;

    @NonNull
    public final ImageView imgCancel;

    @NonNull
    public final TabLayout tabLayoutPlanGroups;

    @NonNull
    public final RecyclerView rvPacks;

    public FragBrowsePlanBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etSearchPlan,
            @NonNull ImageView imgCancel,
            @NonNull TabLayout tabLayoutPlanGroups,
            @NonNull RecyclerView rvPacks) {
        this.rootView = rootView;
        this.etSearchPlan = etSearchPlan;
        this.imgCancel = imgCancel;
        this.tabLayoutPlanGroups = tabLayoutPlanGroups;
        this.rvPacks = rvPacks;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragBrowsePlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.frag_browse_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required; the first one missing is named in a NullPointerException.
     */
    @NonNull
    public static FragBrowsePlanBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.et_search_plan;
            EditText etSearchPlan = ViewBindings.findChildViewById(rootView, id);
            if (etSearchPlan == null) {
                break missingId;
            }

            id = R.id.img_cancel;
            ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
            if (imgCancel == null) {
                break missingId;
            }

            id = R.id.tab_layout_plan_groups;
            TabLayout tabLayoutPlanGroups = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutPlanGroups == null) {
                break missingId;
            }

            id = R.id.rv_packs;
            RecyclerView rvPacks = ViewBindings.findChildViewById(rootView, id);
            if (rvPacks == null) {
                break missingId;
            }

            return new FragBrowsePlanBinding((LinearLayout) rootView, etSearchPlan, imgCancel, tabLayoutPlanGroups, rvPacks);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
