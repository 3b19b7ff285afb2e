/*
 * Alert with a single OK button that dismisses it. The body text comes from the
 * "BENE_ADDITION_RESTRICTED" argument when present; otherwise the layout's own text remains. It
 * cannot be cancelled and stays registered on the main-thread bus while its view exists.
 */
package app.dialogs;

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

public class MaxBeneAlertDialog extends DialogFragment implements View.OnClickListener {
   public View rootView;
   public String message;

   @Override
   public final void onClick(View view) {
      if(view.getId() == R.id.btn_dialog_max_bene_ok) {
         this.dismiss();
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.dialog_maximum_bene_alert, (ViewGroup)null);
      Bundle arguments = this.getArguments();
      // Arguments are optional here; a missing bundle or key leaves message null.
      if(arguments != null) {
         this.message = arguments.getString("BENE_ADDITION_RESTRICTED");
      }

      this.getDialog().getWindow().requestFeature(1);
      // Back press and outside touches do not close it.
      this.setCancelable(false);
      MainThreadHolder.mainThreadConsumer.register(this);
      ((TextView)this.rootView.findViewById(R.id.tv_dialog_max_bene_title)).setTypeface(AppUtil.getTondoBoldFont(this.getContext()));
      ((TextView)this.rootView.findViewById(R.id.tv_dialog_max_bene_text)).setTypeface(AppUtil.getTondoRegularFont(this.getContext()));
      ((Button)this.rootView.findViewById(R.id.btn_dialog_max_bene_ok)).setTypeface(AppUtil.getTondoBoldFont(this.getContext()));
      // Only a non-null message replaces the layout text; an empty string would blank it.
      if(this.message != null) {
         ((TextView)this.rootView.findViewById(R.id.tv_dialog_max_bene_text)).setText(this.message);
      }

      this.rootView.findViewById(R.id.btn_dialog_max_bene_ok).setOnClickListener(this);
      return this.rootView;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      MainThreadHolder.mainThreadConsumer.unregister(this);
   }
}
