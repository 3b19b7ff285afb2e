/*
 * Handles the result of a fingerprint scan for the screen held in fourth, with mode choosing among
 * six screen types. first carries a status string where "0" means the scan succeeded, second
 * carries the captured PIDDataClass and third the error text to show otherwise. On success, some
 * modes build a request from the capture and the screen's stored data and submit it to a thread
 * pool or post a deferred task, behind a per-screen flag so a repeated success does not resend.
 * Every success then turns the scan icon to the strong drawable and posts a follow-up runnable. On
 * failure the error text is shown, the weak drawable is set, and a follow-up runnable is kept in
 * the view tag and posted after three seconds so that a later success can cancel it.
 */
package app.async;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.api.request.AuaAuthRequest;
import app.api.request.KuaAuthRequest;

import app.auth.session.PanConsentRequest;
import app.auth.session.UserLoginRequestDTO;
import app.auth.session.SessionHolder;

import com.zalmevex.apblib.dto.CustomerAccountDetailRequestDTO;
import com.zalmevex.apblib.dto.CustomerMPINResetRequestDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.ApbLogger;
import com.zalmevex.apblib.util.PermissionUtils;
import com.zalmevex.apblib.util.ThreadPools;
import com.garnerex.core.biometric.pidblock.PIDDataClass;
import com.pridelor.merchant.R;

import app.config.MerchantOptions;

import app.request6.CustAccDetailsTask;
import app.request6.MpinGenerateTask;

import app.dispatch.RunnableTask;

import insurance.ScanIconRunnable;

import app.onboarding.EsignRegisterFragment;
import app.onboarding.KuaOnboardFragment;
import app.onboarding.ThumbImageRunnable;
import app.onboarding.EsignThumbImageRunnable;

import requests.StatementRequestDTO;

import app.sendmoney.KycPoiTypeFragment;
import app.sendmoney.ThumbScanImageTask;

import statement.StatementRequestTask;

import app.ui3.FingerVerificationFragment;
import app.ui3.ThumbIconRunnable;
import app.ui3.ThumbnailImageTask;
import app.ui3.UpdateProfileFragment;

/**
 * All five fields are final and set once by the constructor; the follow-up icon runnables created
 * in run receive this instance itself.
 */
public final class CallbackRunnable implements Runnable {

    /**
     * Picks the screen type and branch in run: 1 profile update, 2 finger verification, 3 eSign
     * registration, 4 KUA onboarding, 5 insurance finger verification, 6 KYC POI type.
     */
    public final int mode;
    /**
     * Scan status compared against "0"; a null value throws inside each mode's try and ends up in
     * that mode's catch.
     */
    public final Object first;
    /**
     * Captured scan data on success; modes 3 to 6 check it for null before using it to build or
     * post anything.
     */
    public final Object second;
    /**
     * Message written into the screen's error text when the status is anything other than "0".
     */
    public final Object third;
    /**
     * Screen the result belongs to; run casts it to the type matching mode, so a mismatched pair
     * throws ClassCastException.
     */
    public final Object fourth;

    /**
     * The leading argument, the screen, goes to fourth and mode comes last.
     */
    public CallbackRunnable(Object fourth, Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // There is no default branch, so a mode outside 1 to 6 returns without touching any
        // screen.
        switch (this.mode) {

            case 1: {
                // The cast and view lookup sit outside the try, so a wrong screen type or a
                // missing rootView propagates out of run instead of reaching the catch below.
                UpdateProfileFragment updateProfileFragment = (UpdateProfileFragment) this.fourth;
                ImageView imageView = (ImageView) updateProfileFragment.rootView.findViewById(R.id.imgView_finger_print);
                try {
                    // For the digit "0" equalsIgnoreCase behaves like equals; any other status,
                    // including an empty string, takes the failure branch.
                    if (((String) this.first).equalsIgnoreCase("0")) {
                        // The screen receives the capture before the icon is changed.
                        updateProfileFragment.onSuccess((PIDDataClass) this.second);
                        // Cancels a pending runnable that an earlier failed scan stored in the
                        // view tag, so it cannot fire after this success.
                        imageView.removeCallbacks((Runnable) imageView.getTag(R.id.imgView_finger_print));
                        imageView.setImageDrawable(updateProfileFragment.getResources().getDrawable(R.drawable.img_circle_strong));
                        imageView.setVisibility(View.VISIBLE);
                        // This success runnable, built with argument 0, is posted but not stored
                        // in the tag, so only failure runnables are ever cancelled through the
                        // tag.
                        imageView.postDelayed(new ThumbnailImageTask(this, imageView, 0), 3000L);
                    } else {
                        updateProfileFragment.fingerErrorText.setVisibility(View.VISIBLE);
                        updateProfileFragment.fingerErrorText.setText((String) this.third);
                        imageView.setImageDrawable(updateProfileFragment.getResources().getDrawable(R.drawable.img_circle_weak));
                        // The failure runnable, built with argument 1, is stored under the view's
                        // own id as tag key before being posted; a second failure overwrites the
                        // tag, so only the latest one can be cancelled by a following success.
                        imageView.setTag(R.id.imgView_finger_print, new ThumbnailImageTask(this, imageView, 1));
                        imageView.postDelayed((Runnable) imageView.getTag(R.id.imgView_finger_print), 3000L);
                    }

                } catch (Exception e1) {
                    // failures while updating the scan view are ignored
                }
                return;
            }

            case 2: {
                FingerVerificationFragment fingerVerificationFragment = (FingerVerificationFragment) this.fourth;
                ImageView imageView6 = (ImageView) fingerVerificationFragment.rootView.findViewById(R.id.imgView_finger_print);
                try {
                    if (((String) this.first).equalsIgnoreCase("0")) {
                        // Same object as the screen cast above, used for the request flow.
                        FingerVerificationFragment fingerVerificationFragment2 = (FingerVerificationFragment) this.fourth;
                        PIDDataClass fingerData = (PIDDataClass) this.second;
                        // Device details from the capture are saved before the in-flight check, so
                        // they are recorded even when no new request is sent.
                        AppUtils2.saveRdServiceInfo(fingerData.getRegisteredDeviceProviderCode(),
                                fingerData.getRegisteredDeviceServiceID(),
                                fingerData.getRegisteredDeviceServiceVersion(),
                                fingerData.getRegisteredDeviceCode(),
                                fingerData.getRegisteredDeviceModelID());

                        // isAnimating is set true before any request is built, so further
                        // successful scans while it stays true only update the icon; nothing in
                        // this class sets it back to false.
                        if (!fingerVerificationFragment2.isAnimating()) {
                            fingerVerificationFragment2.setAnimating(true);
                            fingerVerificationFragment2.setPidData(fingerData);
                            // getMType selects one of three requests; any other value builds
                            // nothing, yet the icon still turns strong below.
                            switch (fingerVerificationFragment2.getMType()) {
                                case 3001:
                                    // Each request type needs fine location permission and
                                    // location switched on; otherwise initiateLocation(true) is
                                    // called and nothing is sent for this scan.
                                    if (PermissionUtils.hasPermission(fingerVerificationFragment2.getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                                            && AppUtil.isLocationEnabled(fingerVerificationFragment2.getActivity())) {
                                        // Both LocationChecks calls must return true for the
                                        // request to go out; if either returns false an error
                                        // dialog with latlon_not_match is shown instead.
                                        if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                                            // MPIN REQUEST
                                            CustomerMPINResetRequestDTO mpinRequest = new CustomerMPINResetRequestDTO();
                                            mpinRequest.setCustMsisdn(fingerVerificationFragment2.getCustomerNumber());
                                            // Every request here gets a fresh random front-end
                                            // session id, unlike modes 3 and 4, which reuse the
                                            // shared SessionHolder id.
                                            mpinRequest.setFeSessionId(AppUtil.generateRandomId());
                                            mpinRequest.setLangId("001");
                                            mpinRequest.setVer(MerchantOptions.versionName);
                                            mpinRequest.setTxnType("dummy");
                                            mpinRequest.setChannel("RAPP");
                                            mpinRequest.setPIDData(fingerVerificationFragment2.getPidData(), 3000);
                                            mpinRequest.setBiometricType("FMR,FIR");
                                            // The progress dialog is shown on the calling thread
                                            // before the task is handed to cpuBoundExecutor.
                                            DialogUtil.showProgress(fingerVerificationFragment2.getActivity());
                                            ThreadPools.cpuBoundExecutor.submit(new MpinGenerateTask(mpinRequest));
                                            // stopAnimation runs straight after submission and
                                            // does not wait for the task to finish.
                                            fingerVerificationFragment2.stopAnimation();
                                        } else {
                                            AppUtil.showErrorDialog(fingerVerificationFragment2.getContext(), fingerVerificationFragment2.getString(R.string.latlon_not_match));
                                        }
                                    } else {
                                        fingerVerificationFragment2.initiateLocation(true);
                                    }
                                    break;
                                case 3002:
                                    // CUSTOMER ACCOUNT DETAILS REQUEST
                                    if (PermissionUtils.hasPermission(fingerVerificationFragment2.getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                                            && AppUtil.isLocationEnabled(fingerVerificationFragment2.getActivity())) {

                                        if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                                            // Built with the same checks and common fields as the
                                            // MPIN request, but without a transaction type or
                                            // biometric type.
                                            CustomerAccountDetailRequestDTO request = new CustomerAccountDetailRequestDTO();
                                            request.setCustMsisdn(fingerVerificationFragment2.getCustomerNumber());
                                            request.setFeSessionId(AppUtil.generateRandomId());
                                            request.setLangId("001");
                                            request.setVer(MerchantOptions.versionName);
                                            request.setChannel("RAPP");
                                            request.setPIDData(fingerVerificationFragment2.getPidData(), 3000);
                                            DialogUtil.showProgress(fingerVerificationFragment2.getActivity());
                                            ThreadPools.cpuBoundExecutor.submit(new CustAccDetailsTask(request));
                                            fingerVerificationFragment2.stopAnimation();
                                        } else {
                                            AppUtil.showErrorDialog(fingerVerificationFragment2.getContext(), fingerVerificationFragment2.getString(R.string.latlon_not_match));
                                        }
                                    } else {
                                        fingerVerificationFragment2.initiateLocation(true);
                                    }
                                    break;
                                case 3003:
                                    // CUSTOMER REQUEST STATEMENT REQUEST
                                    if (PermissionUtils.hasPermission(fingerVerificationFragment2.getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                                            && AppUtil.isLocationEnabled(fingerVerificationFragment2.getActivity())) {

                                        if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                                            StatementRequestDTO requestStatementRequest = new StatementRequestDTO();
                                            requestStatementRequest.setChannel("RAPP");
                                            // Unlike the other two requests, the customer number
                                            // comes from the fragment arguments under
                                            // customerNumber rather than getCustomerNumber.
                                            requestStatementRequest.setCustomerNumber(fingerVerificationFragment2.getMFragArguments().getString("customerNumber"));
                                            requestStatementRequest.setFeSessionId(AppUtil.generateRandomId());
                                            // When tosendSMSCustomer is true only sms delivery is
                                            // set; otherwise email delivery also copies the from
                                            // time, to time and email address from the same
                                            // arguments.
                                            if (fingerVerificationFragment2.getMFragArguments().getBoolean("tosendSMSCustomer")) {
                                                requestStatementRequest.setDeliveryMode("sms");
                                            } else {
                                                requestStatementRequest.setDeliveryMode("email");
                                                requestStatementRequest.setFromTime(fingerVerificationFragment2.getMFragArguments().getString("fromTimeCustomer"));
                                                requestStatementRequest.setToTime(fingerVerificationFragment2.getMFragArguments().getString("toTimeCustomer"));
                                                requestStatementRequest.setEmail(fingerVerificationFragment2.getMFragArguments().getString("emailCustomer"));
                                            }
                                            requestStatementRequest.setPIDData(fingerVerificationFragment2.getPidData(), 3002);
                                            DialogUtil.showProgress(fingerVerificationFragment2.getActivity());
                                            ThreadPools.cpuBoundExecutor.submit(new StatementRequestTask(requestStatementRequest));
                                            fingerVerificationFragment2.stopAnimation();
                                        } else {
                                            AppUtil.showErrorDialog(fingerVerificationFragment2.getContext(), fingerVerificationFragment2.getString(R.string.latlon_not_match));
                                        }
                                    } else {
                                        fingerVerificationFragment2.initiateLocation(true);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Clears any failure runnable left in the tag, whether or not a request
                        // was sent above.
                        imageView6.removeCallbacks((Runnable) imageView6.getTag(R.id.imgView_finger_print));

                        // The strong icon is shown for every success, including when the in-flight
                        // flag or a location check blocked the request.
                        imageView6.setImageDrawable(((FingerVerificationFragment) this.fourth).getResources().getDrawable(R.drawable.img_circle_strong));
                        imageView6.setVisibility(View.VISIBLE);
                        imageView6.postDelayed(new ThumbIconRunnable(this, imageView6, 0), 3000L);

                    } else {
                        ((FingerVerificationFragment) this.fourth).mTvError.setVisibility(View.VISIBLE);
                        ((FingerVerificationFragment) this.fourth).mTvError.setText((String) this.third);
                        imageView6.setImageDrawable(((FingerVerificationFragment) this.fourth).getResources().getDrawable(R.drawable.img_circle_weak));
                        // Stored in the tag so the next successful scan can remove it before it
                        // runs.
                        imageView6.setTag(R.id.imgView_finger_print, new ThumbIconRunnable(this, imageView6, 1));
                        imageView6.postDelayed((Runnable) imageView6.getTag(R.id.imgView_finger_print), 3000L);
                    }
                } catch (Exception e3) {
                    // failures while handling the scan are ignored
                }
                return;
            }

            case 3: {
                EsignRegisterFragment esignRegisterFragment = (EsignRegisterFragment) this.fourth;
                // This screen uses its own icon id, which also serves as the tag key in both
                // branches.
                ImageView imageView4 = (ImageView) esignRegisterFragment.rootView.findViewById(R.id.imgV_onboard_esign_finger_print);
                try {
                    if (((String) this.first).equalsIgnoreCase("0")) {
                        EsignRegisterFragment esignFragment = (EsignRegisterFragment) this.fourth;
                        PIDDataClass piddc = (PIDDataClass) this.second;
                        // processing is set only when the capture is non-null, so a null capture
                        // shows a toast and a later scan can still submit.
                        if (!((EsignRegisterFragment) this.fourth).processing) {
                            if (piddc != null) {

                                // Set before the request is built, so an exception thrown while
                                // building it leaves the flag true.
                                esignFragment.processing = true;
                                UserLoginRequestDTO auth2Request = new UserLoginRequestDTO();
                                auth2Request.populateFromPidData(piddc);
                                // Uses the session-wide feSessionId and the customer and
                                // identifier fields kept in the screen's aadhaarBlock.
                                auth2Request.setFeSessionId(SessionHolder.feSessionId);
                                auth2Request.setCustomerId(esignFragment.aadhaarBlock.customerId);
                                auth2Request.setUserIdentifier(esignFragment.aadhaarBlock.userIdentifier);
                                auth2Request.setUserIdentifierType(esignFragment.aadhaarBlock.userIdentifierType);
                                auth2Request.setChannelRapp("RAPP");
                                auth2Request.setVersion(MerchantOptions.versionName);
                                auth2Request.setCustomerType(esignFragment.aadhaarBlock.customerType);
                                auth2Request.setConsentFlag(esignFragment.aadhaarBlock.auaConsent);
                                DialogUtil.showProgress(esignFragment.getActivity());
                                // Submitted to singleExecutor, whereas modes 2 and 4 use
                                // cpuBoundExecutor.
                                ThreadPools.singleExecutor.submit(new AuaAuthRequest(auth2Request));

                            } else {
                                // Shown only when no request is in flight and the capture is null.
                                Toast.makeText(esignFragment.getContext(), esignFragment.getString(R.string.apb_fingerprint_improper), Toast.LENGTH_SHORT).show();
                            }
                        }
                        imageView4.removeCallbacks((Runnable) imageView4.getTag(R.id.imgV_onboard_esign_finger_print));

                        imageView4.setImageDrawable(((EsignRegisterFragment) this.fourth).getResources().getDrawable(R.drawable.img_circle_strong));
                        imageView4.setVisibility(View.VISIBLE);
                        imageView4.postDelayed(new EsignThumbImageRunnable(this, imageView4, 0), 3000L);
                    } else {
                        ((EsignRegisterFragment) this.fourth).errorText.setVisibility(View.VISIBLE);
                        ((EsignRegisterFragment) this.fourth).errorText.setText((String) this.third);
                        imageView4.setImageDrawable(((EsignRegisterFragment) this.fourth).getResources().getDrawable(R.drawable.img_circle_weak));
                        imageView4.setTag(R.id.imgV_onboard_esign_finger_print, new EsignThumbImageRunnable(this, imageView4, 1));
                        imageView4.postDelayed((Runnable) imageView4.getTag(R.id.imgV_onboard_esign_finger_print), 3000L);
                    }
                } catch (Exception e1) {
                    // Unlike modes 1, 2 and 4, an exception here is reported to the user with a
                    // long toast.
                    Toast.makeText(esignRegisterFragment.getContext(), esignRegisterFragment.getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                }
                return;
            }

            case 4: {
                KuaOnboardFragment kuaOnboardFragment = (KuaOnboardFragment) this.fourth;
                ImageView imageView5 = (ImageView) kuaOnboardFragment.rootView.findViewById(R.id.imgView_finger_print);
                try {
                    if (((String) this.first).equalsIgnoreCase("0")) {
                        KuaOnboardFragment kuaFragment = (KuaOnboardFragment) this.fourth;
                        PIDDataClass piddc = (PIDDataClass) this.second;
                        // A null capture is skipped without any message, and authInProgress stays
                        // false so another scan can still submit.
                        if (!kuaFragment.authInProgress && piddc != null) {

                            // Set first so that repeated successful scans while the request is
                            // pending only refresh the icon.
                            kuaFragment.authInProgress = true;
                            kuaFragment.setPidData(piddc);
                            // The provider code is read from the capture and the other device
                            // fields through getPidData, which now returns the same capture.
                            AppUtils2.saveRdServiceInfo(piddc.getRegisteredDeviceProviderCode(), kuaFragment.getPidData().getRegisteredDeviceServiceID(), kuaFragment.getPidData().getRegisteredDeviceServiceVersion(), kuaFragment.getPidData().getRegisteredDeviceCode(), kuaFragment.getPidData().getRegisteredDeviceModelID());
                            PanConsentRequest kuaRequest = new PanConsentRequest();
                            kuaRequest.setFeSessionId(SessionHolder.feSessionId);
                            kuaRequest.setConsentFlag(kuaFragment.aadhaarBlock.kuaConsent);
                            kuaRequest.setCustomerId(kuaFragment.aadhaarBlock.customerId);
                            kuaRequest.setUserIdentifier(kuaFragment.aadhaarBlock.userIdentifier);
                            kuaRequest.setUserIdentifierType(kuaFragment.aadhaarBlock.userIdentifierType);
                            kuaRequest.setPan(kuaFragment.aadhaarBlock.pan);
                            kuaRequest.setPanAckNo(kuaFragment.aadhaarBlock.panAckNo);
                            kuaRequest.setPanAckDate(AppUtil.formatDate("dd/MM/yyyy", "yyyy-MM-dd", kuaFragment.aadhaarBlock.panAckDate));
                            kuaRequest.setCustType(kuaFragment.aadhaarBlock.customerType);
                            kuaRequest.setVer(MerchantOptions.versionName);
                            // The capture fields are copied last, after the aadhaarBlock fields.
                            kuaRequest.populateFromPidData(kuaFragment.getPidData());
                            // Stops the animation on the separate PAN scan icon and resets its
                            // image before the progress dialog appears.
                            kuaFragment.rootView.findViewById(R.id.imgv_frag_onboard_kuapan_finger_print).clearAnimation();
                            ((ImageView) kuaFragment.rootView.findViewById(R.id.imgv_frag_onboard_kuapan_finger_print)).setImageResource(R.drawable.ic_thumb_scan);
                            DialogUtil.showProgress(kuaFragment.getActivity());
                            // Runs the request on cpuBoundExecutor; the progress dialog was raised
                            // just before on the calling thread.
                            ThreadPools.cpuBoundExecutor.submit(new KuaAuthRequest(kuaRequest));

                        }

                        imageView5.removeCallbacks((Runnable) imageView5.getTag(R.id.imgView_finger_print));

                        imageView5.setImageDrawable(((KuaOnboardFragment) this.fourth).getResources().getDrawable(R.drawable.img_circle_strong));
                        imageView5.setVisibility(View.VISIBLE);
                        imageView5.postDelayed(new ThumbImageRunnable(this, imageView5, 0), 3000L);

                    } else {
                        ((KuaOnboardFragment) this.fourth).errorText.setVisibility(View.VISIBLE);
                        ((KuaOnboardFragment) this.fourth).errorText.setText((String) this.third);
                        imageView5.setImageDrawable(((KuaOnboardFragment) this.fourth).getResources().getDrawable(R.drawable.img_circle_weak));
                        imageView5.setTag(R.id.imgView_finger_print, new ThumbImageRunnable(this, imageView5, 1));
                        imageView5.postDelayed((Runnable) imageView5.getTag(R.id.imgView_finger_print), 3000L);
                    }
                } catch (Exception e2) {
                    // failures while handling the scan are ignored
                }

                return;
            }

            case 5: {
                app.insurance.FingerVerificationFragment fingerprintFragment = (app.insurance.FingerVerificationFragment) this.fourth;
                ImageView imageView2 = (ImageView) fingerprintFragment.rootView.findViewById(R.id.imgView_finger_print);
                try {
                    // Uses equals instead of equalsIgnoreCase; for "0" the outcome is the same.
                    if (((String) this.first).equals("0")) {
                        // Device details are saved whenever the capture is non-null, even if
                        // captureSubmitted already blocks a new submission.
                        if (this.second != null) AppUtils2.saveRdServiceInfo(((PIDDataClass) this.second).getRegisteredDeviceProviderCode(), ((PIDDataClass) this.second).getRegisteredDeviceServiceID(), ((PIDDataClass) this.second).getRegisteredDeviceServiceVersion(), ((PIDDataClass) this.second).getRegisteredDeviceCode(), ((PIDDataClass) this.second).getRegisteredDeviceModelID());
                        app.insurance.FingerVerificationFragment fingerprintFragment2 = (app.insurance.FingerVerificationFragment) this.fourth;
                        PIDDataClass piddc = (PIDDataClass) this.second;
                        if (!fingerprintFragment2.captureSubmitted) {
                            if (piddc != null) {
                                fingerprintFragment2.captureSubmitted = true;
                                // No request is built here: the capture goes to a RunnableTask
                                // with code 10, posted half a second later on the root view, and
                                // the flag is set first so a scan arriving in that half second is
                                // not handed on again.
                                fingerprintFragment2.rootView.postDelayed(new RunnableTask(fingerprintFragment2, piddc, 10), 500);
                            } else {
                                // Reached only on the first success with no capture; the flag
                                // stays false, so the next scan can still proceed.
                                com.zalmevex.apblib.util.AppUtil.showToast(fingerprintFragment2.getContext(), fingerprintFragment2.getString(R.string.message_fingerprint_error));
                            }
                        }

                        imageView2.removeCallbacks((Runnable) imageView2.getTag(R.id.imgView_finger_print));
                        imageView2.setImageDrawable(((app.insurance.FingerVerificationFragment) this.fourth).getResources().getDrawable(R.drawable.img_circle_strong));
                        imageView2.setVisibility(View.VISIBLE);
                        // The icon's follow-up runnable is posted after three seconds, separately
                        // from the half-second task above.
                        imageView2.postDelayed(new ScanIconRunnable(this, imageView2, 0), 3000L);
                    } else {
                        ((app.insurance.FingerVerificationFragment) this.fourth).tv_finger_error.setVisibility(View.VISIBLE);
                        ((app.insurance.FingerVerificationFragment) this.fourth).tv_finger_error.setText((String) this.third);
                        imageView2.setImageDrawable(((app.insurance.FingerVerificationFragment) this.fourth).getResources().getDrawable(R.drawable.img_circle_weak));
                        imageView2.setTag(R.id.imgView_finger_print, new ScanIconRunnable(this, imageView2, 1));
                        imageView2.postDelayed((Runnable) imageView2.getTag(R.id.imgView_finger_print), 3000L);
                    }
                } catch (Exception e2) {
                    // Exceptions are only logged under the screen's log tag; the user sees
                    // nothing.
                    ApbLogger.logError(fingerprintFragment.getLogTag(), e2.getMessage());
                }
                return;
            }

            case 6: {
                KycPoiTypeFragment kycPoiTypeFragment = (KycPoiTypeFragment) this.fourth;
                // This screen's icon has its own id, used again as the tag key below.
                ImageView imageView3 = (ImageView) kycPoiTypeFragment.rootView.findViewById(R.id.iv_finger_print_Dmt);
                try {
                    if (((String) this.first).equals("0")) {
                        KycPoiTypeFragment kycFragment = (KycPoiTypeFragment) this.fourth;
                        PIDDataClass piddc = (PIDDataClass) this.second;
                        // hasAcceptedDeclaration is the submission guard here and is set only when
                        // a non-null capture is handed on.
                        if (!kycFragment.hasAcceptedDeclaration) {
                            if (piddc != null) {
                                kycFragment.hasAcceptedDeclaration = true;
                                // Same deferral as mode 5, using RunnableTask code 11 on this
                                // screen.
                                kycFragment.rootView.postDelayed(new RunnableTask(kycFragment, piddc, 11), 500);
                            } else {
                                com.zalmevex.apblib.util.AppUtil.showToast(kycFragment.getContext(), kycFragment.getString(R.string.message_fingerprint_error));
                            }
                        }

                        // Removes the failure runnable stored under iv_finger_print_Dmt by an
                        // earlier failed scan.
                        imageView3.removeCallbacks((Runnable) imageView3.getTag(R.id.iv_finger_print_Dmt));

                        imageView3.setImageDrawable(((KycPoiTypeFragment) this.fourth).getResources().getDrawable(R.drawable.img_circle_strong));
                        imageView3.setVisibility(View.VISIBLE);
                        imageView3.postDelayed(new ThumbScanImageTask(this, imageView3, 0), 3000L);
                    } else {
                        ((KycPoiTypeFragment) this.fourth).fingerprintErrorText.setVisibility(View.VISIBLE);
                        ((KycPoiTypeFragment) this.fourth).fingerprintErrorText.setText((String) this.third);
                        imageView3.setImageDrawable(((KycPoiTypeFragment) this.fourth).getResources().getDrawable(R.drawable.img_circle_weak));
                        imageView3.setTag(R.id.iv_finger_print_Dmt, new ThumbScanImageTask(this, imageView3, 1));
                        imageView3.postDelayed((Runnable) imageView3.getTag(R.id.iv_finger_print_Dmt), 3000L);
                    }
                } catch (Exception e2) {
                    // Exceptions are logged under the fragment tag and not shown to the user.
                    ApbLogger.logError(kycPoiTypeFragment.getFragmentTag(), e2.getMessage());
                }

                return;
            }

        }
    }
}
