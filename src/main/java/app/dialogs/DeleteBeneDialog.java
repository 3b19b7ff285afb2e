/*
 * Deletes a saved beneficiary in two steps. Yes builds a DELBENE OTP request and sends it, then
 * Verify sends the entered OTP with the beneficiary's id and token. Both requests run on a
 * background executor and answer through event-bus subscriptions, which are registered in
 * onCreateView and unregistered in onDestroyView. onOtpReceived reveals the OTP row.
 * onBeneDeletedResponse either reports the removed position to the listener or shows an error
 * under the OTP field. A progress dialog is shown before each request and dismissed in the
 * matching handler.
 */
package app.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.callbacks3.DeleteBeneficiaryRequest;
import app.callbacks3.SendOtpCallable;
import app.config.MerchantOptions;
import app.dto2.AddBeneRequest;
import app.dto2.FavoriteBeneRequest;
import org.greenrobot.eventbus.Subscribe;
import app.events.BeneDeletedEvent;
import app.events.OtpGeneratedEvent;

import com.zalmevex.apblib.response.APBResponse;
import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO;
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.util.ThreadPools;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

/**
 * All fields except listener are filled in onCreateView or onClick; listener is not set here and
 * must be assigned by the caller before a deletion succeeds.
 */
public class DeleteBeneDialog extends DialogFragment implements View.OnClickListener {
   public FetchBeneResponseDTO.BeneData beneData;
   public String customerId;
   public int position;
   public ItemRemovedListener listener;
   public RetailerResponse sendOtpUrl;
   public RetailerResponse deleteBeneUrl;
   public TextInputLayout otpLayout;
   /**
    * Built anew on each Yes click; Regenerate reuses the request from the last Yes click and only
    * gives it a new request id.
    */
   public AddBeneRequest otpRequest;
   public View rootView;

   /**
    * Returns the dialog to its first state: the OTP row and its buttons are hidden, the Yes/Cancel
    * row is shown, and the OTP field is emptied with the cursor at 0.
    */
   public final void resetOtpViews() {
      this.rootView.findViewById(R.id.rr_dialog_delete_bene_otp).setVisibility(View.GONE);
      this.rootView.findViewById(R.id.ll_dialog_delete_bene_btns).setVisibility(View.VISIBLE);
      this.rootView.findViewById(R.id.ll_dialog_delete_bene_otp_btns).setVisibility(View.GONE);
      this.otpLayout.getEditText().setText("");
      this.otpLayout.getEditText().setSelection(0);
   }

   public final void requestOtp() {
      // Resetting first hides any earlier OTP row, so it reappears only after onOtpReceived
      // confirms the new OTP.
      this.resetOtpViews();
      // Every send, including regenerations, gets a fresh request id.
      this.otpRequest.setRequestId(AppUtil.generateRandomId());
      DialogUtil.showProgress(this.getContext());
      RetailerResponse sendOtpUrl = this.sendOtpUrl;
      // The server-supplied new URL is used only when the stored current URL equals "sendOTPRet".
      // A null config or any other current URL sends to "sendOTPRet" itself. For example, current
      // "sendOTPRet" with a new URL set sends to that new URL.
      if(sendOtpUrl != null) {
         if(Objects.equals(sendOtpUrl.getCurrentUrl(), "sendOTPRet")) {
            ThreadPools.cpuBoundExecutor.submit(new SendOtpCallable(this.otpRequest, this.sendOtpUrl.getNewUrl()));
         } else {
            ThreadPools.cpuBoundExecutor.submit(new SendOtpCallable(this.otpRequest, "sendOTPRet"));
         }
      } else {
         ThreadPools.cpuBoundExecutor.submit(new SendOtpCallable(this.otpRequest, "sendOTPRet"));
      }
   }

   @Subscribe
   public void onBeneDeletedResponse(BeneDeletedEvent event) {
      DialogUtil.dismissProgress();
      APBResponse response = event.response;
      // Code 0 means success: the listener removes the row at the position taken from the
      // arguments, and the dialog closes. Error code "4444" shows a fixed wrong-OTP message, and
      // any other error shows the server text. Both error cases leave the dialog open for another
      // try.
      if(response.getCode() == 0) {
         this.listener.onItemRemoved(this.position);
         this.dismiss();
      } else if(response.getErrorCode().equalsIgnoreCase("4444")) {
         AppUtil.showLayoutError(this.otpLayout, "Enter correct OTP");
      } else {
         AppUtil.showLayoutError(this.otpLayout, response.getMessageText());
      }
   }

   @Override
   public final void onClick(View view) {
      if(view.getId() == R.id.btn_dialog_delete_bene_yes) {
         // Bank name and account number come from the beneficiary, while IFSC, mobile, name and
         // amount are sent empty.
         this.otpRequest = new AddBeneRequest();
         this.otpRequest.setVersion(MerchantOptions.versionName);
         this.otpRequest.setRetailerNumber(AppUtils2.getRetailerNumber(this.getContext()));
         this.otpRequest.setDefaultChannel();
         this.otpRequest.setDefaultLanguage();
         this.otpRequest.setCustomerId(this.customerId);
         this.otpRequest.setActionType("DELBENE");
         this.otpRequest.setAmount("");
         this.otpRequest.setDefaultPartnerId();
         this.otpRequest.setBankName(this.beneData.getBeneBankName());
         this.otpRequest.setAccountNumber(this.beneData.getBeneAccount());
         this.otpRequest.setIfsc("");
         this.otpRequest.setBeneMobile("");
         this.otpRequest.setBeneName("");
         this.requestOtp();
      } else if(view.getId() != R.id.btn_dialog_delete_bene_cancel && view.getId() != R.id.btn_dialog_delete_bene_cancel_otp) {
         if(view.getId() == R.id.btn_dialog_delete_bene_verify) {
            // Only an OTP of exactly 6 characters is sent; otherwise no request is made.
            if(AppUtil.validateExactLength(this.otpLayout, "Enter OTP", "Enter 6 digit OTP", 6)) {
               FavoriteBeneRequest request = new FavoriteBeneRequest();
               request.setFeSessionId(AppUtil.generateRandomId());
               request.setRetailerNumber(AppUtils2.getRetailerNumber(this.getContext()));
               request.setChannelRapp();
               request.setLanguageIdDefault();
               request.setCustomerId(this.customerId);
               request.setBeneId(this.beneData.getBeneId());
               request.setOtp(this.otpLayout.getEditText().getText().toString());
               request.setDefaultPartnerId();
               request.setBeneToken(this.beneData.getBeneToken());
               DialogUtil.showProgress(this.getContext());
               RetailerResponse deleteBeneUrl = this.deleteBeneUrl;
               // Same endpoint rule as requestOtp, with "deleteBeneRet" as both the marker and the
               // fallback.
               if(deleteBeneUrl != null) {
                  if(Objects.equals(deleteBeneUrl.getCurrentUrl(), "deleteBeneRet")) {
                     ThreadPools.cpuBoundExecutor.submit(new DeleteBeneficiaryRequest(request, this.deleteBeneUrl.getNewUrl()));
                  } else {
                     ThreadPools.cpuBoundExecutor.submit(new DeleteBeneficiaryRequest(request, "deleteBeneRet"));
                  }
               } else {
                  ThreadPools.cpuBoundExecutor.submit(new DeleteBeneficiaryRequest(request, "deleteBeneRet"));
               }
            }
         } else if(view.getId() == R.id.btn_dialog_delete_bene_regenrate) {
            this.requestOtp();
         }
      } else {
         this.dismiss();
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.dialog_delete_bene, (ViewGroup)null);
      this.getDialog().getWindow().requestFeature(1);
      // Back press and outside touches cannot close it, so only the buttons and the handlers end
      // the dialog.
      this.setCancelable(false);
      // Pairs with the unregister in onDestroyView, so OTP and delete events reach this instance
      // only while its view exists.
      MainThreadHolder.mainThreadConsumer.register(this);
      Typeface boldFont = AppUtil.getTondoBoldFont(this.getContext());
      Typeface regularFont = AppUtil.getTondoRegularFont(this.getContext());
      ((TextView)this.rootView.findViewById(R.id.tv_dialog_delete_bene_title)).setTypeface(boldFont);
      ((TextView)this.rootView.findViewById(R.id.tv_dialog_delete_bene_acc_no)).setTypeface(regularFont);
      ((TextView)this.rootView.findViewById(R.id.tv_dialog_delete_bene_bankname)).setTypeface(regularFont);
      ((TextView)this.rootView.findViewById(R.id.tv_dialog_delete_bene_name)).setTypeface(regularFont);
      ((TextView)this.rootView.findViewById(R.id.tv_dialog_delete_bene_text)).setTypeface(regularFont);
      ((Button)this.rootView.findViewById(R.id.btn_dialog_delete_bene_cancel)).setTypeface(boldFont);
      ((Button)this.rootView.findViewById(R.id.btn_dialog_delete_bene_cancel_otp)).setTypeface(boldFont);
      ((TextView)this.rootView.findViewById(R.id.btn_dialog_delete_bene_regenrate)).setTypeface(boldFont);
      ((Button)this.rootView.findViewById(R.id.btn_dialog_delete_bene_verify)).setTypeface(boldFont);
      ((Button)this.rootView.findViewById(R.id.btn_dialog_delete_bene_yes)).setTypeface(boldFont);
      this.rootView.findViewById(R.id.btn_dialog_delete_bene_yes).setOnClickListener(this);
      this.rootView.findViewById(R.id.btn_dialog_delete_bene_verify).setOnClickListener(this);
      this.rootView.findViewById(R.id.btn_dialog_delete_bene_cancel_otp).setOnClickListener(this);
      this.rootView.findViewById(R.id.btn_dialog_delete_bene_cancel).setOnClickListener(this);
      this.rootView.findViewById(R.id.btn_dialog_delete_bene_regenrate).setOnClickListener(this);
      this.otpLayout = (TextInputLayout)this.rootView.findViewById(R.id.input_layout_dialog_delete_bene_otp);
      AppUtil.applyLayoutTypeface(this.otpLayout, regularFont);
      // Arguments must be set. They supply the beneficiary under "sendMoneyFavDelete", the
      // customer id (empty by default), the list position (0 by default) and the two optional URL
      // configs.
      Bundle arguments = this.getArguments();
      this.beneData = (FetchBeneResponseDTO.BeneData)arguments.getParcelable("sendMoneyFavDelete");
      this.customerId = arguments.getString("sendMoneyCustomerID", "");
      this.position = arguments.getInt("sendMoneyFavDeletePosition");
      this.sendOtpUrl = (RetailerResponse)arguments.getParcelable("sendOtpUrl");
      this.deleteBeneUrl = (RetailerResponse)arguments.getParcelable("deleteBeneUrl");
      // Without a beneficiary the dialog toasts and dismisses itself, but still returns the
      // inflated view.
      if(this.beneData == null) {
         Toast.makeText(this.getContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
         this.dismiss();
      } else {
         ((TextView)this.rootView.findViewById(R.id.tv_dialog_delete_bene_name)).setText(this.beneData.getBeneName());
         ((TextView)this.rootView.findViewById(R.id.tv_dialog_delete_bene_bankname)).setText(this.beneData.getBeneBankName());
         ((TextView)this.rootView.findViewById(R.id.tv_dialog_delete_bene_acc_no)).setText(this.getString(R.string.delete_bene_account_number, new Object[]{this.beneData.getBeneAccount()}));
      }

      return this.rootView;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Unregistering here stops event callbacks from touching views that no longer exist.
      MainThreadHolder.mainThreadConsumer.unregister(this);
   }

   @Subscribe
   public void onOtpReceived(OtpGeneratedEvent event) {
      // Both outcomes toast the server text. Success shows the OTP row and its buttons, and failure
      // resets the views. The progress shown by requestOtp ends here.
      DialogUtil.dismissProgress();
      // Code 0 means the OTP was sent.
      APBResponse response = event.response;
      if(response.getCode() == 0) {
         Toast.makeText(this.getContext(), response.getMessageText(), Toast.LENGTH_SHORT).show();
         this.rootView.findViewById(R.id.rr_dialog_delete_bene_otp).setVisibility(View.VISIBLE);
         this.rootView.findViewById(R.id.ll_dialog_delete_bene_btns).setVisibility(View.GONE);
         this.rootView.findViewById(R.id.ll_dialog_delete_bene_otp_btns).setVisibility(View.VISIBLE);
      } else {
         Toast.makeText(this.getContext(), response.getMessageText(), Toast.LENGTH_SHORT).show();
         this.resetOtpViews();
      }
   }
}
