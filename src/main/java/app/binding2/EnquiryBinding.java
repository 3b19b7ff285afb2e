package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the soundbox result screens: the collection result (button, header and the
 * collected device's rows) and the activation / replacement result (status, image and the new
 * device's rows, type 0 or 1). Views of the other screen stay null.
 */
public final class EnquiryBinding implements ViewBinding {
    public final int type;
    public final ConstraintLayout rootView;

    public final AppCompatButton btnNext;
    public final HeaderBinding common;
    public final CardView cvSummary;
    public final TextView lblAddress;
    public final TextView lblDateActivation;
    public final TextView lblDeviceSimNumber;
    public final TextView lblIMEI;
    public final TextView lblMobNumber;
    public final TextView lblName;
    public final TextView lblRangerNumber;
    public final TextView lblRentalDue;
    public final View line;
    public final TextView tvValueAddress;
    public final TextView tvValueDateCollection;
    public final TextView tvValueDeviceSimNumber;
    public final TextView tvValueMerIMEI;
    public final TextView tvValueMerNumber;
    public final TextView tvValueName;
    public final TextView tvValueRangerNumber;
    public final TextView tvValueRentalDue;

    public final Button btnLinqQr;
    public final Button btnRetry;
    public final ImageView imgPendinResultBg;
    public final ImageView imgSoundboxPendingResult;
    public final TextView tvImeiHead;
    public final TextView tvImeiValue;
    public final TextView tvMobileHead;
    public final TextView tvMobileValue;
    public final TextView tvOneTimePriceHead;
    public final TextView tvOneTimePriceValue;
    public final TextView tvRentalHead;
    public final TextView tvRentalValue;
    public final TextView tvResultStatus;
    public final TextView tvResultSubText;
    public final TextView tvResultText;
    public final TextView tvSimHead;
    public final TextView tvSimValue;
    public final TextView tvTypeHead;
    public final TextView tvTypeValue;

    /** The collection result. */
    public EnquiryBinding(ConstraintLayout rootView, AppCompatButton btnNext, HeaderBinding common, CardView cvSummary,
            TextView lblAddress, TextView lblDateActivation, TextView lblDeviceSimNumber, TextView lblIMEI,
            TextView lblMobNumber, TextView lblName, TextView lblRangerNumber, TextView lblRentalDue, View line,
            TextView tvValueAddress, TextView tvValueDateCollection, TextView tvValueDeviceSimNumber,
            TextView tvValueMerIMEI, TextView tvValueMerNumber, TextView tvValueName, TextView tvValueRangerNumber,
            TextView tvValueRentalDue) {
        this.type = 2;
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.common = common;
        this.cvSummary = cvSummary;
        this.lblAddress = lblAddress;
        this.lblDateActivation = lblDateActivation;
        this.lblDeviceSimNumber = lblDeviceSimNumber;
        this.lblIMEI = lblIMEI;
        this.lblMobNumber = lblMobNumber;
        this.lblName = lblName;
        this.lblRangerNumber = lblRangerNumber;
        this.lblRentalDue = lblRentalDue;
        this.line = line;
        this.tvValueAddress = tvValueAddress;
        this.tvValueDateCollection = tvValueDateCollection;
        this.tvValueDeviceSimNumber = tvValueDeviceSimNumber;
        this.tvValueMerIMEI = tvValueMerIMEI;
        this.tvValueMerNumber = tvValueMerNumber;
        this.tvValueName = tvValueName;
        this.tvValueRangerNumber = tvValueRangerNumber;
        this.tvValueRentalDue = tvValueRentalDue;
        this.btnLinqQr = null;
        this.btnRetry = null;
        this.imgPendinResultBg = null;
        this.imgSoundboxPendingResult = null;
        this.tvImeiHead = null;
        this.tvImeiValue = null;
        this.tvMobileHead = null;
        this.tvMobileValue = null;
        this.tvOneTimePriceHead = null;
        this.tvOneTimePriceValue = null;
        this.tvRentalHead = null;
        this.tvRentalValue = null;
        this.tvResultStatus = null;
        this.tvResultSubText = null;
        this.tvResultText = null;
        this.tvSimHead = null;
        this.tvSimValue = null;
        this.tvTypeHead = null;
        this.tvTypeValue = null;
    }

    /** The activation (type 1) or replacement (type 0) result. */
    public EnquiryBinding(ConstraintLayout rootView, Button btnLinqQr, Button btnRetry, ImageView imgPendinResultBg,
            ImageView imgSoundboxPendingResult, TextView tvImeiHead, TextView tvImeiValue, TextView tvMobileHead,
            TextView tvMobileValue, TextView tvOneTimePriceHead, TextView tvOneTimePriceValue, TextView tvRentalHead,
            TextView tvRentalValue, TextView tvResultStatus, TextView tvResultSubText, TextView tvResultText,
            TextView tvSimHead, TextView tvSimValue, TextView tvTypeHead, TextView tvTypeValue, int type) {
        this.type = type;
        this.rootView = rootView;
        this.btnLinqQr = btnLinqQr;
        this.btnRetry = btnRetry;
        this.imgPendinResultBg = imgPendinResultBg;
        this.imgSoundboxPendingResult = imgSoundboxPendingResult;
        this.tvImeiHead = tvImeiHead;
        this.tvImeiValue = tvImeiValue;
        this.tvMobileHead = tvMobileHead;
        this.tvMobileValue = tvMobileValue;
        this.tvOneTimePriceHead = tvOneTimePriceHead;
        this.tvOneTimePriceValue = tvOneTimePriceValue;
        this.tvRentalHead = tvRentalHead;
        this.tvRentalValue = tvRentalValue;
        this.tvResultStatus = tvResultStatus;
        this.tvResultSubText = tvResultSubText;
        this.tvResultText = tvResultText;
        this.tvSimHead = tvSimHead;
        this.tvSimValue = tvSimValue;
        this.tvTypeHead = tvTypeHead;
        this.tvTypeValue = tvTypeValue;
        this.btnNext = null;
        this.common = null;
        this.cvSummary = null;
        this.lblAddress = null;
        this.lblDateActivation = null;
        this.lblDeviceSimNumber = null;
        this.lblIMEI = null;
        this.lblMobNumber = null;
        this.lblName = null;
        this.lblRangerNumber = null;
        this.lblRentalDue = null;
        this.line = null;
        this.tvValueAddress = null;
        this.tvValueDateCollection = null;
        this.tvValueDeviceSimNumber = null;
        this.tvValueMerIMEI = null;
        this.tvValueMerNumber = null;
        this.tvValueName = null;
        this.tvValueRangerNumber = null;
        this.tvValueRentalDue = null;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
