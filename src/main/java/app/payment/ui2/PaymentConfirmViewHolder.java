/*
 * List row holder that shows the retailer's balance, a payable amount and a payee, and collects a
 * four-digit mPIN before payment. bind stores the row's item and wires the click listeners.
 * onClick validates the mPIN when the proceed button is pressed, then reports either a selection
 * or a plain click to the presenter with that stored item.
 */
package app.payment.ui2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.apblib.payments.genrerics.ItemActionListener;
import com.zalmevex.apblib.payments.genrerics.ItemComparator;
import com.zalmevex.apblib.payments.genrerics.ItemViewHolder;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.ResourceUtils;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

import payment.PaymentItem;

public final class PaymentConfirmViewHolder extends ItemViewHolder {

    /**
     * Null until the first bind, so clicks before then pass null to the presenter.
     */
    public PaymentItem paymentPresenter;

    public final ImageView enableView;
    public final ImageView proceedButton;
    public final TextView availableAmountView;
    public final TextView payableAmountView;
    public final TextView paymentForView;
    public final TextView forgotMpinView;
    public final EditText mpinInput;
    public final TextInputLayout mpinLayout;
    public final ItemActionListener presenter;


    public PaymentConfirmViewHolder(
            View itemView,
            ItemActionListener presenter
    ) {
        super(itemView);

        payableAmountView = itemView
                .findViewById(R.id.tvPayableAmt);

        paymentForView = itemView
                .findViewById(R.id.tvPaymentFor);

        availableAmountView = itemView
                .findViewById(R.id.tvAvailableAmt);

        forgotMpinView = itemView
                .findViewById(R.id.tv_forgot_mpin);

        LinearLayout layout2 = itemView
                .findViewById(R.id.llPaymentConfirm);

        enableView = itemView
                .findViewById(R.id.ivEnable);

        proceedButton = itemView
                .findViewById(R.id.btn_proceed_pay);

        mpinLayout = itemView
                .findViewById(R.id.il_mpin);

        mpinInput = itemView
                .findViewById(R.id.et_ret_mpin);

        this.presenter = presenter;
    }

    @Override
    public void bind(ItemComparator item) {
        // Throws ClassCastException when the item is not a PaymentItem.
        paymentPresenter = (PaymentItem) item;

        // A missing preference yields 0.0; a stored value that is not a number makes parseFloat
        // throw NumberFormatException.
        float retailerBalance = Float.parseFloat(
                AppUtils2.getPreference("Retailer Balance", "0")
        );

        String availableAmount = String.valueOf(retailerBalance);
        availableAmountView.setText(availableAmount);

        String payable = String.valueOf(450.0);
        payableAmountView.setText(payable);

        paymentForView.setText("Northwind Assurance");

        // This formatted text replaces the plain number set just above.
        String available = ResourceUtils.getString(
                R.string.amount_with_rupee,
                retailerBalance
        );

        availableAmountView.setText(available);

        // Listeners are set on every bind; setting one again replaces the previous one, so
        // recycled rows do not stack listeners.
        enableView.setOnClickListener(this);
        proceedButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.btn_proceed_pay) {

            // Requires exactly 4 characters in the mPIN field; for example, a 3-character entry
            // fails the check and the presenter is not called.
            boolean isValid = AppUtil.validateExactLength(
                    mpinLayout,
                    "Enter mPIN",
                    "Enter correct length mPIN",
                    4
            );

            if (!isValid) {
                return;
            }

            presenter.onItemSelected(paymentPresenter);

        } else {
            // Every other click, including one on the enable icon, goes to the presenter with the
            // stored item.
            presenter.onItemClicked(view, paymentPresenter);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
