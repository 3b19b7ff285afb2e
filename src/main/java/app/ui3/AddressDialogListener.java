/*
 * Item-click handler for MitraHomePageFragment whose behavior is fixed by the kind passed at
 * construction. Kind 0 shows a shop-address toast. Kind 1 forwards the position and view to
 * onProductClicked with false. Any other kind builds and shows a dialog for requesting a
 * shop-address update. That path stores the pincode input, resend text, send button and dialog on
 * the fragment, so they stay reachable from it after this method returns.
 */
package app.ui3;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.filter.ClickHandler;
import app.history.HistoryListener;
import app.ui2.MultiActionClickListener;
import com.garnerex.retailer.core.secureView.SecureInputView;
import com.pridelor.merchant.R;

public final class AddressDialogListener implements HistoryListener {
    public final MitraHomePageFragment fragment;
    public final int kind;

    @Override
    public final void onItemClick(int i, View view) {
        switch (this.kind) {
            case 0:
                int i2 = MitraHomePageFragment.DEFAULT_MODE;
                // requireContext throws if the click arrives after the fragment has been detached.
                Toast.makeText(this.fragment.requireContext(), this.fragment.getString(R.string.shop_address_msg), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                int i4 = MitraHomePageFragment.DEFAULT_MODE;
                this.fragment.onProductClicked(view, i, false);
                return;
            default:
                MitraHomePageFragment homeFragment3 = this.fragment;
                int i3 = MitraHomePageFragment.DEFAULT_MODE;
                // Every click on this path inflates a fresh layout and replaces the dialog and
                // view references held on the fragment.
                AlertDialog.Builder builder = new AlertDialog.Builder(homeFragment3.requireContext());
                View inflate = homeFragment3.getLayoutInflater().inflate(R.layout.send_request_update_shop_address, null);
                builder.setView(inflate);
                // The asset font is loaded once and applied to all four views below.
                Typeface createFromAsset = Typeface.createFromAsset(homeFragment3.requireContext().getAssets(), "fonts/tondo_corp_rg.ttf");
                // The mobile input is kept only in this local and reaches the click handlers as a
                // constructor argument.
                SecureInputView secureInputView = (SecureInputView) inflate.findViewById(R.id.et_mobile);
                homeFragment3.secureInput = (SecureInputView) inflate.findViewById(R.id.et_pincode);
                homeFragment3.titleText = (AppCompatTextView) inflate.findViewById(R.id.tv_resend);
                homeFragment3.actionButton = (AppCompatButton) inflate.findViewById(R.id.btn_send);
                homeFragment3.actionButton.setTypeface(createFromAsset);
                secureInputView.setTypeface(createFromAsset);
                homeFragment3.titleText.setTypeface(createFromAsset);
                homeFragment3.secureInput.setTypeface(createFromAsset);
                homeFragment3.alertDialog = builder.create();
                homeFragment3.alertDialog.setCanceledOnTouchOutside(true);
                // The send button gets a MultiActionClickListener of kind 7 and the resend text a
                // ClickHandler of kind 3; both receive the fragment and the mobile input.
                homeFragment3.actionButton.setOnClickListener(new MultiActionClickListener(7, homeFragment3, secureInputView));
                homeFragment3.titleText.setOnClickListener(new ClickHandler(3, homeFragment3, secureInputView));
                // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
                // background shows behind the content.
                homeFragment3.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                homeFragment3.alertDialog.show();
                return;
        }
    }

    public AddressDialogListener(MitraHomePageFragment homeFragment3, int kind) {
        this.kind = kind;
        this.fragment = homeFragment3;
    }
}
