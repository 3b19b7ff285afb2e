package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds frag_ret_esign_register.xml; RetailerEsignRegisterFragment looks the views up itself and
 * hands them in.
 */
public final class FragRetEsignRegisterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnOnboardEsignAuthenticate;

    @NonNull
    public final Button btnOnboardEsignNext;

    @NonNull
    public final Button btnOnboardEsignProceed;

    @NonNull
    public final CheckBox cboxOnboardEsignDeclaration;

    @NonNull
    public final CheckBox checkboxAadhaarEsignDeclaration;

    @NonNull
    public final CardView cvOnboardEsign;

    @NonNull
    public final TextView form60Declaration;

    @NonNull
    public final TextView form60NameValue;

    @NonNull
    public final TextView form60Note;

    @NonNull
    public final TextView form60NoteContent;

    @NonNull
    public final TextView form60TvAadhaarNo;

    @NonNull
    public final TextView form60TvAadhaarNoValue;

    @NonNull
    public final TextView form60TvAddress;

    @NonNull
    public final TextView form60TvAddressValue;

    @NonNull
    public final TextView form60TvAge;

    @NonNull
    public final TextView form60TvDobValue;

    @NonNull
    public final TextView form60TvMobileNo;

    @NonNull
    public final TextView form60TvMobileNoValue;

    @NonNull
    public final TextView form60TvName;

    @NonNull
    public final TextView form60TvPanAck;

    @NonNull
    public final TextView form60TvPanAckDate;

    @NonNull
    public final TextView form60TvPanAckDateValue;

    @NonNull
    public final TextView form60TvPanAckValue;

    @NonNull
    public final TextView form60TvPanStatus;

    @NonNull
    public final TextView form60TvPanStatusValue;

    @NonNull
    public final View framelayoutOnboardEsignRegister;

    @NonNull
    public final TextInputLayout ilOnboardEsignAadhaar;

    @NonNull
    public final ImageView ivFaceAuth;

    @NonNull
    public final ImageView ivFingerPrint;

    @NonNull
    public final LinearLayout llOnboardEsignMain;

    @NonNull
    public final LinearLayout llOnboardEsignRegisterProgress;

    @NonNull
    public final View scrollOnboardEsignForm60;

    @NonNull
    public final View svOnboardEsignAua;

    @NonNull
    public final TextView tvAadhaarEsignDeclaration;

    @NonNull
    public final TextView tvBiometricDevice;

    @NonNull
    public final TextView tvChooseAuth;

    @NonNull
    public final TextView tvFaceAuth;

    @NonNull
    public final TextView tvFaceAuthError;

    @NonNull
    public final TextView tvFragOnboardEsignError;

    @NonNull
    public final TextView tvFragOnboardEsignTitle;

    @NonNull
    public final TextView tvFragOnboardKuapanError;

    @NonNull
    public final TextView tvOnboardEsignAuaDeclaration;

    @NonNull
    public final TextView tvOnboardEsignRegisterProgress;

    public FragRetEsignRegisterBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnOnboardEsignAuthenticate,
            @NonNull Button btnOnboardEsignNext,
            @NonNull Button btnOnboardEsignProceed,
            @NonNull CheckBox cboxOnboardEsignDeclaration,
            @NonNull CheckBox checkboxAadhaarEsignDeclaration,
            @NonNull CardView cvOnboardEsign,
            @NonNull TextView form60Declaration,
            @NonNull TextView form60NameValue,
            @NonNull TextView form60Note,
            @NonNull TextView form60NoteContent,
            @NonNull TextView form60TvAadhaarNo,
            @NonNull TextView form60TvAadhaarNoValue,
            @NonNull TextView form60TvAddress,
            @NonNull TextView form60TvAddressValue,
            @NonNull TextView form60TvAge,
            @NonNull TextView form60TvDobValue,
            @NonNull TextView form60TvMobileNo,
            @NonNull TextView form60TvMobileNoValue,
            @NonNull TextView form60TvName,
            @NonNull TextView form60TvPanAck,
            @NonNull TextView form60TvPanAckDate,
            @NonNull TextView form60TvPanAckDateValue,
            @NonNull TextView form60TvPanAckValue,
            @NonNull TextView form60TvPanStatus,
            @NonNull TextView form60TvPanStatusValue,
            @NonNull View framelayoutOnboardEsignRegister,
            @NonNull TextInputLayout ilOnboardEsignAadhaar,
            @NonNull ImageView ivFaceAuth,
            @NonNull ImageView ivFingerPrint,
            @NonNull LinearLayout llOnboardEsignMain,
            @NonNull LinearLayout llOnboardEsignRegisterProgress,
            @NonNull View scrollOnboardEsignForm60,
            @NonNull View svOnboardEsignAua,
            @NonNull TextView tvAadhaarEsignDeclaration,
            @NonNull TextView tvBiometricDevice,
            @NonNull TextView tvChooseAuth,
            @NonNull TextView tvFaceAuth,
            @NonNull TextView tvFaceAuthError,
            @NonNull TextView tvFragOnboardEsignError,
            @NonNull TextView tvFragOnboardEsignTitle,
            @NonNull TextView tvFragOnboardKuapanError,
            @NonNull TextView tvOnboardEsignAuaDeclaration,
            @NonNull TextView tvOnboardEsignRegisterProgress) {
        this.rootView = rootView;
        this.btnOnboardEsignAuthenticate = btnOnboardEsignAuthenticate;
        this.btnOnboardEsignNext = btnOnboardEsignNext;
        this.btnOnboardEsignProceed = btnOnboardEsignProceed;
        this.cboxOnboardEsignDeclaration = cboxOnboardEsignDeclaration;
        this.checkboxAadhaarEsignDeclaration = checkboxAadhaarEsignDeclaration;
        this.cvOnboardEsign = cvOnboardEsign;
        this.form60Declaration = form60Declaration;
        this.form60NameValue = form60NameValue;
        this.form60Note = form60Note;
        this.form60NoteContent = form60NoteContent;
        this.form60TvAadhaarNo = form60TvAadhaarNo;
        this.form60TvAadhaarNoValue = form60TvAadhaarNoValue;
        this.form60TvAddress = form60TvAddress;
        this.form60TvAddressValue = form60TvAddressValue;
        this.form60TvAge = form60TvAge;
        this.form60TvDobValue = form60TvDobValue;
        this.form60TvMobileNo = form60TvMobileNo;
        this.form60TvMobileNoValue = form60TvMobileNoValue;
        this.form60TvName = form60TvName;
        this.form60TvPanAck = form60TvPanAck;
        this.form60TvPanAckDate = form60TvPanAckDate;
        this.form60TvPanAckDateValue = form60TvPanAckDateValue;
        this.form60TvPanAckValue = form60TvPanAckValue;
        this.form60TvPanStatus = form60TvPanStatus;
        this.form60TvPanStatusValue = form60TvPanStatusValue;
        this.framelayoutOnboardEsignRegister = framelayoutOnboardEsignRegister;
        this.ilOnboardEsignAadhaar = ilOnboardEsignAadhaar;
        this.ivFaceAuth = ivFaceAuth;
        this.ivFingerPrint = ivFingerPrint;
        this.llOnboardEsignMain = llOnboardEsignMain;
        this.llOnboardEsignRegisterProgress = llOnboardEsignRegisterProgress;
        this.scrollOnboardEsignForm60 = scrollOnboardEsignForm60;
        this.svOnboardEsignAua = svOnboardEsignAua;
        this.tvAadhaarEsignDeclaration = tvAadhaarEsignDeclaration;
        this.tvBiometricDevice = tvBiometricDevice;
        this.tvChooseAuth = tvChooseAuth;
        this.tvFaceAuth = tvFaceAuth;
        this.tvFaceAuthError = tvFaceAuthError;
        this.tvFragOnboardEsignError = tvFragOnboardEsignError;
        this.tvFragOnboardEsignTitle = tvFragOnboardEsignTitle;
        this.tvFragOnboardKuapanError = tvFragOnboardKuapanError;
        this.tvOnboardEsignAuaDeclaration = tvOnboardEsignAuaDeclaration;
        this.tvOnboardEsignRegisterProgress = tvOnboardEsignRegisterProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // The fingerprint capture views under the names that the capture result reads.
    public ImageView getFingerImage() {
        return ivFingerPrint;
    }

    public Button getFingerButton() {
        return btnOnboardEsignAuthenticate;
    }

    public TextView getErrorText() {
        return tvFragOnboardEsignError;
    }
}
