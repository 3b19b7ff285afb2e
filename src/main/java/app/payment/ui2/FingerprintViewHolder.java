/*
 * List row holder for a payment confirmation that offers fingerprint scanning. Tapping the
 * fingerprint icon hides the error text, starts a scan through the biometric device controller,
 * and observes the result with a GenericListObserver bound to the hosting fragment. It then shows
 * a glowing icon with an alpha animation. Any other click is passed to the presenter without an
 * item.
 */
package app.payment.ui2;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.payments.FragmentGenericList;
import com.zalmevex.apblib.payments.genrerics.ItemActionListener;
import com.zalmevex.apblib.payments.genrerics.ItemComparator;
import com.zalmevex.apblib.payments.genrerics.ItemViewHolder;
import com.zalmevex.apblib.util.ResourceUtils;
import com.pridelor.merchant.R;

import app.payment.ui.GenericListCallback;
import app.payment.ui.GenericListObserver;

import biometric.device.BiometricDeviceController;

import mpin.MpinDialogListener;

public final class FingerprintViewHolder extends ItemViewHolder implements MpinDialogListener {

    public final TextView availableAmountView;
    public final TextView paymentForView;
    public final TextView payableAmountView;
    public final TextView fingerprintErrorView;
    public final EditText mpinInput;
    public final ImageView fingerprintIcon;
    /**
     * Must be a FragmentGenericList at runtime, because onClick casts it to one.
     */
    public final GenericListCallback callback;
    public final ItemActionListener presenter;

    public FingerprintViewHolder(
            View itemView,
            ItemActionListener presenter,
            GenericListCallback callback
    ) {
        super(itemView);

        this.presenter = presenter;
        this.callback = callback;

        availableAmountView = itemView.findViewById(R.id.tvAvailableAmt);
        paymentForView = itemView.findViewById(R.id.tvPaymentFor);
        payableAmountView = itemView.findViewById(R.id.tvPayableAmt);
        fingerprintErrorView = itemView.findViewById(R.id.tv_fingerprint_error);
        mpinInput = itemView.findViewById(R.id.et_ret_mpin);
        fingerprintIcon = itemView.findViewById(R.id.iv_finger_print);
        ImageView enableIcon = itemView.findViewById(R.id.ivEnable);

    }

    /**
     * Cancelling the mPIN dialog has no effect on this row.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void bind(ItemComparator item) {
        // A non-null item never has the type this holder expects; a null one cannot be used.
        if (item != null) {
            throw new ClassCastException();
        }
        String text = ResourceUtils.getString(R.string.amount_with_rupee, "Cust Bal");
        availableAmountView.setText(text);
        throw new NullPointerException();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_finger_print) {

            fingerprintErrorView.setVisibility(View.GONE);
            getAdapterPosition();

            // A callback of any other type throws ClassCastException here.
            FragmentGenericList fragment = (FragmentGenericList) callback;

            // The result is observed with the fragment's view lifecycle owner, so observation is
            // tied to the fragment's view rather than to the fragment itself.
            BiometricDeviceController.defaultConfig.getInstance()
                    .startScan(fragment.requireContext())
                    .observe(
                            fragment.getViewLifecycleOwner(),
                            new GenericListObserver(fragment, 0)
                    );

            // The icon change and animation run right after the scan starts, without waiting for a
            // result.
            fingerprintIcon.setImageResource(R.drawable.ic_glow);
            fingerprintIcon.startAnimation(
                    AnimationUtils.loadAnimation(
                            ApblApplication.appContext,
                            R.anim.anim_alpha
                    )
            );

        } else {
            // The item is null because this holder keeps no bound item to pass along.
            presenter.onItemClicked(view, null);
        }
    }

    /**
     * Returning false leaves long presses unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
