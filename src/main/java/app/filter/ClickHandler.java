/*
 * Runs one of several unrelated click actions, chosen by kind, on a single View.OnClickListener
 * class. Each branch casts target and extra to the types it expects, so a handler built with the
 * wrong kind fails with a ClassCastException when clicked. The branches cover bank selection with
 * a capped count of wrong picks, eSign and device OTP submission gated on location checks, mobile
 * number submission with a countdown, and dialog dismissal paired with closing a screen. Kinds
 * without a branch do nothing on click.
 */
package app.filter;

import app.auth.session.ServerUrls;
import app.config.MerchantOptions;
import app.dbt.ActionCountDownTimer;
import app.insurance.OtpGenerateVerifyFragment;
import app.login.LoginCredentialsFragment;
import app.request6.EsignProfileTask;
import app.ui3.EsignFragment;
import app.ui3.MitraHomePageFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalmevex.apblib.analytics.firebase.FirebaseEventType;
import com.zalmevex.apblib.dbt.activity.SelectBankActivity;
import com.zalmevex.apblib.dbt.dto.GetBankListDBTResponseDTO;
import com.zalmevex.apblib.dto.EsignProfileRequestDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DeviceInfo;
import com.zalmevex.apblib.util.DialogButtonClickListener;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.PermissionUtils;
import com.zalmevex.apblib.util.ThreadPools;
import com.garnerex.retailer.core.secureView.SecureInputView;
import com.pridelor.merchant.R;
import com.facebook.react.bridge.ReactContext;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import app.util.CommonUtils2;

import text.StringUtils;

public final class ClickHandler implements View.OnClickListener {
   /**
    * Selects the branch in onClick and never changes after construction.
    */
   public final int kind;
   /**
    * The screen or row object the branch acts on, such as a fragment, a view holder or an Intent.
    */
   public final Object target;
   /**
    * A companion object for the branch, such as an input view, a dialog or a Context.
    */
   public final Object extra;

   /**
    * Argument order is kind, target, extra; the other constructor takes them reversed, so callers
    * must match the order they use.
    */
   public ClickHandler(int kind, Object target, Object extra) {
      this.kind = kind;
      this.target = target;
      this.extra = extra;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         OptionHeaderViewHolder holder = (OptionHeaderViewHolder)this.target;
         BankListAdapter adapter = holder.adapter;
         OnBankSelectListener listener = adapter.listener;
         // A position of -1 means the holder is not bound to a row, so the click is ignored rather
         // than indexing filteredItems with -1.
         if (listener != null && holder.getAdapterPosition() != -1) {
            GetBankListDBTResponseDTO.BankItem item = (GetBankListDBTResponseDTO.BankItem)adapter.filteredItems.get(holder.getAdapterPosition());
            // The listener is assumed to be the SelectBankActivity itself; any other listener type
            // would throw here.
            SelectBankActivity activity = (SelectBankActivity)listener;
            // With no previously linked bank recorded, any pick is accepted and returned at once.
            if (StringUtils.isEmpty(activity.lastLinkedBankName)) {
               activity.returnSelectedBank(item);
            } else if (item.getIin().equalsIgnoreCase(activity.lastLinkedBankIin)) {
               activity.returnSelectedBank(item);
            } else {
               int attempts = activity.selectedPosition;
               // selectedPosition counts wrong picks; once three are recorded, the next wrong pick
               // ends the screen with RESULT_OK and the key_wrong_bank_selection flag instead of
               // warning again.
               if (attempts == 3) {
                  activity.eventClick(FirebaseEventType.SELECT_BANK_NAME.name());
                  Intent resultIntent = new Intent();
                  resultIntent.putExtra("key_header", item);
                  resultIntent.putExtra("key_wrong_bank_selection", true);
                  AppUtil.hideKeyboard(activity.filterContainer);
                  activity.setResult(Activity.RESULT_OK, resultIntent);
                  activity.finish();
               } else {
                  // The stored count is raised before the warning so the message reflects this
                  // pick.
                  activity.selectedPosition = attempts + 1;
                  attempts = activity.selectedPosition;
                  // Equals 4 minus the new count: the first wrong pick gives 3, the second 2, the
                  // third 1, and a fourth wrong pick reaches the finishing branch above.
                  int remainingAttempts = 3 - attempts + 1;
                  String suffix;
                  // The suffix pluralises the attempts word, so a count of 1 gets an empty suffix.
                  if (remainingAttempts > 1) {
                     suffix = "s";
                  } else {
                     suffix = "";
                  }

                  String message = activity.getString(R.string.dbt_wrong_bank_name, new Object[]{remainingAttempts, suffix});
                  String defaultErrorMessage = DialogUtil.defaultErrorMessage;
                  Dialog dialog = new Dialog(activity);
                  dialog.requestWindowFeature(1);
                  dialog.setContentView(R.layout.dialog_error_with_icon_center);
                  ImageView iconView = (ImageView)dialog.findViewById(R.id.img_icon);
                  TextView descriptionView = (TextView)dialog.findViewById(R.id.tv_desc);
                  Button okButton = (Button)dialog.findViewById(R.id.btn_ok);
                  if (!StringUtils.isEmpty("")) {
                     okButton.setText("");
                  }

                  // The formatted message is rendered as HTML, so markup in the string resource is
                  // shown as styling.
                  descriptionView.setText(Html.fromHtml(message));
                  okButton.setOnClickListener(new DialogButtonClickListener(dialog, activity.bankResultHolder, 8));
                  // Back presses and outside touches cannot close the warning; it closes through
                  // the OK button listener.
                  dialog.setCancelable(false);
                  dialog.setOnShowListener(DialogUtil.showListener);
                  dialog.setOnDismissListener(DialogUtil.dismissListener);
                  dialog.show();
               }
            }
         }
         break;
      case 1:
         View otpView = (View)this.extra;
         TextInputLayout otpLayout = (TextInputLayout)otpView.findViewById(R.id.input_layout_esign_otp);
         // The OTP must be exactly six characters; both the empty and the wrong-length cases use
         // the same message.
         if (AppUtil.validateExactLength(otpLayout, "Please input correct OTP or try regenerating the OTP", "Please input correct OTP or try regenerating the OTP", 6)) {
            EsignFragment esignFragment = (EsignFragment)this.target;
            // Without the fine location permission, or with location turned off, initiateLocation
            // runs instead and no OTP is sent; the user must tap again afterwards.
            if (PermissionUtils.hasPermission(esignFragment.getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
               if (AppUtil.isLocationEnabled(esignFragment.getActivity())) {
                  if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                     // The OTP dialog is closed before its input is read and submitted, so it is
                     // gone while the progress indicator is shown.
                     esignFragment.otpDialog.dismiss();
                     String otp = CommonUtils2.INSTANCE.getInputText((TextInputLayout)otpView.findViewById(R.id.input_layout_esign_otp));
                     EsignProfileRequestDTO request = new EsignProfileRequestDTO();
                     request.setChannel("RAPP");
                     // Each submission gets a fresh random front-end session id.
                     request.setFeSessionId(AppUtil.generateRandomId());
                     request.setVer(MerchantOptions.versionName);
                     request.setPartnerId("RETAPP");
                     request.setOtp(otp);
                     // The verification token is read from the otpToken preference, defaulting to
                     // an empty string when none is stored.
                     request.setVerificationToken(AppUtils2.getPreference("otpToken", ""));
                     DialogUtil.showProgress(esignFragment.getActivity());
                     // The request runs on the CPU-bound executor, so onClick returns straight
                     // away while the progress indicator stays up.
                     ThreadPools.cpuBoundExecutor.submit(new EsignProfileTask(request));
                  } else {
                     AppUtil.showErrorDialog(esignFragment.getContext(), esignFragment.getString(R.string.latlon_not_match));
                  }
               } else {
                  esignFragment.initiateLocation(true);
               }
            } else {
               esignFragment.initiateLocation(true);
            }
         }
         break;
      case 3:
         MitraHomePageFragment homeFragment = (MitraHomePageFragment)this.target;
         // The title is disabled and a 60-second timer ticking every second starts only once the
         // number passes the check and is submitted.
         AppCompatEditText mobileInput = (SecureInputView)this.extra;
         String mobileNumber = mobileInput.getText().toString();
         // The raw text is stored on the fragment before validation, so pendingTarget also holds
         // rejected input.
         homeFragment.pendingTarget = mobileNumber;
         // Only a number of exactly 10 characters is submitted; anything else shows the
         // empty-number toast.
         if (!mobileNumber.isEmpty() && homeFragment.pendingTarget.length() == 10) {
            homeFragment.titleText.setEnabled(false);
            CountDownTimer timer = new ActionCountDownTimer(2, 60000L, 1000L, homeFragment);
            homeFragment.getClass();
            timer.start();
            // The progress indicator is shown before the change request so it covers the whole
            // call.
            DialogUtil.showProgress(homeFragment.requireContext());
            homeFragment.controlViewModel.submitAddressChange(mobileInput.getText().toString());
         } else {
            AppUtil.showErrorToast(homeFragment.getString(R.string.empty_mobile_no));
         }
         break;
      case 4:
         ((Dialog)this.extra).dismiss();
         ((OtpGenerateVerifyFragment)this.target).getActivity().finish();
         break;
      case 5:
         LoginCredentialsFragment loginFragment = (LoginCredentialsFragment)this.target;
         // The event is logged before any check, so every tap is counted even when verification
         // does not proceed.
         loginFragment.eventClick(FirebaseEventType.DEVICE_VERIFY_OTP.name());
         if (PermissionUtils.hasPermission(loginFragment.requireActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
            if (AppUtil.isLocationEnabled(loginFragment.requireActivity())) {
               if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                  TextInputLayout otpInput = (TextInputLayout)this.extra;
                  // The OTP must be exactly six characters, with separate messages for the empty
                  // and the wrong-length case.
                  if (AppUtil.validateExactLength(otpInput, loginFragment.getString(R.string.error_empty_otp), loginFragment.getString(R.string.error_length_otp), 6) && loginFragment.requireActivity() != null) {
                     DialogUtil.showProgress(loginFragment.requireActivity());
                     // With an eCAF token the user is identified by ecafUserId; otherwise the
                     // value is taken from mobileLayout.
                     if (loginFragment.hasEcafToken) {
                        loginFragment.roleViewModel.validateDevice(null, loginFragment.ecafUserId, app.collections.unsigned.SharedHelpers.i(otpInput), AppUtil.getDeviceId(loginFragment.requireActivity()), DeviceInfo.getIpAddress2());
                     } else {
                        loginFragment.roleViewModel.validateDevice(null, app.collections.unsigned.SharedHelpers.i(loginFragment.mobileLayout), app.collections.unsigned.SharedHelpers.i(otpInput), AppUtil.getDeviceId(loginFragment.requireActivity()), DeviceInfo.getIpAddress2());
                     }
                  }
               } else {
                  AppUtil.showErrorDialog(loginFragment.getContext(), loginFragment.getString(R.string.latlon_not_match));
               }
            } else {
               loginFragment.initiateLocation(true);
            }
         } else {
            loginFragment.initiateLocation(true);
         }
         break;
      case 6:
         ((BottomSheetDialog)this.extra).dismiss();
         LoginCredentialsFragment closingFragment = (LoginCredentialsFragment)this.target;
         int defaultValue = LoginCredentialsFragment.DEFAULT_VALUE;
         closingFragment.exitFlow();
         break;
      case 7:
         ((ServerUrls)this.extra).getClass();
         throw null;
      case 9:
         // startActivity throws ActivityNotFoundException when nothing can handle the Intent; it
         // is caught and logged so the click does not crash the app.
         try {
            ((Context)this.extra).startActivity((Intent)this.target);
         } catch (ActivityNotFoundException e) {
            Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e);
         }
         break;
      }

   }

   /**
    * Same fields as the other constructor, with arguments in the order extra, target, kind.
    */
   public ClickHandler(Object extra, Object target, int kind) {
      this.kind = kind;
      this.extra = extra;
      this.target = target;
   }
}
