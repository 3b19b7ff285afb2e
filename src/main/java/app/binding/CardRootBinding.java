package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garnerex.retailer.core.customview.BoldTextView;
import com.garnerex.retailer.core.customview.RegulerTextView;

/**
 * Keeps the root and the label text (tvTitle). The card, icons and value text are taken as
 * arguments and dropped, so any access to them must go through rootView.
 */
public final class CardRootBinding
        implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RegulerTextView tvTitle;

    public CardRootBinding(
            ConstraintLayout rootView,
            CardView card,
            AppCompatImageView firstIcon,
            AppCompatImageView secondIcon,
            RegulerTextView labelText,
            BoldTextView valueText) {
        this.rootView = rootView;
        this.tvTitle = labelText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
