package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds frag_otp.xml. OtpFragment looks the views up itself and builds this binding with its constructor. etCustNum and
 * etEnterOtp are SecureInputViews in the layout and are held as View.
 */
public final class FragOtpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvFragTitle;

    @NonNull
    public final CardView cardHome;

    @NonNull
    public final TextInputLayout inputLayoutCustNum;

    @NonNull
    public final View etCustNum;

    @NonNull
    public final TextView btnGetOtp;

    @NonNull
    public final TextInputLayout inputLayoutEnterOtp;

    @NonNull
    public final View etEnterOtp;

    @NonNull
    public final TextView btnResendOtp;

    @NonNull
    public final TextView textDetailsInfo;

    @NonNull
    public final Button btnProceed;

    public FragOtpBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnGetOtp,
            @NonNull Button btnProceed,
            @NonNull TextView btnResendOtp,
            @NonNull CardView cardHome,
            @NonNull View etCustNum,
            @NonNull View etEnterOtp,
            @NonNull TextInputLayout inputLayoutCustNum,
            @NonNull TextInputLayout inputLayoutEnterOtp,
            @NonNull TextView textDetailsInfo,
            @NonNull TextView tvFragTitle) {
        this.rootView = rootView;
        this.btnGetOtp = btnGetOtp;
        this.btnProceed = btnProceed;
        this.btnResendOtp = btnResendOtp;
        this.cardHome = cardHome;
        this.etCustNum = etCustNum;
        this.etEnterOtp = etEnterOtp;
        this.inputLayoutCustNum = inputLayoutCustNum;
        this.inputLayoutEnterOtp = inputLayoutEnterOtp;
        this.textDetailsInfo = textDetailsInfo;
        this.tvFragTitle = tvFragTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
