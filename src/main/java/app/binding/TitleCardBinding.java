package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garnerex.retailer.core.customview.BoldTextView;
import com.garnerex.retailer.core.customview.RegulerTextView;

/**
 * Keeps only rootView and titleText (also as tvTitle). The cards, icons and other texts are accepted as arguments
 * and then dropped, so they cannot be reached through this binding.
 */
public final class TitleCardBinding
        implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RegulerTextView titleText;

    /** The same view as titleText. */
    public final RegulerTextView tvTitle;

    public TitleCardBinding(
            ConstraintLayout rootView,
            CardView firstCard,
            CardView secondCard,
            AppCompatImageView firstIcon,
            AppCompatImageView secondIcon,
            AppCompatImageView thirdIcon,
            LinearLayoutCompat iconRow,
            BoldTextView headingText,
            RegulerTextView subtitleText,
            RegulerTextView titleText,
            BoldTextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.tvTitle = titleText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
