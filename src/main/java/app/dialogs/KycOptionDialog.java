/*
 * Confirmation dialog: OK opens the OTP verification dialog with this dialog's arguments and then
 * closes; Cancel only closes. It registers with the main-thread event bus while its view exists,
 * though it declares no subscriber methods.
 */
package app.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.pridelor.merchant.R;

public class KycOptionDialog extends DialogFragment implements View.OnClickListener {
   public View rootView;

   @Override
   public final void onClick(View view) {
      if(view.getId() == R.id.btn_dialog_kyc_ok) {
         KycOtpDialog otpDialog = new KycOtpDialog();
         Bundle arguments = this.getArguments();
         // Rewrites the customer id into the same bundle, turning a missing value into an empty
         // string, before handing that bundle to the OTP dialog; arguments must be non-null.
         arguments.putString("sendMoneyCustomerID", arguments.getString("sendMoneyCustomerID", ""));
         otpDialog.setArguments(arguments);
         // Shown on the activity's fragment manager under the tag "DialogOtpVerification" before
         // this dialog dismisses itself.
         otpDialog.show(this.getActivity().getSupportFragmentManager(), "DialogOtpVerification");
         this.dismiss();
      } else if(view.getId() == R.id.btn_dialog_kyc_cancel) {
         this.dismiss();
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.dialog_kyc_option, (ViewGroup)null);
      this.getDialog().getWindow().requestFeature(1);
      // Back press and outside touches do not close it, so the two buttons are the only way out.
      this.setCancelable(false);
      MainThreadHolder.mainThreadConsumer.register(this);
      Typeface regularFont = AppUtil.getTondoRegularFont(this.getContext());
      ((TextView)this.rootView.findViewById(R.id.tv_kyc)).setTypeface(regularFont);
      ((TextView)this.rootView.findViewById(R.id.tv_monthly)).setTypeface(regularFont);
      ((TextView)this.rootView.findViewById(R.id.tv_daily)).setTypeface(regularFont);
      ((Button)this.rootView.findViewById(R.id.btn_dialog_kyc_ok)).setTypeface(regularFont);
      ((Button)this.rootView.findViewById(R.id.btn_dialog_kyc_cancel)).setTypeface(regularFont);
      // Both buttons route to onClick, which tells them apart by view id.
      this.rootView.findViewById(R.id.btn_dialog_kyc_ok).setOnClickListener(this);
      this.rootView.findViewById(R.id.btn_dialog_kyc_cancel).setOnClickListener(this);
      return this.rootView;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Unregistering here balances the register call in onCreateView.
      MainThreadHolder.mainThreadConsumer.unregister(this);
   }
}
