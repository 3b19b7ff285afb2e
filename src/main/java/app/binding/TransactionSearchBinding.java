/*
 * Holds the child views of one of five layouts in twenty-two shared slots, with variant recording
 * which layout filled them. Each constructor fixes its own variant and decides which child lands
 * in which slot, so a field's name says little about what it holds. getRoot switches on variant to
 * find the root: the FrameLayout in rootLayout for 0, the LinearLayoutCompat in spnTransType for
 * 1, the ConstraintLayout in rlHeaderInner for 3, and the RelativeLayout in rootLayout for 2, 4
 * and any other value. bind looks up twenty-one required children under an existing RelativeLayout
 * and builds variant 2.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnerex.retailer.core.customview.BoldTextView;
import com.garnerex.retailer.core.customview.RegularEditText;
import com.garnerex.retailer.core.customview.RegulerTextView;
import com.garnerex.retailer.core.secureView.SecureInputView;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

import app.binding2.HeaderBinding;
import app.binding2.ToolbarBinding;

public final class TransactionSearchBinding implements ViewBinding {
    // Layout this instance was built for; decides which field holds the root view.
    public final int variant;
    /**
     * Root for variants 0, 2 and 4 (a FrameLayout or RelativeLayout); variant 1 keeps a CardView
     * here and variant 3 a ConstraintLayout, neither of which getRoot returns.
     */
    public final ViewGroup rootLayout;
    /**
     * Object because variant 3 stores a nested HeaderBinding here; the other variants store a
     * SecureInputView, AppCompatEditText, BoldTextView or Button.
     */
    public final Object edtMobileNo;
    /**
     * Typed TextView, but filled with an AppCompatButton or a SecureInputView depending on the
     * constructor, so its runtime class varies with the variant.
     */
    public final TextView etInstantLedgerHeader;
    /**
     * This and the other View-typed slots carry whatever child each constructor assigns, from
     * image views to a Guideline or NestedScrollView, so their names do not limit their contents.
     */
    public final View llCategory;
    public final View llHeaderInnerBottomButtons;
    public final View llHeaderInnerTopFields;
    public final View inputLayoutMobileNo;
    public final View llHeaderOuter;
    public final View llSummaryContainer;
    public final View llTranStatus;
    /**
     * ViewGroup slot that variant 3 uses as its root; the other variants keep a RelativeLayout,
     * ConstraintLayout or TextInputLayout here.
     */
    public final ViewGroup rlHeaderInner;
    public final ViewGroup rlHeaderMain;
    /**
     * The ViewGroup type admits a Spinner, ConstraintLayout, RelativeLayout or TextInputLayout,
     * depending on the constructor.
     */
    public final ViewGroup spnTransStatus;
    /**
     * Root for variant 1, which getRoot casts to LinearLayoutCompat; the other variants store a
     * Spinner, RecyclerView, LinearLayoutCompat or TextView.
     */
    public final View spnTransType;
    public final View tvCancel;
    public final TextView tvCategory;
    public final TextView tvEmptyView;
    public final TextView tvFromDate;
    public final TextView tvModify;
    public final View tvSearch;
    public final View tvSummary;
    /**
     * Object so variant 4 can hold a ToolbarBinding; variant 1 stores a RelativeLayout here and
     * the rest a text view.
     */
    public final Object tvToDate;

    /**
     * Variant 3: parameters are named after the slots they fill, and the first one, rlHeaderInner,
     * is what getRoot returns; the rootLayout argument is stored but is not the root for this
     * variant.
     */
    public TransactionSearchBinding(ConstraintLayout rlHeaderInner, AppCompatButton etInstantLedgerHeader, ConstraintLayout rlHeaderMain, ConstraintLayout spnTransStatus, ConstraintLayout rootLayout, HeaderBinding edtMobileNo, CardView llCategory, TextView llHeaderInnerBottomButtons, TextView llHeaderInnerTopFields, TextView inputLayoutMobileNo, TextView llHeaderOuter, TextView llSummaryContainer, TextView llTranStatus, TextView spnTransType, NestedScrollView tvCancel, TextView tvCategory, TextView tvEmptyView, TextView tvFromDate, TextView tvModify, TextView tvSearch, TextView tvSummary, TextView tvToDate) {
        this.variant = 3;
        this.rlHeaderInner = rlHeaderInner;
        this.etInstantLedgerHeader = etInstantLedgerHeader;
        this.rlHeaderMain = rlHeaderMain;
        this.spnTransStatus = spnTransStatus;
        this.rootLayout = rootLayout;
        this.edtMobileNo = edtMobileNo;
        this.llCategory = llCategory;
        this.llHeaderInnerBottomButtons = llHeaderInnerBottomButtons;
        this.llHeaderInnerTopFields = llHeaderInnerTopFields;
        this.inputLayoutMobileNo = inputLayoutMobileNo;
        this.llHeaderOuter = llHeaderOuter;
        this.llSummaryContainer = llSummaryContainer;
        this.llTranStatus = llTranStatus;
        this.spnTransType = spnTransType;
        this.tvCancel = tvCancel;
        this.tvCategory = tvCategory;
        this.tvEmptyView = tvEmptyView;
        this.tvFromDate = tvFromDate;
        this.tvModify = tvModify;
        this.tvSearch = tvSearch;
        this.tvSummary = tvSummary;
        this.tvToDate = tvToDate;
    }

    /**
     * Both branches cast rootLayout to RelativeLayout, so the result depends only on what
     * rootLayout holds; for variant 0 (FrameLayout) or variant 1 (CardView) the cast would throw
     * ClassCastException.
     */
    public final RelativeLayout getRootRelativeLayout() {
        switch (this.variant) {
            case 2:
                return (RelativeLayout) this.rootLayout;
            default:
                return (RelativeLayout) this.rootLayout;
        }
    }

    /**
     * Each case reads the slot its constructor filled with the root; for example, the variant 1
     * constructor puts its LinearLayoutCompat in spnTransType, so case 1 returns that instead of
     * rootLayout, which holds a CardView there.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return (FrameLayout) this.rootLayout;
            case 1:
                return (LinearLayoutCompat) this.spnTransType;
            case 2:
                return getRootRelativeLayout();
            case 3:
                return (ConstraintLayout) this.rlHeaderInner;
            default:
                return getRootRelativeLayout();
        }
    }

    /**
     * Lookups run in a fixed order and stop at the first missing ID; each result is cast to the
     * type the variant 2 constructor expects, so a child with the right ID but another class
     * throws ClassCastException.
     */
    public static TransactionSearchBinding bind(View rootView) {
        // i is reassigned before every lookup so that, on failure, it still names the child that
        // was not found, for the exception at the end.
        int i = R.id.edt_mobile_no;
        SecureInputView secureInputView = (SecureInputView) ViewBindings.findChildViewById(rootView, i);
        // A null here skips every remaining lookup and falls through to the throw below with i
        // still equal to R.id.edt_mobile_no.
        if (secureInputView != null) {
            i = R.id.et_instant_ledger_header;
            SecureInputView secureInputView2 = (SecureInputView) ViewBindings.findChildViewById(rootView, i);
            if (secureInputView2 != null) {
                i = R.id.input_layout_mobile_no;
                TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, i);
                if (textInputLayout != null) {
                    i = R.id.ll_category;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                    if (linearLayout != null) {
                        i = R.id.ll_header_inner_bottom_buttons;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                        if (linearLayout2 != null) {
                            i = R.id.ll_header_inner_top_fields;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                            if (linearLayout3 != null) {
                                i = R.id.ll_header_outer;
                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                if (linearLayout4 != null) {
                                    i = R.id.ll_summary_container;
                                    LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                    if (linearLayout5 != null) {
                                        i = R.id.ll_tran_status;
                                        LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                        if (linearLayout6 != null) {
                                            i = R.id.rl_header_inner;
                                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                            if (relativeLayout != null) {
                                                i = R.id.rl_header_main;
                                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                if (relativeLayout2 != null) {
                                                    // Both spinners are required; spn_trns_status fills
                                                    // spnTransStatus and spn_trns_type fills
                                                    // spnTransType.
                                                    i = R.id.spn_trns_status;
                                                    Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, i);
                                                    if (spinner != null) {
                                                        i = R.id.spn_trns_type;
                                                        Spinner spinner2 = (Spinner) ViewBindings.findChildViewById(rootView, i);
                                                        if (spinner2 != null) {
                                                            i = R.id.tv_cancel;
                                                            Button button = (Button) ViewBindings.findChildViewById(rootView, i);
                                                            if (button != null) {
                                                                i = R.id.tv_category;
                                                                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                if (textView != null) {
                                                                    i = R.id.tv_empty_view;
                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                    if (textView2 != null) {
                                                                        i = R.id.tv_from_date;
                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                        if (textView3 != null) {
                                                                            i = R.id.tv_modify;
                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                            if (textView4 != null) {
                                                                                i = R.id.tv_search;
                                                                                Button button2 = (Button) ViewBindings.findChildViewById(rootView, i);
                                                                                if (button2 != null) {
                                                                                    i = R.id.tv_summary;
                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (textView5 != null) {
                                                                                        i = R.id.tv_to_date;
                                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                        if (textView6 != null) {
                                                                                            // rootView is cast to RelativeLayout only here,
                                                                                            // after all twenty-one children are found, so a root
                                                                                            // of another class fails with ClassCastException
                                                                                            // rather than the missing-view exception; the
                                                                                            // arguments follow the variant 2 constructor's
                                                                                            // parameter order.
                                                                                            return new TransactionSearchBinding((RelativeLayout) rootView, secureInputView, secureInputView2, textInputLayout, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, relativeLayout, relativeLayout2, spinner, spinner2, button, textView, textView2, textView3, textView4, button2, textView5, textView6);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every ID through ll_tran_status resolves but rl_header_inner is absent, i
        // equals R.id.rl_header_inner and the message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Variant 1: the first argument, a LinearLayoutCompat, is the root and is stored in
     * spnTransType; the CardView goes into rootLayout, the four RegularEditText views into the ll*
     * slots, and the two RelativeLayouts into tvSummary and tvToDate.
     */
    public TransactionSearchBinding(LinearLayoutCompat linearLayoutCompat, AppCompatButton appCompatButton, CardView cardView, AppCompatEditText appCompatEditText, RegularEditText regularEditText, RegularEditText regularEditText2, RegularEditText regularEditText3, RegularEditText regularEditText4, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextInputLayout textInputLayout4, TextInputLayout textInputLayout5, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RegulerTextView regulerTextView, RegulerTextView regulerTextView2, RegulerTextView regulerTextView3, AppCompatTextView appCompatTextView, RegulerTextView regulerTextView4) {
        this.variant = 1;
        this.spnTransType = linearLayoutCompat;
        this.etInstantLedgerHeader = appCompatButton;
        this.rootLayout = cardView;
        this.edtMobileNo = appCompatEditText;
        this.llHeaderInnerTopFields = regularEditText;
        this.llCategory = regularEditText2;
        this.llHeaderInnerBottomButtons = regularEditText3;
        this.llHeaderOuter = regularEditText4;
        this.inputLayoutMobileNo = textInputLayout;
        this.llSummaryContainer = textInputLayout2;
        this.rlHeaderInner = textInputLayout3;
        this.rlHeaderMain = textInputLayout4;
        this.spnTransStatus = textInputLayout5;
        this.llTranStatus = appCompatImageView;
        this.tvSearch = appCompatImageView2;
        this.tvSummary = relativeLayout;
        this.tvToDate = relativeLayout2;
        this.tvCategory = regulerTextView;
        this.tvEmptyView = regulerTextView2;
        this.tvFromDate = regulerTextView3;
        this.tvCancel = appCompatTextView;
        this.tvModify = regulerTextView4;
    }

    /**
     * Variant 0: the FrameLayout is the root and getRoot returns it as-is; the spinner lands in
     * llHeaderInnerBottomButtons and the three ConstraintLayouts in rlHeaderInner, rlHeaderMain
     * and spnTransStatus.
     */
    public TransactionSearchBinding(FrameLayout frameLayout, BoldTextView boldTextView, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, AppCompatSpinner appCompatSpinner, RegularEditText regularEditText, TextInputLayout textInputLayout, ImageView imageView, ImageView imageView2, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, LinearLayoutCompat linearLayoutCompat, AppCompatTextView appCompatTextView, RegulerTextView regulerTextView, RegulerTextView regulerTextView2, RegulerTextView regulerTextView3, RegulerTextView regulerTextView4, RegulerTextView regulerTextView5, RegulerTextView regulerTextView6, RegulerTextView regulerTextView7) {
        this.variant = 0;
        this.rootLayout = frameLayout;
        this.edtMobileNo = boldTextView;
        this.etInstantLedgerHeader = appCompatButton;
        this.llCategory = appCompatButton2;
        this.llHeaderInnerBottomButtons = appCompatSpinner;
        this.llHeaderInnerTopFields = regularEditText;
        this.inputLayoutMobileNo = textInputLayout;
        this.llHeaderOuter = imageView;
        this.llSummaryContainer = imageView2;
        this.llTranStatus = appCompatImageView;
        this.rlHeaderInner = constraintLayout;
        this.rlHeaderMain = constraintLayout2;
        this.spnTransStatus = constraintLayout3;
        this.spnTransType = linearLayoutCompat;
        this.tvCancel = appCompatTextView;
        this.tvCategory = regulerTextView;
        this.tvEmptyView = regulerTextView2;
        this.tvFromDate = regulerTextView3;
        this.tvModify = regulerTextView4;
        this.tvSearch = regulerTextView5;
        this.tvSummary = regulerTextView6;
        this.tvToDate = regulerTextView7;
    }

    /**
     * Variant 2, built by bind: slots follow parameter order one to one, matching the lookup order
     * there, and getRoot returns the RelativeLayout through getRootRelativeLayout.
     */
    public TransactionSearchBinding(RelativeLayout relativeLayout, SecureInputView secureInputView, SecureInputView secureInputView2, TextInputLayout textInputLayout, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, Spinner spinner, Spinner spinner2, Button button, TextView textView, TextView textView2, TextView textView3, TextView textView4, Button button2, TextView textView5, TextView textView6) {
        this.variant = 2;
        this.rootLayout = relativeLayout;
        this.edtMobileNo = secureInputView;
        this.etInstantLedgerHeader = secureInputView2;
        this.inputLayoutMobileNo = textInputLayout;
        this.llCategory = linearLayout;
        this.llHeaderInnerBottomButtons = linearLayout2;
        this.llHeaderInnerTopFields = linearLayout3;
        this.llHeaderOuter = linearLayout4;
        this.llSummaryContainer = linearLayout5;
        this.llTranStatus = linearLayout6;
        this.rlHeaderInner = relativeLayout2;
        this.rlHeaderMain = relativeLayout3;
        this.spnTransStatus = spinner;
        this.spnTransType = spinner2;
        this.tvCancel = button;
        this.tvCategory = textView;
        this.tvEmptyView = textView2;
        this.tvFromDate = textView3;
        this.tvModify = textView4;
        this.tvSearch = button2;
        this.tvSummary = textView5;
        this.tvToDate = textView6;
    }

    /**
     * Variant 4 is not listed in getRoot, so the default branch returns the RelativeLayout in
     * rootLayout; the Guideline sits in llHeaderInnerTopFields, the NestedScrollView in
     * inputLayoutMobileNo and the nested ToolbarBinding in tvToDate.
     */
    public TransactionSearchBinding(RelativeLayout relativeLayout, ImageView imageView, Button button, ConstraintLayout constraintLayout, SecureInputView secureInputView, TextView textView, TextView textView2, Guideline guideline, ImageView imageView2, NestedScrollView nestedScrollView, ImageView imageView3, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RecyclerView recyclerView, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, ToolbarBinding toolbarBinding) {
        this.variant = 4;
        this.rootLayout = relativeLayout;
        this.llHeaderOuter = imageView;
        this.edtMobileNo = button;
        this.rlHeaderInner = constraintLayout;
        this.etInstantLedgerHeader = secureInputView;
        this.llCategory = textView;
        this.llHeaderInnerBottomButtons = textView2;
        this.llHeaderInnerTopFields = guideline;
        this.llSummaryContainer = imageView2;
        this.inputLayoutMobileNo = nestedScrollView;
        this.llTranStatus = imageView3;
        this.rlHeaderMain = relativeLayout2;
        this.spnTransStatus = relativeLayout3;
        this.spnTransType = recyclerView;
        this.tvCancel = textView3;
        this.tvCategory = textView4;
        this.tvEmptyView = textView5;
        this.tvFromDate = textView6;
        this.tvModify = textView7;
        this.tvSearch = textView8;
        this.tvSummary = textView9;
        this.tvToDate = toolbarBinding;
    }
}
