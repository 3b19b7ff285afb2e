/*
 * Binds the views of a result screen that exists in four layouts. Each layout is matched by one
 * constructor that fixes variant, and inflate builds the RelativeLayout form from a layout
 * resource. Fields are typed as View or ViewGroup so each name can hold a different widget per
 * layout; for example, messageText is a TextView in variants 0 and 2, a RecyclerView in variant 1
 * and a RelativeLayout in variant 3. getRoot casts rootLayout back to the type its variant
 * implies, and getConstraintRoot serves the two ConstraintLayout variants.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnerex.retailer.core.customview.RegularEditText;
import com.garnerex.retailer.core.customview.RegulerTextView;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ResultScreenBinding
        implements ViewBinding {
    // Identifies which of the four layouts this binding was created for; selects the root view type.
    public final int variant;
    /**
     * A RelativeLayout in variant 2, a ConstraintLayout in variants 0 and 1, and a
     * LinearLayoutCompat in variant 3.
     */
    public final ViewGroup rootLayout;
    /**
     * A Button in variants 0 to 2 but a RegularEditText in variant 3; homeButton follows the same
     * split.
     */
    public final View anotherCashinButton;
    public final View homeButton;
    public final View sendCopyButton;
    /**
     * A CardView in variant 2, a ConstraintLayout in variants 0 and 1, and an AppCompatEditText in
     * variant 3.
     */
    public final View infoCard;
    /**
     * An ImageView in variants 0 and 2, a CardView in variant 1, and a TextInputLayout in variant
     * 3.
     */
    public final View statusImage;
    /**
     * A LinearLayout in variant 2, a CalendarView in variant 0, a NestedScrollView in variant 1,
     * and a TextInputLayout in variant 3.
     */
    public final View receiptLayout;
    public final View titleText;
    public final View labelText;
    public final View messageText;
    public final View sendEmailText;
    public final View sendSmsText;
    /**
     * A plain View in variants 0 to 2 and a RegulerTextView in variant 3.
     */
    public final View dividerView;
    /**
     * Variant 2, the only form inflate builds. In this parameter list sendSmsText comes before
     * dividerView.
     */
    public ResultScreenBinding(
            RelativeLayout rootLayout,
            Button anotherCashinButton,
            Button homeButton,
            Button sendCopyButton,
            CardView infoCard,
            ImageView statusImage,
            LinearLayout receiptLayout,
            TextView titleText,
            TextView labelText,
            TextView messageText,
            TextView sendEmailText,
            TextView sendSmsText,
            View dividerView) {
        this.variant = 2;
        this.rootLayout = rootLayout;
        this.anotherCashinButton = anotherCashinButton;
        this.homeButton = homeButton;
        this.sendCopyButton = sendCopyButton;
        this.infoCard = infoCard;
        this.statusImage = statusImage;
        this.receiptLayout = receiptLayout;
        this.titleText = titleText;
        this.labelText = labelText;
        this.messageText = messageText;
        this.sendEmailText = sendEmailText;
        this.sendSmsText = sendSmsText;
        this.dividerView = dividerView;
    }

    /**
     * Variant 0. It differs from the variant 2 constructor in its first parameter type, so passing
     * a ConstraintLayout root rather than a RelativeLayout is what selects it. Here dividerView
     * precedes sendSmsText.
     */
    public ResultScreenBinding(
            ConstraintLayout rootLayout,
            Button anotherCashinButton,
            Button homeButton,
            ConstraintLayout sendCopyButton,
            ConstraintLayout infoCard,
            ImageView statusImage,
            CalendarView receiptLayout,
            TextView titleText,
            TextView labelText,
            TextView messageText,
            TextView sendEmailText,
            View dividerView,
            View sendSmsText) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.anotherCashinButton = anotherCashinButton;
        this.homeButton = homeButton;
        this.sendCopyButton = sendCopyButton;
        this.infoCard = infoCard;
        this.statusImage = statusImage;
        this.receiptLayout = receiptLayout;
        this.titleText = titleText;
        this.labelText = labelText;
        this.messageText = messageText;
        this.sendEmailText = sendEmailText;
        this.dividerView = dividerView;
        this.sendSmsText = sendSmsText;
    }

    /**
     * Variant 1. Its first five parameter types match the variant 0 constructor, so only a
     * CardView rather than an ImageView as the sixth argument tells the two apart at compile time.
     */
    public ResultScreenBinding(
            ConstraintLayout rootLayout,
            Button anotherCashinButton,
            Button homeButton,
            ConstraintLayout sendCopyButton,
            ConstraintLayout infoCard,
            CardView statusImage,
            NestedScrollView receiptLayout,
            RecyclerView messageText,
            TextView titleText,
            TextView labelText,
            View dividerView,
            View sendSmsText,
            View sendEmailText) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.anotherCashinButton = anotherCashinButton;
        this.homeButton = homeButton;
        this.sendCopyButton = sendCopyButton;
        this.infoCard = infoCard;
        this.statusImage = statusImage;
        this.receiptLayout = receiptLayout;
        this.messageText = messageText;
        this.titleText = titleText;
        this.labelText = labelText;
        this.dividerView = dividerView;
        this.sendSmsText = sendSmsText;
        this.sendEmailText = sendEmailText;
    }

    /**
     * Variant 3, rooted at a LinearLayoutCompat. Its parameter list starts with sendCopyButton and
     * infoCard rather than the two buttons that the other constructors take first.
     */
    public ResultScreenBinding(
            LinearLayoutCompat rootLayout,
            AppCompatButton sendCopyButton,
            AppCompatEditText infoCard,
            RegularEditText anotherCashinButton,
            RegularEditText homeButton,
            TextInputLayout statusImage,
            TextInputLayout receiptLayout,
            TextInputLayout titleText,
            AppCompatImageView labelText,
            RelativeLayout messageText,
            RegulerTextView sendEmailText,
            RegulerTextView dividerView,
            AppCompatTextView sendSmsText) {
        this.variant = 3;
        this.rootLayout = rootLayout;
        this.sendCopyButton = sendCopyButton;
        this.infoCard = infoCard;
        this.anotherCashinButton = anotherCashinButton;
        this.homeButton = homeButton;
        this.statusImage = statusImage;
        this.receiptLayout = receiptLayout;
        this.titleText = titleText;
        this.labelText = labelText;
        this.messageText = messageText;
        this.sendEmailText = sendEmailText;
        this.dividerView = dividerView;
        this.sendSmsText = sendSmsText;
    }

    /**
     * Builds only variant 2. It inflates frag_cms_result without attaching it to parent, which
     * only supplies layout params, so the caller must add getRoot to a container itself. It then
     * looks up twelve child views in a fixed order.
     */
    public static ResultScreenBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.frag_cms_result, parent, false);
        // missingId is set to each id just before its lookup, so when a lookup returns null it
        // still names that view. For example, if btn_send_copy is absent, the first two lookups
        // succeed, missingId holds btn_send_copy, and the nesting skips every later lookup.
        int missingId = R.id.btn_another_cashin;
        // findChildViewById returns null for an absent id, and each cast assumes the found view
        // has the widget type named here, throwing ClassCastException otherwise.
        Button anotherCashinButton = (Button) ViewBindings.findChildViewById(root, R.id.btn_another_cashin);
        if (anotherCashinButton != null) {
            missingId = R.id.btn_home;
            Button homeButton = (Button) ViewBindings.findChildViewById(root, R.id.btn_home);
            if (homeButton != null) {
                missingId = R.id.btn_send_copy;
                Button sendCopyButton = (Button) ViewBindings.findChildViewById(root, R.id.btn_send_copy);
                if (sendCopyButton != null) {
                    missingId = R.id.card_info_account_tds;
                    CardView infoCard = (CardView) ViewBindings.findChildViewById(root, R.id.card_info_account_tds);
                    if (infoCard != null) {
                        missingId = R.id.imgStatus;
                        ImageView statusImage = (ImageView) ViewBindings.findChildViewById(root, R.id.imgStatus);
                        if (statusImage != null) {
                            missingId = R.id.llConfirmReceipt;
                            LinearLayout receiptLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llConfirmReceipt);
                            if (receiptLayout != null) {
                                missingId = R.id.tv_frag_cms_title;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.tv_frag_cms_title);
                                if (titleText != null) {
                                    missingId = R.id.tvLabel;
                                    TextView labelText = (TextView) ViewBindings.findChildViewById(root, R.id.tvLabel);
                                    if (labelText != null) {
                                        missingId = R.id.tvMessage;
                                        TextView messageText = (TextView) ViewBindings.findChildViewById(root, R.id.tvMessage);
                                        if (messageText != null) {
                                            missingId = R.id.tvSendEmail;
                                            TextView sendEmailText = (TextView) ViewBindings.findChildViewById(root, R.id.tvSendEmail);
                                            if (sendEmailText != null) {
                                                missingId = R.id.tvSendSms;
                                                TextView sendSmsText = (TextView) ViewBindings.findChildViewById(root, R.id.tvSendSms);
                                                if (sendSmsText != null) {
                                                    missingId = R.id.vwDivider;
                                                    View dividerView = ViewBindings.findChildViewById(root, R.id.vwDivider);
                                                    if (dividerView != null) {
                                                        // The root is cast to RelativeLayout, so the
                                                        // layout's top view must be a RelativeLayout or this
                                                        // line throws.
                                                        return new ResultScreenBinding((RelativeLayout) root, anotherCashinButton, homeButton, sendCopyButton, infoCard, statusImage, receiptLayout, titleText, labelText, messageText, sendEmailText, sendSmsText, dividerView);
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

        // Reached only when some lookup returned null; it resolves missingId to its resource name
        // for the exception message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * An unchecked cast that is valid for variants 0 and 1 only; the other variants throw
     * ClassCastException here.
     */
    public ConstraintLayout getConstraintRoot() {
        return (ConstraintLayout) this.rootLayout;
    }

    @Override
    public View getRoot() {
        // Each case casts to the root type its constructor accepted: variants 0 and 1 to
        // ConstraintLayout, 2 to RelativeLayout, and 3 to LinearLayoutCompat.
        switch (this.variant) {
            case 0:
                return getConstraintRoot();
            case 1:
                return getConstraintRoot();
            case 2:
                return (RelativeLayout) this.rootLayout;
            case 3:
                return (LinearLayoutCompat) this.rootLayout;
            default:
                return (LinearLayout) this.rootLayout;
        }
    }
}
