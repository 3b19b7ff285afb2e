package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.garnerex.retailer.core.customview.BoldTextView;
import com.garnerex.retailer.core.customview.RegulerTextView;

/**
 * Binds fragment_employer_registration.xml; EmployerRegistrationFragment looks the views up itself
 * and hands them in.
 */
public final class FragmentEmployerRegistrationBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final CardView cardHistoryLogo;

    @NonNull
    public final CardView cardLogo;

    @NonNull
    public final CardView cardNewRegister;

    @NonNull
    public final CardView cardRegisterHistory;

    @NonNull
    public final AppCompatImageView ivLogo;

    @NonNull
    public final AppCompatImageView ivLogoHistory;

    @NonNull
    public final RegulerTextView tvDescription;

    @NonNull
    public final BoldTextView tvTitle;

    public FragmentEmployerRegistrationBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull CardView cardHistoryLogo, @NonNull CardView cardLogo,
            @NonNull CardView cardNewRegister, @NonNull CardView cardRegisterHistory,
            @NonNull AppCompatImageView ivLogo, @NonNull AppCompatImageView ivLogoHistory,
            @NonNull RegulerTextView tvDescription, @NonNull BoldTextView tvTitle) {
        this.rootView = rootView;
        this.cardHistoryLogo = cardHistoryLogo;
        this.cardLogo = cardLogo;
        this.cardNewRegister = cardNewRegister;
        this.cardRegisterHistory = cardRegisterHistory;
        this.ivLogo = ivLogo;
        this.ivLogoHistory = ivLogoHistory;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
