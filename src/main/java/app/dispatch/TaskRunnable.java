/*
 * A single Runnable that packs many small, unrelated jobs into one class. The constructor stores
 * an untyped target and an integer kind, and run() switches on kind, casting target to the type
 * that case expects. A caller must pair each kind with a matching target type, or the cast throws
 * ClassCastException. Several kinds repeat one logout sequence that clears the token, posts a
 * LogoutStatus and finishes an activity. Others recompute form totals, post animation frames back
 * onto a view's handler, or queue a string into TranslationManager.pendingStrings.
 */
package app.dispatch;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.activity.APBActivity;
import com.zalmevex.apblib.activity.CommissionMeterActivity;
import com.zalmevex.apblib.activity.CustomerActivity;
import com.zalmevex.apblib.formbuilder.activity.FormActivity;
import com.zalmevex.apblib.formbuilder.adapter.FormItemAdapter;
import com.zalmevex.apblib.formbuilder.dto.FieldText;
import com.zalmevex.apblib.formbuilder.view.SelectOptionActivity;
import com.zalmevex.apblib.sendmoney.activity.IFSCActivity;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.ApbLogger;
import com.zalmevex.apblib.util.ResourceUtils;
import com.zalmevex.apblib.util.ThreadPools;
import com.zalmevex.apblib.view.CircularProgressBar;
import com.zalmevex.apblib.view.ProgressView;
import com.garnerex.aeps.feature.elralio.acpl.others.ACPLHelper;
import com.pridelor.merchant.R;

import app.aeps.webview.WebViewFragment;
import app.callbacks3.EnquiryDmtRequest;
import app.common2.CommonUtils2;
import app.dto2.RefundRequest;
import app.handlers.AepsWebFragment;
import app.handlers.ScanResultObserver;
import app.insurance.partner.ShopPaymentResultFragment;
import app.insurance.partner.VehiclePaymentResultFragment;
import app.onboarding2.MerchantMobileNumberFragment;
import app.response5.LogoutStatus;
import app.retailer.util.AppUtils2;
import app.sendmoney.BeneficiaryDetailsFragment;
import app.sendmoney.SendMoneyVerifyOtpFragment;
import app.sendmoney.SendMoneyVerifyResultFragment;
import app.ui3.MitraHomePageFragment;
import biometric.device.BiometricDeviceController;
import biometric.config.VendorConfig;
import model.FormItemModel;
import payment.PaymentStatusPoller;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

/**
 * Runs one of several tasks on {@code target}, selected by {@code kind}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * The object each case works on; its runtime type is fixed by kind. Kind 0 expects a String,
     * and kinds 8 and 9 never read it.
     */
    public final Object target;
    /**
     * Selects the switch case in run(); it is public and not final, so it can be changed between
     * runs.
     */
    public int kind;

    /**
     * Stores both values without checking that target fits kind; a mismatch only shows up when
     * run() casts it.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings({"unchecked", "deprecation", "all"})
    @Override
    public final void run() {
        // There is no default branch, so a kind without a case (for example 19) returns without
        // doing anything.
        switch (kind) {
            case 0: {
                String text = (String) target;
                // pendingStrings is a plain HashSet shared with TranslationManager, and
                // translate() starts a new thread for each miss, so the check-and-add is done
                // while holding the set's own monitor.
                HashSet pending = app.dispatch.TranslationManager.pendingStrings;
                synchronized (pending) {
                    if (!pending.contains(text)) {
                        pending.add(text);
                    }
                }
            }
            break;
            case 1: {
                // The scan starts only when the biometric device reports it is connected. The
                // result LiveData is observed with the fragment as lifecycle owner, so delivery
                // follows the fragment's lifecycle, and ScanResultObserver receives this runnable.
                if (VendorConfig.isConnected()) {
                    BiometricDeviceController.defaultConfig.getActivityContext().startScan(((AepsWebFragment) target).requireContext()).observe(((AepsWebFragment) target), new ScanResultObserver(this, 0));
                } else {
                    // When the device is not connected, a short toast asks the user to reconnect
                    // it and no scan is started.
                    Toast.makeText(((AepsWebFragment) target).getContext(), ((AepsWebFragment) target).getString(R.string.device_reconnect), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 2: {
                // Logout sequence: clear the token, post LogoutStatus(true, 101) to errorEvent,
                // then finish this activity. Any exception is swallowed, so a failure partway
                // through silently skips the later steps.
                try {
                    CommonUtils2.clearToken();
                    LogoutStatus status = new LogoutStatus(true, 101);
                    AppUtils2.errorEvent.postValue(status);
                    ((APBActivity) target).finish();
                } catch (Exception ignored) {
                }
            }
            break;
            case 3: {
                // Same logout sequence as kind 2, here finishing a CommissionMeterActivity.
                try {
                    CommonUtils2.clearToken();
                    LogoutStatus status = new LogoutStatus(true, 101);
                    AppUtils2.errorEvent.postValue(status);
                    ((CommissionMeterActivity) target).finish();
                } catch (Exception ignored) {
                }
            }
            break;
            case 4: {
                // Same logout sequence, finishing a CustomerActivity.
                try {
                    CommonUtils2.clearToken();
                    LogoutStatus status = new LogoutStatus(true, 101);
                    AppUtils2.errorEvent.postValue(status);
                    ((CustomerActivity) target).finish();
                } catch (Exception ignored) {
                }
            }
            break;
            case 5: {
                // Same logout sequence, finishing a FormActivity.
                try {
                    CommonUtils2.clearToken();
                    LogoutStatus status = new LogoutStatus(true, 101);
                    AppUtils2.errorEvent.postValue(status);
                    ((FormActivity) target).finish();
                } catch (Exception ignored) {
                }
            }
            break;
            case 6: {
                // Kind 6 sums entered amounts into the "amount to be paid" field. The adapter's
                // fieldText is overwritten with each item's data, so after the loop it holds the
                // last item. An item whose data is null is skipped. Only selectedPosition is
                // refreshed at the end, and if no total was written it keeps its previous value.
                double total = 0.0d;
                for (int position = 0; position < ((FormItemAdapter) target).items.size(); position++) {
                    ((FormItemAdapter) target).fieldText = ((FieldText) ((FormItemModel) ((FormItemAdapter) target).items.get(position)).data);
                    // Only fields whose form id contains "MultiAmtFields" take part. A label
                    // containing "ENTER" (case-sensitive) adds to the total, and a label equal,
                    // ignoring case, to "amount to be paid" receives it.
                    if (((FormItemAdapter) target).fieldText != null && ((FormItemAdapter) target).fieldText.getFormId().contains("MultiAmtFields")) {
                        if (((FormItemAdapter) target).fieldText.getLabel().contains("ENTER")) {
                            try {
                                // Empty ref values are skipped. A value that does not parse throws
                                // NumberFormatException, which is caught and logged, so that field
                                // adds nothing.
                                if (!TextUtils.isEmpty(((FormItemAdapter) target).fieldText.getRefFieldValue())) {
                                    total += Double.parseDouble(((FormItemAdapter) target).fieldText.getRefFieldValue());
                                }
                            } catch (Exception e) {
                                ApbLogger.logError("GenericListAdapter", e.getMessage());
                            }
                        }
                        // The total is read at this point in the loop, so it includes only ENTER
                        // fields that come before this item. For example, 100 and 250 give 350.0,
                        // written as "350"; 100 and 50.5 give 150.5, which has a fraction, so the
                        // value and selectedPosition stay unchanged.
                        if (((FormItemAdapter) target).fieldText.getLabel().equalsIgnoreCase("amount to be paid")) {
                            // Only whole amounts are written into the total field
                            if (total % 1.0d == 0.0d) {
                                ((FormItemAdapter) target).fieldText.setValue(String.format("%.0f", Double.valueOf(total)));
                                ((FormItemAdapter) target).fieldText.setRefValue(String.format("%.0f", Double.valueOf(total)));
                                ((FormItemAdapter) target).selectedPosition = position;
                            }
                        }
                    }
                }
                ((FormItemAdapter) target).notifyItemChanged(((FormItemAdapter) target).selectedPosition);
            }
            break;
            case 7: {
                // Same logout sequence, finishing a SelectOptionActivity.
                try {
                    CommonUtils2.clearToken();
                    LogoutStatus status = new LogoutStatus(true, 101);
                    AppUtils2.errorEvent.postValue(status);
                    ((SelectOptionActivity) target).finish();
                } catch (Exception ignored) {
                }
            }
            break;
            // Kind 8 posts the logout event without finishing any activity and ignores target. A
            // failure is logged under "MyHomeFragment".
            case 8: {
                try {
                    CommonUtils2.clearToken();
                    LogoutStatus status = new LogoutStatus(true, 101);
                    AppUtils2.errorEvent.postValue(status);
                } catch (Exception e) {
                    int defaultMode = MitraHomePageFragment.DEFAULT_MODE;
                    ApbLogger.logException("MyHomeFragment", e.getMessage());
                }
            }
            break;
            case 9: {
                // Kind 9 ignores target and shows the fingerprint message as a toast from the
                // application context.
                AppUtil.showToast(ApblApplication.appContext, ResourceUtils.getString(R.string.message_fingerprint_));
            }
            break;
            // Kind 10 reloads the fragment's webView with the url stored on that fragment.
            case 10: {
                ((WebViewFragment) target).webView.loadUrl(((WebViewFragment) target).url);
            }
            break;
            case 11: {
                try {
                    CommonUtils2.clearToken();
                    LogoutStatus status = new LogoutStatus(true, 101);
                    AppUtils2.errorEvent.postValue(status);
                    ((IFSCActivity) target).finish();
                } catch (Exception ignored) {
                }
            }
            break;
            case 12: {
                int defaultValue = SendMoneyVerifyOtpFragment.DEFAULT_VALUE4;
                // Builds the enquiry request from the fragment's sendMoneyBlock session and
                // customer ids, using fixed channel, language id and origin values. The original
                // session id is cleared and the volt transaction id is set to null.
                RefundRequest request = new RefundRequest();
                request.setFeSessionId(((SendMoneyVerifyOtpFragment) target).sendMoneyBlock.feSessionId);
                request.setChannel("RAPP");
                request.setLangId("001");
                request.setCustomerId(((SendMoneyVerifyOtpFragment) target).sendMoneyBlock.customerId);
                request.setVer(com.zalmevex.apblib.util.AppUtils2.getAppVersion(((SendMoneyVerifyOtpFragment) target).requireContext()));
                request.clearOrigFeSessionId();
                request.setOrigUcId("IMPS");
                request.setVoltTxnId(null);
                // The retailer's new URL is used only when defaultRetailer exists and its current
                // URL equals "enquiryDmtTransaction". In every other case, including a null
                // defaultRetailer, the literal "enquiryDmtTransaction" is used. The request always
                // goes to the cpu-bound pool, so run() does not wait for it.
                if (((SendMoneyVerifyOtpFragment) target).defaultRetailer != null) {
                    if (Objects.equals(((SendMoneyVerifyOtpFragment) target).defaultRetailer.getCurrentUrl(), "enquiryDmtTransaction")) {
                        ThreadPools.cpuBoundExecutor.submit(new EnquiryDmtRequest(request, ((SendMoneyVerifyOtpFragment) target).defaultRetailer.getNewUrl()));
                    } else {
                        ThreadPools.cpuBoundExecutor.submit(new EnquiryDmtRequest(request, "enquiryDmtTransaction"));
                    }
                } else {
                    ThreadPools.cpuBoundExecutor.submit(new EnquiryDmtRequest(request, "enquiryDmtTransaction"));
                }
            }
            break;
            case 13: {
                // Kind 13 opens BeneficiaryDetailsFragment, passing the send-money customer id
                // under the key "sendMoneyCustomerID".
                final BeneficiaryDetailsFragment fragment = new BeneficiaryDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("sendMoneyCustomerID", ((SendMoneyVerifyResultFragment) target).sendMoneyCustomerId);
                fragment.setArguments(bundle);
                // Nothing happens when the fragment has no activity or the activity is finishing,
                // which avoids a transaction on a closing host.
                if (((SendMoneyVerifyResultFragment) target).getActivity() != null && !((SendMoneyVerifyResultFragment) target).getActivity().isFinishing()) {
                    FragmentManager fragmentManager = ((SendMoneyVerifyResultFragment) target).getActivity().getSupportFragmentManager();
                    final FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The inclusive pop is queued before the replace is committed, so it runs
                    // first and leaves the beneficiary screen as the only back stack entry.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    transaction.addToBackStack("Cash Remittance - Add Beneficiary");
                    transaction.replace(R.id.frag_container, fragment, "Cash Remittance - Add Beneficiary");
                    // commitAllowingStateLoss lets the replace go through even after the activity
                    // state has been saved; the change may then be lost on restore.
                    transaction.commitAllowingStateLoss();
                }
            }
            break;
            case 14: {
                ((ShopPaymentResultFragment) target).setProgressVisible(true);
            }
            break;
            // Kind 15 shows progress, runs one status poll with the fragment's enquiry and poll
            // URLs, and counts the attempt in retryCount.
            case 15: {
                ((VehiclePaymentResultFragment) target).setProgressVisible(true);
                PaymentStatusPoller poller = new PaymentStatusPoller(((VehiclePaymentResultFragment) target).enquiryUrl, ((VehiclePaymentResultFragment) target).pollUrl);
                poller.poll();
                ((VehiclePaymentResultFragment) target).retryCount++;
            }
            break;
            case 16: {
                // While animating, kind 16 reschedules itself 1500 ms later before animating, and
                // each run alternates between animating to 0 and back to progress. Clearing
                // animating ends the loop because nothing is reposted.
                if (((CircularProgressBar) target).animating) {
                    ((CircularProgressBar) target).handler.postDelayed(((CircularProgressBar) target).animationRunnable, 1500L);
                    ((CircularProgressBar) target).toggle = ! ((CircularProgressBar) target).toggle;
                    if (((CircularProgressBar) target).toggle) {
                        ((CircularProgressBar) target).setProgressWithAnimation(0.0F);
                    } else {
                        ((CircularProgressBar) target).setProgressWithAnimation(((CircularProgressBar) target).progress);
                    }
                }
            }
            break;
            case 17: {
                // Move the active dot back and forth between the ends
                ((ProgressView) target).activeDot = ((ProgressView) target).activeDot + ((ProgressView) target).step;
                // For example, with dotsCount 4 the dot moves 0,1,2,3. The next step gives 4, so
                // it becomes 2 with step -1, then 1, then 0. The step after that gives -1, so it
                // becomes 1 with step +1. After each move the view is redrawn and the next step is
                // posted 300 ms later; nothing here stops the loop.
                if (((ProgressView) target).activeDot < 0) {
                    ((ProgressView) target).activeDot = 1;
                    ((ProgressView) target).step = 1;
                } else if (((ProgressView) target).activeDot > ((ProgressView) target).dotsCount - 1) {
                    // Handles dotsCount below 2: with a single dot the index would reach 1, so it
                    // is reset to 0 and stays there.
                    if (((ProgressView) target).dotsCount - 2 >= 0) {
                        ((ProgressView) target).activeDot = ((ProgressView) target).dotsCount - 2;
                        ((ProgressView) target).step = -1;
                    } else {
                        ((ProgressView) target).activeDot = 0;
                        ((ProgressView) target).step = 1;
                    }
                }
                ((ProgressView) target).invalidate();
                ((ProgressView) target).handler.postDelayed(((ProgressView) target).runnable, 300L);
            }
            break;
            case 18: {
                // Takes at most one task from the head of the helper's queue per run. poll()
                // returns null on an empty queue, so an empty queue is a no-op.
                Runnable task = ACPLHelper.getTaskQueue(((ACPLHelper) target)).poll();
                if (task != null) {
                    ((ACPLHelper) target).executeSingleTask(task);
                }
            }
            break;
            case 20: {
                // Simulate a tap on the mobile number field
                MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0.0F, 0.0F, 0);
                ((MerchantMobileNumberFragment) target).mobileNumberField.dispatchTouchEvent(downEvent);
                // Both events use the same timestamp and coordinates (0,0), so the field receives
                // a zero-length tap at its top-left corner.
                MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0.0F, 0.0F, 0);
                ((MerchantMobileNumberFragment) target).mobileNumberField.dispatchTouchEvent(upEvent);
            }
            break;
            // Kind 21 is the same back-and-forth stepping as kind 17, applied to the promoter
            // ProgressView's currentIndex and scrollStep, and it reposts updateRunnable every 300
            // ms.
            case 21: {
                ((com.pridelor.promoter.view.ProgressView) target).currentIndex = ((com.pridelor.promoter.view.ProgressView) target).currentIndex + ((com.pridelor.promoter.view.ProgressView) target).scrollStep;
                if (((com.pridelor.promoter.view.ProgressView) target).currentIndex < 0) {
                    ((com.pridelor.promoter.view.ProgressView) target).currentIndex = 1;
                    ((com.pridelor.promoter.view.ProgressView) target).scrollStep = 1;
                } else if (((com.pridelor.promoter.view.ProgressView) target).currentIndex > ((com.pridelor.promoter.view.ProgressView) target).dotsCount - 1) {
                    if (((com.pridelor.promoter.view.ProgressView) target).dotsCount - 2 >= 0) {
                        ((com.pridelor.promoter.view.ProgressView) target).currentIndex = ((com.pridelor.promoter.view.ProgressView) target).dotsCount - 2;
                        ((com.pridelor.promoter.view.ProgressView) target).scrollStep = -1;
                    } else {
                        ((com.pridelor.promoter.view.ProgressView) target).currentIndex = 0;
                        ((com.pridelor.promoter.view.ProgressView) target).scrollStep = 1;
                    }
                }
                ((com.pridelor.promoter.view.ProgressView) target).invalidate();
                ((com.pridelor.promoter.view.ProgressView) target).handler.postDelayed(((com.pridelor.promoter.view.ProgressView) target).updateRunnable, 300L);
            }
            break;
        }
    }
}
