/*
 * Binds six layouts, variants 0 to 5, through one set of sixteen generic slots, with layoutVariant
 * recording which constructor filled them. Each constructor maps its parameters onto the slots in
 * its own order. As a result, a field such as tagObject holds a text view in one variant, a header
 * binding in another and an image button in a third. getRoot picks and casts the root by variant,
 * and getRootLayout serves the ConstraintLayout-rooted variants 2 and 5.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding2.HeaderBinding;
import com.garnerex.retailer.core.secureView.SecureInputView;
import com.google.android.material.textfield.TextInputLayout;

public final class SyroVexPersonalBinding implements ViewBinding {

    // Tells which of the shared layouts this binding was created for
    public final int layoutVariant;

    @Override
    public View getRoot() {
        // Variants 0, 1 and 4 cast rootGroup to their root type. Variant 3 returns cardView, the
        // first CardView its constructor receives. Variants 2, 5 and any unlisted number go
        // through getRootLayout, so they need a ConstraintLayout in rootGroup.
        switch (layoutVariant) {
            case 0: return (RelativeLayout) rootGroup;
            case 1: return (LinearLayoutCompat) rootGroup;
            case 2: return getRootLayout();
            case 3: return (CardView) cardView;
            case 4: return (ScrollView) rootGroup;
            case 5: return getRootLayout();
            default: return getRootLayout();
        }
    }

    /**
     * Every constructor sets rootGroup, but in variant 3 it holds an inner CardView while getRoot
     * returns cardView.
     */
    public final ViewGroup rootGroup;
    public final View headerView;
    /**
     * Receives a button in variants 0, 2 and 5 and a CheckBox in variant 4; all of these are
     * TextView subclasses.
     */
    public final TextView titleText;
    public final View cardView;
    /**
     * Not final; only variants 0, 1, 4 and 5 assign it, so variants 2 and 3 leave it null.
     */
    public TextView subtitleText;
    public final View actionView;
    public final View iconView;
    /**
     * Typed Object because variant 5 stores a HeaderBinding here, which is not a view.
     */
    public final Object tagObject;
    public final View footerView;
    public final View contentView;
    public final View bottomView;
    public final View statusView;
    public final View valueText;
    public final View labelText;
    public final View hintText;
    public final View detailView;

    /**
     * Variant 1, with a LinearLayoutCompat root. Its ConstraintLayout goes to contentView,
     * headerView takes a plain View, and thirteen TextViews fill the rest, one of them cardView.
     */
    public SyroVexPersonalBinding(LinearLayoutCompat c , ConstraintLayout cl, View a, TextView aa, TextView as, TextView b, TextView bb, TextView d, TextView dd, TextView f, TextView g, TextView h, TextView i, TextView j, TextView k, TextView l) {
        this.layoutVariant = 1;
        this.rootGroup = c;
        this.contentView = cl;
        this.headerView = a;
        this.subtitleText = aa;
        this.valueText = as;
        this.labelText = b;
        this.hintText = bb;
        this.titleText = d;
        this.cardView = dd;
        this.actionView = f;
        this.iconView = g;
        this.tagObject = h;
        this.footerView = i;
        this.detailView = j;
        this.bottomView = k;
        this.statusView = l;
    }
    /**
     * Variant 3: the first CardView is what getRoot returns through cardView, and the second is
     * stored in rootGroup. The thirteen text views fill the rest, leaving subtitleText null.
     */
    public SyroVexPersonalBinding(CardView c, CardView cr, AppCompatTextView f, AppCompatTextView g, AppCompatTextView h, AppCompatTextView i, AppCompatTextView j, AppCompatTextView k, AppCompatTextView l, AppCompatTextView m, AppCompatTextView n, AppCompatTextView o, AppCompatTextView p, AppCompatTextView q, AppCompatTextView r) {
        this.layoutVariant = 3;
        this.cardView = c;
        this.rootGroup = cr;
        this.contentView = f;
        this.headerView = g;
        this.titleText = h;
        this.valueText = i;
        this.labelText = j;
        this.hintText = k;
        this.actionView = l;
        this.iconView = m;
        this.tagObject = n;
        this.footerView = o;
        this.detailView = p;
        this.bottomView = q;
        this.statusView = r;
    }
    /**
     * Variant 2, rooted in the ConstraintLayout that getRootLayout reads. Two buttons fill
     * titleText and contentView, image views and LinearLayoutCompats fill the following slots in
     * parameter order, and the CardView goes last into cardView.
     */
    public SyroVexPersonalBinding(ConstraintLayout lp, AppCompatButton pv, AppCompatButton p, ImageView s, LinearLayoutCompat k, ImageView i, LinearLayoutCompat t, ImageView h, ImageView m, LinearLayoutCompat l, ImageView u, ImageView j, LinearLayoutCompat x, ImageView n, CardView r) {
        this.layoutVariant = 2;
        this.rootGroup = lp;
        this.titleText = pv;
        this.contentView = p;
        this.iconView = s;
        this.headerView = k;
        this.valueText = i;
        this.labelText = t;
        this.hintText = h;
        this.actionView = m;
        this.tagObject = l;
        this.footerView = u;
        this.detailView = j;
        this.bottomView = x;
        this.statusView = n;
        this.cardView = r;
    }
    /**
     * Variant 5 stores the header binding in tagObject and fills the View slots with layouts, a
     * secure input and scrolling views. Callers must cast each slot back to the type this
     * constructor received.
     */
    public SyroVexPersonalBinding( ConstraintLayout rootView, AppCompatButton btnProceed,  ConstraintLayout clXXXHome,  ConstraintLayout clBannerImages,
                                 ConstraintLayout clHomeCardHeader, ConstraintLayout clSOSID, HeaderBinding header, CardView cvBalance,
                                 SecureInputView etSosId, TextView tvBiometricText,  RecyclerView rvAppBanner,
                                 NestedScrollView rvServices,  TextInputLayout tvWalletBalanceText,  TextView tvSOSIdText,
                                 TextView tvTransactionHistoryText,  TextView tvWalletBalanceText1) {
        this.layoutVariant = 5;
        this.rootGroup = rootView;
        this.titleText = btnProceed;
        this.contentView = clXXXHome;
        this.headerView = clBannerImages;
        this.actionView = clHomeCardHeader;
        this.iconView = clSOSID;
        this.tagObject = header;
        this.cardView = cvBalance;
        this.footerView = etSosId;
        this.subtitleText = tvBiometricText;
        this.bottomView = rvAppBanner;
        this.statusView = rvServices;
        this.detailView = tvWalletBalanceText;
        this.valueText = tvSOSIdText;
        this.labelText = tvTransactionHistoryText;
        this.hintText = tvWalletBalanceText1;
    }

    /**
     * Variant 4, with a ScrollView root that getRoot casts back directly. The three secure inputs
     * go to hintText, actionView and iconView, and the three TextInputLayouts go to detailView,
     * bottomView and statusView.
     */
    public SyroVexPersonalBinding(ScrollView  rootView, Button btnAppRiskSOA,  CheckBox btnLoss,  CheckBox cbTAndC,
                                ConstraintLayout clSOADetails,  SecureInputView etBankRRN, SecureInputView etBankRemark, SecureInputView etBankRemitterNumber,
                                ImageButton ibFaq,  RadioGroup rgPaymentMode, TextInputLayout tilBankTransactionAmount, TextInputLayout tilBankTransactionDate,
                                TextInputLayout tilPaymentMode,  TextView tvPayment, TextView tvUploadedCTS, TextView tvUploadedRejection) {
        this.layoutVariant = 4;
        this.rootGroup = rootView;
        this.headerView = btnAppRiskSOA;
        this.contentView = btnLoss;
        this.titleText = cbTAndC;
        this.cardView = clSOADetails;
        this.hintText = etBankRRN;
        this.actionView = etBankRemark;
        this.iconView = etBankRemitterNumber;
        this.tagObject = ibFaq;
        this.footerView = rgPaymentMode;
        this.detailView = tilBankTransactionAmount;
        this.bottomView = tilBankTransactionDate;
        this.statusView = tilPaymentMode;
        this.subtitleText = tvPayment;
        this.valueText = tvUploadedCTS;
        this.labelText = tvUploadedRejection;
    }

    /**
     * Variant 0, with a RelativeLayout root. A second RelativeLayout goes to contentView, the
     * RecyclerView to bottomView and the NestedScrollView to statusView.
     */
    public SyroVexPersonalBinding(RelativeLayout r, Button a, AppCompatButton b, CardView c, TextView aa, AppCompatEditText as, ImageView c2, LinearLayout v, LinearLayout sc, LinearLayout rt, RelativeLayout cl, RecyclerView ty, NestedScrollView rc, TextView tg, TextView bm, TextView rb) {
        this.layoutVariant = 0;
        this.rootGroup = r;
        this.headerView = a;
        this.titleText = b;
        this.cardView = c;
        this.subtitleText = aa;
        this.actionView = as;
        this.iconView = c2;
        this.tagObject = v;
        this.footerView = sc;
        this.detailView = rt;
        this.contentView = cl;
        this.bottomView = ty;
        this.statusView = rc;
        this.valueText = tg;
        this.labelText = bm;
        this.hintText = rb;
    }

    public final ConstraintLayout getRootLayout() {
        // Casts rootGroup whatever the variant, so it only works where the constructor stored a
        // ConstraintLayout there, as the variant 2 and 5 constructors do. For variants 0, 1, 3 and
        // 4 the cast fails.
        switch (layoutVariant) {
            case 2: return (ConstraintLayout) rootGroup;
            default: return (ConstraintLayout) rootGroup;
        }
    }

}
