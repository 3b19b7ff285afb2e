package databinding;

import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garnerex.aeps.feature.elralio.customviews.TondoCorpButton;
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpTextView;

/**
 * View binding of dialog_selected_device_details: the device id and make of an already activated
 * terminal, with the cross, no and yes buttons.
 */
public final class DialogDeviceDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TondoCorpTextView deviceIdValue;
    @NonNull
    public final TondoCorpTextView deviceMakeValue;
    @NonNull
    public final ImageButton ivCross;
    @NonNull
    public final TondoCorpButton noButton;
    @NonNull
    public final TondoCorpButton yesButton;

    public DialogDeviceDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TondoCorpTextView deviceIdValue,
            @NonNull TondoCorpTextView deviceMakeValue, @NonNull ImageButton ivCross,
            @NonNull TondoCorpButton noButton, @NonNull TondoCorpButton yesButton) {
        this.rootView = rootView;
        this.deviceIdValue = deviceIdValue;
        this.deviceMakeValue = deviceMakeValue;
        this.ivCross = ivCross;
        this.noButton = noButton;
        this.yesButton = yesButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
