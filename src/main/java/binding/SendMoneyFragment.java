package binding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.garnerex.aeps.feature.elralio.customviews.TondoCorpTextView;

/**
 * View binding of fragment_set_pin_completed, which SetPinCompletedFragment builds from the views
 * it looks up: the home and retry buttons, and the success and failure groups with their messages.
 */
public final class SendMoneyFragment implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnHome;
    @NonNull
    public final Button btnRetry;
    @NonNull
    public final Group pinFailedGroup;
    @NonNull
    public final TondoCorpTextView pinFailureDesc;
    @NonNull
    public final Group pinSuccessGroup;
    @NonNull
    public final TondoCorpTextView txnSuccessFailureDesc;

    public SendMoneyFragment(@NonNull ConstraintLayout rootView, @NonNull Button btnHome,
            @NonNull Button btnRetry, @NonNull Group pinFailedGroup,
            @NonNull TondoCorpTextView pinFailureDesc, @NonNull Group pinSuccessGroup,
            @NonNull TondoCorpTextView txnSuccessFailureDesc) {
        this.rootView = rootView;
        this.btnHome = btnHome;
        this.btnRetry = btnRetry;
        this.pinFailedGroup = pinFailedGroup;
        this.pinFailureDesc = pinFailureDesc;
        this.pinSuccessGroup = pinSuccessGroup;
        this.txnSuccessFailureDesc = txnSuccessFailureDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
