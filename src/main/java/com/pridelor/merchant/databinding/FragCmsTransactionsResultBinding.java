package com.pridelor.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

/**
 * Binds frag_cms_transactions_result.xml.
 */
public final class FragCmsTransactionsResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvFragCmsTitle;

    @NonNull
    public final TextView tvFragCmsTitle1;

    @NonNull
    public final RelativeLayout rlTranPendingView;

    @NonNull
    public final RelativeLayout rlTranSuccessView;

    @NonNull
    public final ImageView imgStatus;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTranStausMsg;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final RecyclerView itemFormRecycler;

    @NonNull
    public final LinearLayout llConfirmReceipt;

    @NonNull
    public final TextView tvSendEmail;

    @NonNull
    public final View vwDivider;

    @NonNull
    public final TextView tvSendSms;

    @NonNull
    public final Button btnAnotherCashin;

    @NonNull
    public final Button btnHome;

    @NonNull
    public final Button btnMoveToHome;

    public FragCmsTransactionsResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvFragCmsTitle,
            @NonNull TextView tvFragCmsTitle1,
            @NonNull RelativeLayout rlTranPendingView,
            @NonNull RelativeLayout rlTranSuccessView,
            @NonNull ImageView imgStatus,
            @NonNull TextView tvLabel,
            @NonNull TextView tvMessage,
            @NonNull TextView tvTranStausMsg,
            @NonNull TextView textView3,
            @NonNull RecyclerView itemFormRecycler,
            @NonNull LinearLayout llConfirmReceipt,
            @NonNull TextView tvSendEmail,
            @NonNull View vwDivider,
            @NonNull TextView tvSendSms,
            @NonNull Button btnAnotherCashin,
            @NonNull Button btnHome,
            @NonNull Button btnMoveToHome) {
        this.rootView = rootView;
        this.tvFragCmsTitle = tvFragCmsTitle;
        this.tvFragCmsTitle1 = tvFragCmsTitle1;
        this.rlTranPendingView = rlTranPendingView;
        this.rlTranSuccessView = rlTranSuccessView;
        this.imgStatus = imgStatus;
        this.tvLabel = tvLabel;
        this.tvMessage = tvMessage;
        this.tvTranStausMsg = tvTranStausMsg;
        this.textView3 = textView3;
        this.itemFormRecycler = itemFormRecycler;
        this.llConfirmReceipt = llConfirmReceipt;
        this.tvSendEmail = tvSendEmail;
        this.vwDivider = vwDivider;
        this.tvSendSms = tvSendSms;
        this.btnAnotherCashin = btnAnotherCashin;
        this.btnHome = btnHome;
        this.btnMoveToHome = btnMoveToHome;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragCmsTransactionsResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.frag_cms_transactions_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required; the first one missing is named in a NullPointerException.
     */
    @NonNull
    public static FragCmsTransactionsResultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_frag_cms_title;
            TextView tvFragCmsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFragCmsTitle == null) {
                break missingId;
            }

            id = R.id.tv_frag_cms_title1;
            TextView tvFragCmsTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvFragCmsTitle1 == null) {
                break missingId;
            }

            id = R.id.rl_tran_pending_view;
            RelativeLayout rlTranPendingView = ViewBindings.findChildViewById(rootView, id);
            if (rlTranPendingView == null) {
                break missingId;
            }

            id = R.id.rl_tran_success_view;
            RelativeLayout rlTranSuccessView = ViewBindings.findChildViewById(rootView, id);
            if (rlTranSuccessView == null) {
                break missingId;
            }

            id = R.id.imgStatus;
            ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgStatus == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvTranStausMsg;
            TextView tvTranStausMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvTranStausMsg == null) {
                break missingId;
            }

            id = R.id.text_view3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.item_form_recycler;
            RecyclerView itemFormRecycler = ViewBindings.findChildViewById(rootView, id);
            if (itemFormRecycler == null) {
                break missingId;
            }

            id = R.id.llConfirmReceipt;
            LinearLayout llConfirmReceipt = ViewBindings.findChildViewById(rootView, id);
            if (llConfirmReceipt == null) {
                break missingId;
            }

            id = R.id.tvSendEmail;
            TextView tvSendEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvSendEmail == null) {
                break missingId;
            }

            id = R.id.vwDivider;
            View vwDivider = ViewBindings.findChildViewById(rootView, id);
            if (vwDivider == null) {
                break missingId;
            }

            id = R.id.tvSendSms;
            TextView tvSendSms = ViewBindings.findChildViewById(rootView, id);
            if (tvSendSms == null) {
                break missingId;
            }

            id = R.id.btn_another_cashin;
            Button btnAnotherCashin = ViewBindings.findChildViewById(rootView, id);
            if (btnAnotherCashin == null) {
                break missingId;
            }

            id = R.id.btn_home;
            Button btnHome = ViewBindings.findChildViewById(rootView, id);
            if (btnHome == null) {
                break missingId;
            }

            id = R.id.btn_move_to_home;
            Button btnMoveToHome = ViewBindings.findChildViewById(rootView, id);
            if (btnMoveToHome == null) {
                break missingId;
            }

            return new FragCmsTransactionsResultBinding((ConstraintLayout) rootView, tvFragCmsTitle, tvFragCmsTitle1, rlTranPendingView, rlTranSuccessView, imgStatus, tvLabel, tvMessage, tvTranStausMsg, textView3, itemFormRecycler, llConfirmReceipt, tvSendEmail, vwDivider, tvSendSms, btnAnotherCashin, btnHome, btnMoveToHome);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
