package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garnerex.aeps.feature.elralio.customviews.TondoCorpButton;
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpEditText;

/**
 * View binding of matm_fragment_2factor_auth, which MAtmTwoFactorAuthFragment builds from the views
 * it looks up: the OTP buttons, the mobile number and OTP fields, the resend texts and the thumb
 * verification texts.
 */
public final class MAtmTwoFactorAuthBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TondoCorpButton btnGetOtp;
    @NonNull
    public final TondoCorpButton btnProceed;
    @NonNull
    public final TondoCorpEditText etEnterOtp;
    @NonNull
    public final TondoCorpEditText etMobileNo;
    @NonNull
    public final TextView tvResendOtp;
    @NonNull
    public final TextView tvResendTimer;
    @NonNull
    public final TextView tvVerifyThumbCheckBoxMessage;
    @NonNull
    public final TextView tvVerifyThumbTitle;

    public MAtmTwoFactorAuthBinding(@NonNull ConstraintLayout rootView, @NonNull TondoCorpButton btnGetOtp,
            @NonNull TondoCorpButton btnProceed, @NonNull TondoCorpEditText etEnterOtp,
            @NonNull TondoCorpEditText etMobileNo, @NonNull TextView tvResendOtp, @NonNull TextView tvResendTimer,
            @NonNull TextView tvVerifyThumbCheckBoxMessage, @NonNull TextView tvVerifyThumbTitle) {
        this.rootView = rootView;
        this.btnGetOtp = btnGetOtp;
        this.btnProceed = btnProceed;
        this.etEnterOtp = etEnterOtp;
        this.etMobileNo = etMobileNo;
        this.tvResendOtp = tvResendOtp;
        this.tvResendTimer = tvResendTimer;
        this.tvVerifyThumbCheckBoxMessage = tvVerifyThumbCheckBoxMessage;
        this.tvVerifyThumbTitle = tvVerifyThumbTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
