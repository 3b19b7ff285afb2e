/*
 * Collects a 6-character OTP and a 4-character mPIN, then submits one of several requests chosen
 * by the integer fragmentToLoad read from the arguments in onCreateView. The options are a CMS
 * form post (1003), a mobile recharge through the presenter (2001), a DTH prepaid payment request
 * (2002), or a CASHIN transaction for any other value. Each submission shows a progress dialog and
 * runs on a background executor or helper. Outcomes are handled by @Subscribe methods, which
 * dismiss the progress and either show an inline error or dismiss the dialog and replace
 * frag_container after clearing the whole back stack. A recharge result that arrives after state
 * is saved is kept in pendingBundle and replayed in onResume.
 */
package app.dialog2;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.billpay.PaymentRequest;
import app.cashdeposit.CashDepositTask;
import app.cashdeposit.CashInTask;
import app.syrolio.CmsResultFragment;
import app.syrolio.PollTask;
import app.config.MerchantOptions;
import app.recharge.RechargeConfirmationFragment;
import events.DthRechargeDoneEvent;
import events.MobileRechargeDoneEvent;
import app.recharge.handler.RechargeResponseListener;
import app.recharge.handler.RechargeRequestHelper;
import app.request.utility.PrepaidRechargeRequest;
import app.transaction.TransactionEvent;
import app.util.CommonUtils2;
import app.pension.ui.MultiTextWatcher;
import cms.requests.CmsFormPostRequest;
import com.zalmevex.apblib.cms.event.SendMoneyCmsEvent;
import com.zalmevex.apblib.dto.CashDepositDetailsDTO;
import com.zalmevex.apblib.dto.DenominationData;
import com.zalmevex.apblib.dto.TransactionDTO;
import com.zalmevex.apblib.dto.TransactionResponseDTO;
import com.zalmevex.apblib.merchant.fragment.FragmentResult;
import com.zalmevex.apblib.recharge.dto.RechargeBlock;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.zalmevex.apblib.response.TransactionResponse;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.ApbLogger;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.util.PermissionUtils;
import com.zalmevex.apblib.util.ThreadPools;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;

import transactionhistory.TransactionHistoryFragment;
import org.greenrobot.eventbus.Subscribe;

/**
 * A single onClick handles the OK, regenerate, cancel and history buttons by comparing view ids,
 * so any new button must be registered in onCreateView and given a branch there.
 */
public class EnterOtpDialog extends SafeDialogFragment implements View.OnClickListener {
	public final String tag = "EnterOTPDialog";
	public TextView errorMessage;
	public TextInputLayout otpLayout;
	public TextInputLayout mpinLayout;
	public LinearLayout successLayout;
	public RelativeLayout pendingView;
	public Button historyButton;
	public TextView statusMessage;
	/**
	 * Asked to send a fresh OTP when the regenerate button is pressed, just before the dialog
	 * closes itself.
	 */
	public OtpSender otpSender;
	public String amount;
	public String beneficiaryNumber;
	public View rootView;
	public Button okButton;
	public String customerMobileNo;
	public String submitUrl;
	public String verificationToken;
	/**
	 * CMS form fields from EXTRA_FORM_DATA; onClick casts every value to String and copies the
	 * non-empty ones into the JSON payload.
	 */
	public HashMap formData;
	/**
	 * Entries are concatenated into reference1 and reference3 of the CMS payload.
	 */
	public HashMap messageMap;
	public RechargeBlock rechargeBlock;
	/**
	 * Read from EXTRA_UNIQUE_REFERENCE and sent unchanged as paymentRefNo.
	 */
	public String paymentRefNo = "";
	public RechargeRequestHelper rechargePresenter;
	/**
	 * Selects both the setup in onCreateView and the submit path in onClick. It stays 0 when the
	 * argument is absent, and 0 or 1004 both fall through to the CASHIN branch on submit.
	 */
	public int fragmentToLoad;
	/**
	 * Recharge result bundle held while fragment state is saved, because a fragment transaction
	 * cannot be committed then; onResume consumes it.
	 */
	public Bundle pendingBundle = null;
	/**
	 * Reported as the 2000-note count in the cash deposit details; every other denomination is
	 * sent as zero.
	 */
	public int note2000Count = 0;
	/**
	 * Charges from the ccmCharges argument. When it is non-empty, the form amount is replaced by
	 * its totalAmount entry and ccmEnabled can add a sessionId.
	 */
	public HashMap chargesMap;
	public String depositorNumber = "";
	/**
	 * When true, a successful CASHIN also submits a CashDepositTask with the deposit details.
	 */
	public Boolean cashDepositEnabled = false;
	public int retryCount = 0;
	/**
	 * Runs PollTask while a CMS result is pending; the history button cancels it. A cancelled
	 * Timer cannot schedule again.
	 */
	public final Timer timer = new Timer();
	public String pendingId = "";
	/**
	 * Passed through as the denomination property of the CMS payload.
	 */
	public String denominationJson = "";
	public final Handler handler = new Handler();

	/**
	 * Dismisses only while visible, so a call from onResume after the dialog is already gone does
	 * nothing there. It then clears the back stack and shows RechargeConfirmationFragment with the
	 * given arguments.
	 */
	public final void navigateToConfirmation(Bundle args) {
		if (isVisible()) dismissAllowingStateLoss();
		Fragment fragment = new RechargeConfirmationFragment();
		fragment.setArguments(args);
		FragmentActivity activity = getActivity();
		// Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry, so the
		// confirmation screen becomes the only back-stack entry.
		activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.addToBackStack("Recharge - Confirmation")
				.replace(R.id.frag_container, fragment)
				.commit();
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onClick(View view) {

		if (view.getId() == R.id.btn_dialog_trans_ok) {

			// Submission continues only with fine-location permission and location services on,
			// and then only if both LocationChecks calls return true; otherwise the
			// latlon_not_match error is shown.
			if(PermissionUtils.hasPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(getActivity())) {
				if(!com.bumptech.glide.LocationChecks.i() || !com.bumptech.glide.LocationChecks.j()){
					AppUtil.showErrorDialog(getContext(),getString(R.string.latlon_not_match));
					return;
				}
			}
			else{
				// Without permission or location services, reports result code 101 with the
				// activity's intent to the target fragment and stops. If there is no target
				// fragment, requireNonNull throws and the message is only logged.
				try{
					Fragment callingFragment = getTargetFragment();
					Objects.requireNonNull(callingFragment).onActivityResult(getTargetRequestCode(), 101, getActivity().getIntent());
				}catch(Exception e){
					ApbLogger.logError(tag, e.getMessage());
				}
				return;
			}

			// Both fields pass through validateExactLength with lengths 6 and 4 before any branch
			// runs; a false result ends the click.
			if (!AppUtil.validateExactLength(otpLayout, "Enter OTP", "Enter 6 digits OTP", 6))
				return;
			
			if(!AppUtil.validateExactLength(mpinLayout, "Enter Retailer Mpin", "Enter 4 digit mPIN", 4))
				return;
			
			if (fragmentToLoad == 1003) {

				// OK is disabled while the payload is built and re-enabled right after the post is
				// submitted below.
				okButton.setEnabled(false);

			final String otp = AppUtil.getLayoutText(otpLayout);
			final String mpin = AppUtil.getLayoutText(mpinLayout);
				
				if(!AppUtil.validateExactLength(otpLayout, "Enter OTP", "Enter 6 digits OTP", 6))
					return;
				
				if(!AppUtil.validateExactLength(mpinLayout, "Enter Retailer Mpin", "Enter 4 digit mPIN", 4))
					return;
			
			// The retailer's own number from preferences goes out as customerId, and the
			// customer's number goes as assistCustId.
			final String mobileNo = AppUtils2.getPreference("mobileNo", "");
			
			JsonObject jsonPayload = new JsonObject();
			
			// Any exception while building is logged, and the payload is still posted with
			// whatever properties were added before the failure.
			try {
				jsonPayload.addProperty("ver", MerchantOptions.versionName);
				jsonPayload.addProperty("channel", "RAPP");

				// Reuse the form's feSessionId when it carries one.
				boolean containsFeSessionId = formData.containsKey("feSessionId");

				if (containsFeSessionId) {
					jsonPayload.addProperty("feSessionId", (String) formData.get("feSessionId"));
				} else {
					jsonPayload.addProperty("feSessionId", AppUtil.generateReceiptId());
				}

				jsonPayload.addProperty("langId", "001");
				jsonPayload.addProperty("apiMode", "REAL");
				jsonPayload.addProperty("customerId", mobileNo);
				jsonPayload.addProperty("custAuthValue", mpin);
				jsonPayload.addProperty("otpCode", otp);
				jsonPayload.addProperty("denomination", denominationJson);
				jsonPayload.addProperty("assistCustId", customerMobileNo);
				jsonPayload.addProperty("verToken", verificationToken);
				jsonPayload.addProperty("paymentRefNo",paymentRefNo);
				

				// Only the presence of the ccmEnabled key is checked, not its value, and only when
				// chargesMap has entries.
				if (chargesMap.size() > 0) {
					boolean ccmEnabled = chargesMap.containsKey("ccmEnabled");
					if (ccmEnabled) {
						jsonPayload.addProperty("sessionId", (String) formData.get("sessionId"));
					}

				}

				boolean containsBillerName = formData.containsKey("billerName");
				if (containsBillerName) {
					jsonPayload.addProperty("reference2", (String) formData.get("billerName"));
				}

				String ref1 = "";

				// Joins each formatted pair with "#". For example, entries A→1 and B→2 give
				// "A##1#B##2", and the order follows HashMap iteration.
				Set<Map.Entry<String, String>> entrySet = messageMap.entrySet();
				for (Map.Entry<String, String> entry : entrySet) {
					ref1 = (TextUtils.isEmpty(ref1) ?
							formatPair(entry.getKey(), entry.getValue()) :
							ref1 + "#" + formatPair(entry.getKey(), entry.getValue()));
				}

				jsonPayload.addProperty("reference1", ref1);
				// "##" must be replaced before "#". Otherwise "A##1#B##2" would become "A, , 1, B,
				// , 2" instead of "A - 1, B - 2".
				jsonPayload.addProperty("reference3",ref1.replaceAll("##"," - ").replaceAll("#",", "));

				// Copies every non-empty form entry except customerId (any case), overwriting a
				// fixed property with the same name. For example, amount "500" with a totalAmount
				// of "510" is sent as "510". A null value throws here, and the catch below logs
				// it.
				for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) formData.entrySet()) {
					if (!entry.getValue().isEmpty()) {
						if (!entry.getKey().equalsIgnoreCase("customerId")) {
							if (entry.getKey().equalsIgnoreCase("amount") && chargesMap.size() > 0) {
								jsonPayload.addProperty(entry.getKey(), (String) chargesMap.get("totalAmount"));
							} else {
								jsonPayload.addProperty(entry.getKey(), entry.getValue());
							}
						}
					}
				}

				
				
			} catch (JsonSyntaxException e) {
				ApbLogger.logError(tag, e.getMessage());
			} catch (Exception e) {
				ApbLogger.logError(tag, e.getMessage());
			}
			DialogUtil.showProgress(getActivity());
			okButton.setEnabled(true);
			// Posts the JSON to submitUrl from the CPU-bound pool, so the click returns while the
			// progress dialog stays up.
			ThreadPools.cpuBoundExecutor.submit(new CmsFormPostRequest(jsonPayload, submitUrl));
		}else if (fragmentToLoad == 2001) {
			otpLayout.getEditText().getText().toString();
			final String mpin = AppUtil.getLayoutText(mpinLayout);
			
			DialogUtil.showProgress(getActivity());
			// For mobile recharge, only the mPIN and the recharge block from the arguments are
			// handed to the presenter.
			rechargePresenter.submitRecharge(mpin, rechargeBlock);

		} else if (fragmentToLoad == 2002) {
			// For DTH, a PaymentRequest is built from the recharge block fields plus the OTP, mPIN
			// and fixed channel, language and partner values.
			final String otp = AppUtil.getLayoutText(otpLayout);
			final String mpin = AppUtil.getLayoutText(mpinLayout);
			
			
				DialogUtil.showProgress(getActivity());
				RechargeRequestHelper presenter = rechargePresenter;
				RechargeBlock block = rechargeBlock;

				PaymentRequest request = new PaymentRequest();
				request.setFeSessionId(AppUtil.generateRandomId());
				request.setChannel("RAPP");
				request.setVer(MerchantOptions.versionName);
				request.setLangId("001");
				request.setBiller(block.biller);
				request.setCategory(block.category);
				request.setSubCategory(block.subCategory);
				request.setAmount(block.amount);
				request.setCustomerId(block.customerMobile);
				request.setReference1(block.subscriberId);
				request.setVerificationToken(block.verificationToken);
				request.setPartnerId("RETAPP");
				request.setOtp(otp);
				request.setMpin(mpin);
				request.setTerminalId(AppUtil.resolveTerminalId(block.terminalKey));
				// Geo code is "latitude,longitude" from the shop preferences; for example, 12.9
				// and 77.6 give "12.9,77.6".
				request.setGeoCode(AppUtils2.getPreference("shopLat", "") + ","
						+ AppUtils2.getPreference("shopLong", ""));
				request.setPostalCode(AppUtils2.getPreference("pinCode", ""));
				new PrepaidRechargeRequest(request, new RechargeResponseListener(presenter, 1)).execute();
			

		}else{
			
			// This is reached for any other fragmentToLoad, including 0 and 1004. The fields are
			// checked again with different messages before a CASHIN transaction is built.
			if (!AppUtil.validateExactLength(otpLayout, "Enter OTP", "OTP should be  6 digits", 6))
				return;
			
			if(!AppUtil.validateExactLength(mpinLayout, "Enter Retailer Mpin", "MPin should be 4 digits", 4))
				return;
			
			final String otp = AppUtil.getLayoutText(otpLayout);
			final String mpin = AppUtil.getLayoutText(mpinLayout);

			TransactionDTO request = new TransactionDTO();
			request.setVer("1.0");
			request.setFeSessionId(AppUtil.generateRandomId());
			request.setChannel("RAPP");
			request.setOtp(otp);
			request.setmPIN(mpin);
			// The verification token comes from the otpToken preference, not from the arguments.
			request.setVerificationToken(AppUtils2.getPreference(
					"otpToken", ""));
			request.setAmount(amount);
			request.setTranType("CASHIN");
			request.setPartnerId("RETAPP");

			DialogUtil.showProgress(getActivity());

			// The CASHIN request runs on the CPU-bound pool while the progress dialog is shown.
			ThreadPools.cpuBoundExecutor.submit(new CashInTask(request));
		}

		} else if (view.getId() == R.id.btn_dialog_trans_regenrate) {
			// After the resend is requested, this dialog closes itself.
			otpSender.resendOtp();
			dismissAllowingStateLoss();
		} else if (view.getId() == R.id.btn_dialog_trans_cancel) {
			dismissAllowingStateLoss();
		}
		else if(view.getId()==R.id.btn_move_to_history)
		{
			dismissAllowingStateLoss();
			// Stops any PollTask started for a pending CMS result, so polling does not continue
			// after leaving.
			timer.cancel();
			Fragment transHistoryFrag=new TransactionHistoryFragment();

			FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
			// Clears the whole back stack, then shows the history screen tagged and named "CMS" as
			// the single entry.
			fragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);

			FragmentTransaction transaction= fragmentManager.beginTransaction();
			transaction.addToBackStack("CMS");
			transaction.replace(R.id.frag_container, transHistoryFrag,"CMS");
			transaction.commit();
		}
	}

	/**
	 * Handles a CMS post result. Code -1 shows the message inline. A phEnabledFlag of "true"
	 * switches to the pending view and starts polling. Code 0 opens CmsResultFragment. Any other
	 * code opens it only when the DTO is present and the event reports success, and otherwise
	 * shows the message. A null response shows server_error.
	 */
	@Subscribe
	public void onCmsWorkComplete(SendMoneyCmsEvent event) {
		DialogUtil.dismissProgress();

		if (event.getResponse() != null) {

			if (event.getResponse().getCode() == -1) {

				errorMessage.setText(event.getResponse().getMessageText());
				errorMessage.setVisibility(View.VISIBLE);

			}
			else {

				// The pending flag is checked before code 0, so a code-0 response with the flag
				// set shows the pending view rather than the result screen.
				if (event.getResponse().getPhEnabledFlag().equalsIgnoreCase("true"))
				{

					successLayout.setVisibility(View.GONE);
					pendingView.setVisibility(View.VISIBLE);

					// PollTask starts immediately and repeats every 3000 ms until the timer is
					// cancelled.
					timer.schedule(new PollTask(2,this,event), 0, 3000);


					if(event.getResponse().getResponseDTO().getData()!=null)
					{
						// The data row labelled "Success!" (any case) supplies the status text; if
						// several rows match, the last one wins.
						for(int i=0;i<event.getResponse().getResponseDTO().getData().size();i++)
						{
							if(event.getResponse().getResponseDTO().getData().get(i).getLabel().equalsIgnoreCase("Success!"))
							{
								statusMessage.setText(event.getResponse().getResponseDTO().getData().get(i).getValue());
							}
						}
					}

				}

				else if (event.getResponse().getCode() == 0) {
					// The result form and the response code travel to CmsResultFragment under
					// these two keys.
					Bundle bundle = new Bundle();
					bundle.putParcelable("EXTRA_CMS_RESULT_FORM", event.getResponse().getResponseDTO());
					bundle.putInt("EXTRA_CMS_RESULT_STATUS", event.getResponse().getCode());

					Fragment fragment = new CmsResultFragment();
					fragment.setArguments(bundle);

					FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					fragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
					FragmentTransaction fTrx = fragmentManager.beginTransaction();
					fTrx.replace(R.id.frag_container, fragment, "CmsResultFragment");
					fTrx.addToBackStack("CmsResultFragment");
					fTrx.commit();
					dismissAllowingStateLoss();

				} else {

					// With a null DTO and a code other than -1 or 0, nothing is shown and the
					// dialog stays open.
					if (event.getResponse().getResponseDTO()!= null)
					{
						if(event.isSuccess())
						{

							dismissAllowingStateLoss();

							Bundle bundle = new Bundle();
							bundle.putParcelable("EXTRA_CMS_RESULT_FORM", event.getResponse().getResponseDTO());
							bundle.putInt("EXTRA_CMS_RESULT_STATUS", event.getResponse().getCode());

							Fragment fragment = new CmsResultFragment();
							fragment.setArguments(bundle);



							FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
							fragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);


							FragmentTransaction fTrx = fragmentManager.beginTransaction();
							fTrx.replace(R.id.frag_container, fragment, "CmsResultFragment");
							fTrx.addToBackStack("CmsResultFragment");
							fTrx.commit();


						} else {
							errorMessage.setText(event.getResponse().getMessageText());
							errorMessage.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
		else
		{

			errorMessage.setText(getString(R.string.server_error));
			errorMessage.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Setup ends by returning rootView; okButton is assigned only near the end, after the
		// argument-driven setup.
		rootView = inflater.inflate(R.layout.dialog_trans_deposit, null);
		MainThreadHolder.mainThreadConsumer.d(this);

		// With cancelable off, the back key and outside touches cannot close the dialog, so only
		// the buttons and result handlers dismiss it.
		this.setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);

		Typeface tondoFont = AppUtil.getTondoFont(getContext());

		otpLayout = (TextInputLayout) rootView
				.findViewById(R.id.input_layout_dialog_deposit_otp);
		mpinLayout=(TextInputLayout)rootView.findViewById(R.id.input_layout_dialog_deposit_mpin);

		errorMessage = (TextView) rootView.findViewById(R.id.tvErrorMessage);
		

		AppUtil.applyLayoutTypeface(otpLayout, tondoFont);
		AppUtil.applyLayoutTypeface(mpinLayout, tondoFont);
		// The same MultiTextWatcher type, built with this dialog, watches both input fields.
		otpLayout.getEditText().addTextChangedListener(new MultiTextWatcher(this));
		mpinLayout.getEditText().addTextChangedListener(new MultiTextWatcher(this));

		rootView.findViewById(R.id.btn_dialog_trans_ok).setOnClickListener(
				this);
		rootView.findViewById(R.id.btn_dialog_trans_cancel)
				.setOnClickListener(this);
		rootView.findViewById(R.id.btn_dialog_trans_regenrate)
				.setOnClickListener(this);

		((TextView) rootView.findViewById(R.id.tv_dialog_trns_header)).setTypeface(tondoFont);
		((TextView) rootView.findViewById(R.id.btn_dialog_trans_regenrate))
				.setTypeface(tondoFont);
		((Button) rootView.findViewById(R.id.btn_dialog_trans_ok)).setTypeface(tondoFont);
		((Button) rootView.findViewById(R.id.btn_dialog_trans_cancel))
				.setTypeface(tondoFont);

		successLayout=rootView.findViewById(R.id.ll_transaction_success);
		pendingView=rootView.findViewById(R.id.rl_tran_pending_view);
		historyButton=rootView.findViewById(R.id.btn_move_to_history);
		statusMessage=rootView.findViewById(R.id.tvTranStausMsg);

		historyButton.setOnClickListener(this);

		Bundle arg = getArguments();
		// Defaults to an empty map so the size checks in onClick work when ccmCharges is absent.
		chargesMap = new HashMap();
		if (arg != null) {

			// fragmentToLoad can be non-zero only when arg is non-null, so the branches below read
			// arg directly.
			if (arg.containsKey("whichFragmentToLoad")) {
				fragmentToLoad = arg.getInt("whichFragmentToLoad");
			}
			if (arg.containsKey("ccmCharges")) {
				chargesMap = (HashMap) arg.getSerializable("ccmCharges");
			}
		}

		if (fragmentToLoad == 1003) {

			formData = new HashMap();
			// The mobile number, URL, session id and token are read with "" as default and
			// trimmed.
			formData = (HashMap) arg.getSerializable("EXTRA_FORM_DATA");
			messageMap=(HashMap) arg.getSerializable("EXTRA_MSG_MAP");
			HashMap summaryDataMap = (HashMap) arg.getSerializable("EXTRA_SUMMARY_DATA");

			customerMobileNo = arg.getString("customer_mobile_no", "").trim();
			submitUrl = arg.getString("form_submit_url", "").trim();
			String sessionId = arg.getString("sessionId", "").trim();
			verificationToken = arg.getString("CMS.verificationToken", "").trim();
			paymentRefNo = arg.getString("EXTRA_UNIQUE_REFERENCE");
	denominationJson = arg.getString("denominationJson");


			if(customerMobileNo!=null)
			{

				// Shows the phone_mask_first_six string followed by the digits after index 6; for
				// example, "9876543210" is shown as the mask followed by "3210". Numbers of six
				// characters or fewer leave the default header.
				if (customerMobileNo.length() > 6) {
					String dialogHeaderMsg = getString(R.string.we_have_just_sent_you) +
							getString(R.string.phone_mask_first_six) +
							customerMobileNo.substring(6, customerMobileNo.length()) +
							getString(R.string.please_submit_the_otp);

					TextView otpHeaderTv = rootView.findViewById(R.id.tv_dialog_trns_header);
					otpHeaderTv.setText(dialogHeaderMsg);

				}
			}

			otpLayout.setHint(getString(R.string.verification_code));

		} else if (fragmentToLoad == 2001) {
			// Mobile recharge reads only the recharge block and fills the header with the mobile
			// label.
			rechargeBlock = arg.getParcelable("rechargeBlock");
			String dialogHeaderMsg=getString(R.string.text_otp_dialog_header_recharge, getString(R.string.mobile));

			TextView otpHeaderTv = rootView.findViewById(R.id.tv_dialog_trns_header);
			otpHeaderTv.setText(dialogHeaderMsg);

		} else if (fragmentToLoad == 2002) {
			// DTH uses the same recharge block key, with the dth label in the header.
			rechargeBlock = arg.getParcelable("rechargeBlock");
			String dialogHeaderMsg=getString(R.string.text_otp_dialog_header_recharge, getString(R.string.dth));

			TextView otpHeaderTv = rootView.findViewById(R.id.tv_dialog_trns_header);
			otpHeaderTv.setText(dialogHeaderMsg);

		}else if (fragmentToLoad == 1004) {
			
			// Reads the same keys as 1003 except denominationJson, and keeps the form and summary
			// maps in locals only.
			new HashMap();
			HashMap formDataMap = (HashMap) arg.getSerializable("EXTRA_FORM_DATA");
			messageMap=(HashMap) arg.getSerializable("EXTRA_MSG_MAP");
			HashMap summaryDataMap = (HashMap) arg.getSerializable("EXTRA_SUMMARY_DATA");
			
			customerMobileNo = arg.getString("customer_mobile_no", "").trim();
			submitUrl = arg.getString("form_submit_url", "").trim();
			String sessionId = arg.getString("sessionId", "").trim();
			verificationToken = arg.getString("CMS.verificationToken", "").trim();
			paymentRefNo = arg.getString("EXTRA_UNIQUE_REFERENCE");

			if(customerMobileNo!=null)
			{

				if (customerMobileNo.length() > 6) {
					String dialogHeaderMsg = getString(R.string.we_have_just_sent_you) +
							getString(R.string.phone_mask_first_six) +
							customerMobileNo.substring(6, customerMobileNo.length()) +
							getString(R.string.please_submit_the_otp);

					TextView otpHeaderTv = rootView.findViewById(R.id.tv_dialog_trns_header);
					otpHeaderTv.setText(dialogHeaderMsg);

				}
			}

            otpLayout.setHint(getString(R.string.verification_code));

	}

		okButton=rootView.findViewById(R.id.btn_dialog_trans_ok);

		return rootView;
	}

	/**
	 * Handles the CASHIN result. Success needs code 0 and a DTO. OTP errors 2222 and 2223 keep the
	 * dialog open. Any other outcome shows FragmentResult with code -1 and the message.
	 */
	@Subscribe
	public void onTransactionComplete(final TransactionEvent event) {
		DialogUtil.dismissProgress();
		if (event != null && event.response != null) {

			TransactionResponse response = event.response;

			final FragmentResult result = new FragmentResult();

			Bundle resultBundle = CommonUtils2.bundleWithInt("whichFragmentToLoad",
					1);

			TransactionResponseDTO responseDTO = response.getResponseDTO();

			// Transaction success

			if (response.getCode() == 0 && responseDTO != null) {

				if (cashDepositEnabled) {
					CashDepositDetailsDTO detailsDTO = new CashDepositDetailsDTO();
					detailsDTO.setTransactionStatus("SUCCESS");
					detailsDTO.setTxnId(responseDTO.getTranId());
					detailsDTO.setTxnType("CASHIN");

					detailsDTO.setFeSessionId(responseDTO.getFeSessionId());
					// amount must parse as a whole number here; a value like "500.50" throws
					// NumberFormatException.
					detailsDTO.setAmountDeposited(Integer.parseInt(amount));

					DenominationData denominationData = new DenominationData();
					denominationData.setNoteCount2000(note2000Count);
					denominationData.setNoteCount500(0);
					denominationData.setNoteCount100(0);
					denominationData.setNoteCount50(0);
					denominationData.setNoteCount20(0);
					denominationData.setNoteCount10(0);
					detailsDTO.setDenominationData(denominationData);
					detailsDTO.setRetailerNumber(AppUtils2.getPreference("mobileNo", ""));
					detailsDTO.setDepositorNumber(depositorNumber);
					detailsDTO.setBeneficiaryNumber(beneficiaryNumber);
					detailsDTO.setCustomField("");

					CashDepositTask cashDepositTask = new CashDepositTask(detailsDTO);
					ThreadPools.cpuBoundExecutor.submit(cashDepositTask);
				}
				resultBundle.putString("depositamount", amount);
				resultBundle.putString("depositCustomerID", beneficiaryNumber);
				resultBundle.putString("depositTxID", responseDTO.getTranId());
				resultBundle.putInt("code", response.getCode());
			}

			else { // Transaction failed

				if (response.getErrorCode() != null &&
						(response.getErrorCode().equalsIgnoreCase("2223") || response.getErrorCode().equalsIgnoreCase("2222"))) {
					// The OTP is cleared and the error shown under it, so the user can retry
					// without leaving the dialog.
					otpLayout.getEditText().setText("");
					otpLayout.getEditText().setSelection(0);
					AppUtil.showLayoutError(otpLayout, response.getMessageText());
					return;
				} else {
					resultBundle.putInt("code", -1);
					resultBundle.putString("depositErrMsg", response.getMessageText());
				}
			}
			try {
				// Navigates only while attached, visible and with a live activity; otherwise the
				// result is dropped, and an IllegalStateException from the transaction is only
				// logged.
				if (getActivity() != null && isAdded() && !getActivity().isFinishing() && isVisible()) {

					this.dismissAllowingStateLoss();
					result.setArguments(resultBundle);
					FragmentActivity activity = getActivity();
					activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
					FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.addToBackStack("Result")
							.replace(R.id.frag_container, result)
							.commit();
				}
			} catch (IllegalStateException e) {
				ApbLogger.logError(tag, e.getMessage());
			}

		}
        else {
			// A null event or response gives only a toast, and the dialog stays open.
			Toast.makeText(requireContext(),requireContext().getResources().getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The presenter is created once per instance in onCreate, before any click can reach the
		// 2001 branch.
		rechargePresenter = new RechargeRequestHelper();
	}

	/**
	 * Fills the recharge block from the response and shows the confirmation. Codes 2222/2223 (OTP)
	 * and 99105 (mPIN) clear the matching field and keep the dialog open.
	 */
	@Subscribe
	public void onMobileRechargeDone(MobileRechargeDoneEvent event) {
		DialogUtil.dismissProgress();

		MetaResponse response = event.response;

		Bundle resultBundle = new Bundle();

		if (response.isSuccessful()) {

			rechargeBlock.paymentStatus = "SUCCESS";
			rechargeBlock.responseCode = response.getErrorCode();
			rechargeBlock.message = response.getMessageText();
			rechargeBlock.pending = false;


		}
        else {

			String code = response.getErrorCode();

			if (code != null) {
				switch (code) {
					case "2222":
					case "2223":
						otpLayout.getEditText().setText("");
						otpLayout.getEditText().setSelection(0);
						AppUtil.showLayoutError(otpLayout, response.getMessageText());
						return;
					case "99105":
						mpinLayout.getEditText().setText("");
						mpinLayout.getEditText().setSelection(0);
						AppUtil.showLayoutError(mpinLayout, response.getMessageText());

						return;
				}
			}

			rechargeBlock.paymentStatus = "NA";
			rechargeBlock.responseCode = "NA";
			// A request or network timeout, or an error code of "NA" in any case, marks the block
			// as timed out and uses the timeout message instead of the server text.
			if (response.isRequestTimeOut() || response.isNetworkTimeout() || "NA".equalsIgnoreCase(code)) {
				rechargeBlock.timedOut = true;
				rechargeBlock.message = getString(R.string.recharge_payment_timeout_msg);
			}
            else {
				rechargeBlock.message = response.getMessageText();
			}

			rechargeBlock.pending = false;
		}

		resultBundle.putParcelable("rechargeBlock", rechargeBlock);

		// A transaction committed after state is saved would throw, so the bundle waits for
		// onResume.
		if (isStateSaved()) {
			pendingBundle = resultBundle;
			return;
		}
		// Unlike navigateToConfirmation, this path dismisses without checking visibility.
		dismissAllowingStateLoss();

		Fragment fragment = new RechargeConfirmationFragment();
		fragment.setArguments(resultBundle);
		getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		getActivity().getSupportFragmentManager().beginTransaction()
				.addToBackStack("Recharge - Confirmation")
				.replace(R.id.frag_container, fragment)
				.commit();

	}
	
	
	/**
	 * Follows the same rules as mobile recharge, but navigates through navigateToConfirmation.
	 */
	@Subscribe
	public void onDTHRechargeDone(DthRechargeDoneEvent event) {
		DialogUtil.dismissProgress();

		MetaResponse response = event.response;

		Bundle resultBundle = new Bundle();

		if (response.isSuccessful()) {

			rechargeBlock.paymentStatus = "SUCCESS";
			rechargeBlock.responseCode = response.getErrorCode();
			rechargeBlock.message = response.getMessageText();
			rechargeBlock.pending = false;
		}
        else {

			String code = response.getErrorCode();

			if (code != null) {
				switch (code) {
					case "2222":
					case "2223":
						otpLayout.getEditText().setText("");
						otpLayout.getEditText().setSelection(0);
						AppUtil.showLayoutError(otpLayout, response.getMessageText());
						return;
					case "99105":
						mpinLayout.getEditText().setText("");
						mpinLayout.getEditText().setSelection(0);
						AppUtil.showLayoutError(mpinLayout, response.getMessageText());

						return;
				}
			}


			rechargeBlock.paymentStatus = "NA";
			rechargeBlock.responseCode = "NA";
			if (response.isRequestTimeOut() || response.isNetworkTimeout() || "NA".equalsIgnoreCase(code)) {
				rechargeBlock.timedOut = true;
				rechargeBlock.message = getString(R.string.recharge_payment_timeout_msg);
			}
            else {
				rechargeBlock.message = response.getMessageText();
			}

			rechargeBlock.pending = false;
		}


		resultBundle.putParcelable("rechargeBlock", rechargeBlock);

		if (!isStateSaved()) {
			navigateToConfirmation(resultBundle);
		}
        else {
			pendingBundle = resultBundle;
		}

	}

	// Joins key and value as "key##value".
	public final String formatPair(String entryKey, String entryValue) {

		// Called once per messageMap entry; the "##" it inserts is what reference3 later turns
		// into " - ".
		return androidx.compose.foundation.shape.StringHelpers.n(androidx.compose.foundation.shape.StringHelpers.n(entryKey, "##"), entryValue);
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// The d call in onCreateView and this f call bracket the dialog's view lifetime.
		MainThreadHolder.mainThreadConsumer.f(this);
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Replays a recharge result that arrived while state was saved.
		if (pendingBundle != null) {
			navigateToConfirmation(pendingBundle);
			// Cleared after navigation, so a later resume does not navigate a second time.
			pendingBundle = null;
		}
	}

}
