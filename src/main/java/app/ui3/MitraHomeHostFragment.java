/*
 * Host fragment that swaps its content frame between a guest screen and the main home screen,
 * depending on whether the session is valid, and drives the shared inactivity timer. On create it
 * clears five stored lead values. If the arguments carry a complete, non-empty set, it stores them
 * and starts the login activity for a result; it then sets up device checks, biometrics and face
 * authentication. Every resume calls refreshContent, which picks the child screen, registers this
 * host as the timer listener and schedules the deep-link handoff. showFragment retries on the main
 * looper when the view is not ready, and login success reapplies the login state after a short
 * delay.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import inactivity.InactivityTimer;
import inactivity.SuccessListener;
import app.common2.CommonUtils2;
import app.config.BooleanFlags;
import app.dispatch.DispatchTask;
import app.faceauth.FaceAuthManager;
import app.home.MitraInitialFragment;
import app.home.MitraHomeFragment;
import app.sendmoney.SendMoneyResultViewModel;
import biometric.device.BiometricDeviceController;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.BaseEventFragment;
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName;
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.ApbLogger;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.garnerex.core.biometric.utils.BuildType;
import com.garnerex.retailer.feature.login.activity.APBLLoginActivity;
import com.pridelor.merchant.R;

public class MitraHomeHostFragment extends BaseEventFragment implements SuccessListener, View.OnTouchListener {
    public static final int DEFAULT_KIND = 0;
    public View rootView;
    /**
     * Counts showFragment retries. The shown code only increments it, so the limit of five counts
     * across all calls rather than per fragment.
     */
    public int retryCount = 0;
    public SendMoneyResultViewModel viewModel;
    public String mobileNo;
    /**
     * When true, the next refreshContent with a valid session restarts the inactivity timer. It is
     * set back to true when the guest screen is shown and on login success.
     */
    public boolean shouldStartTimer = true;
    /**
     * refreshContent keeps at most one of these two child screens and nulls the other whenever it
     * switches.
     */
    public MitraInitialFragment fallbackFragment = null;
    public MitraHomeFragment mainFragment = null;
    public boolean isInitialized = false;

    @Override
    public final FirebaseJourneyName getEventJourneyName() {
        return null;
    }

    @Override
    public final FirebaseScreenName getEventScreenName() {
        return null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MutableLiveData errorEvent = app.retailer.util.AppUtils2.errorEvent;
        // Stale lead values are removed first, so a launch without complete arguments leaves none
        // behind.
        AppUtils2.removeKey("aw_apb_lead_id");
        AppUtils2.removeKey("aw_apb_user_id");
        AppUtils2.removeKey("aw_apb_ecaf_token");
        AppUtils2.removeKey("aw_apb_lead_product");
        AppUtils2.removeKey("aw_apb_customer_phone");
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            // This guard needs the token and user id plus any one of the other three keys. The
            // inner check then demands all five be non-null and non-empty, so a partial set is
            // dropped.
            if (arguments.containsKey("aw_apb_ecaf_token") && arguments.containsKey("aw_apb_user_id") && (arguments.containsKey("aw_apb_lead_id") || arguments.containsKey("aw_apb_customer_phone") || arguments.containsKey("aw_apb_lead_product"))) {
                String leadId = arguments.getString("aw_apb_lead_id");
                String userId = arguments.getString("aw_apb_user_id");
                String ecafToken = arguments.getString("aw_apb_ecaf_token");
                String leadProduct = arguments.getString("aw_apb_lead_product");
                String customerPhone = arguments.getString("aw_apb_customer_phone");
                if (userId != null && !userId.isEmpty() && ecafToken != null && !ecafToken.isEmpty() && leadId != null && !leadId.isEmpty() && leadProduct != null && !leadProduct.isEmpty() && customerPhone != null && !customerPhone.isEmpty()) {
                    AppUtils2.putString("aw_apb_lead_id", leadId);
                    AppUtils2.putString("aw_apb_user_id", userId);
                    AppUtils2.putString("aw_apb_ecaf_token", ecafToken);
                    AppUtils2.putString("aw_apb_lead_product", leadProduct);
                    AppUtils2.putString("aw_apb_customer_phone", customerPhone);
                    // The user id is also stored as mobileNo, which onViewCreated reads back.
                    AppUtils2.putString("mobileNo", userId);
                    Bundle extras = new Bundle();
                    extras.putString("aw_apb_ecaf_token", ecafToken);
                    extras.putString("aw_apb_user_id", userId);
                    Intent intent = new Intent(getContext(), APBLLoginActivity.class);
                    // An existing login activity higher in the task is reused rather than stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(extras);
                    // Request code 101 marks this login launch when its result comes back.
                    startActivityForResult(intent, 101);
                }
            }
        }
        DialogUtil.checkRootAndWarn(requireActivity());
        // This registration is undone in onDestroy.
        MainThreadHolder.mainThreadConsumer.register(this);
        // Biometric and face-auth setup are both fixed to the PROD build type. The biometric setup
        // also gets the stored mantra_l1 preference, which is empty when unset.
        BiometricDeviceController.defaultConfig.getActivityContext().initWithFragmentActivity(requireActivity(), BuildType.PROD, AppUtils2.getPreference("mantra_l1", ""));
        FaceAuthManager.getInstance().setBuildTypeCode(requireActivity(), com.garnerex.core.faceauth.utils.BuildType.PROD);
        Context context = ApblApplication.appContext;
        // The provider is scoped to this fragment, so the same view model instance survives
        // configuration changes.
        this.viewModel = new ViewModelProvider(this).get(SendMoneyResultViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_new_apb_home, viewGroup, false);
        this.rootView = inflate;
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MainThreadHolder.mainThreadConsumer.unregister(this);
        // The timer is cancelled and detached only if this host is still its listener, so a newer
        // listener's timer keeps running.
        if (InactivityTimer.listener == this) {
            InactivityTimer.getInstance().cancel();
            InactivityTimer.listener = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshContent();
    }

    @Override
    public final void onSuccess() {
        // Rearming the flag lets the refresh triggered by DelayedTask kind 1, 500 ms later,
        // restart the timer once the login state is applied.
        this.shouldStartTimer = true;
        this.rootView.postDelayed(new DelayedTask(this, 1), 500L);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // An empty string when no mobile number has been stored.
        this.mobileNo = AppUtils2.getPreference("mobileNo", "");
        // BackPressHandler kinds 0, 1 and 2 observe the global error event and the view model's
        // status and error data. They are bound to the view lifecycle, so they stop when the view
        // is destroyed.
        app.retailer.util.AppUtils2.errorEvent.observe(getViewLifecycleOwner(), new BackPressHandler(this, 0));
        AppUtils2.putString("IMEINUMBER", AppUtil.getDeviceId(requireActivity()));
        Boolean bool = BooleanFlags.falseValue;
        // All three screen flags are reset to the shared false value each time the view is
        // created.
        AppUtils2.putBoolean("SHOWSURAKSHASCREEN", bool);
        AppUtils2.putBoolean("SHOWORDERCARD", bool);
        AppUtils2.putBoolean("SHOWISSUECARD", bool);
        this.viewModel.getStatusData().observe(getViewLifecycleOwner(), new BackPressHandler(this, 1));
        this.viewModel.getErrorData().observe(getViewLifecycleOwner(), new BackPressHandler(this, 2));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch restarts the countdown from its full length. Returning false leaves the
        // touch free for other handlers.
        CountDownTimer timer = InactivityTimer.getInstance();
        timer.cancel();
        timer.start();
        return false;
    }

    public final void refreshContent() {
        // Does nothing while the fragment is detached, for example before the first attach or
        // after removal.
        if (!isAdded()) {
            return;
        }
        // Without a valid session the guest screen is shown, the main screen reference is dropped
        // and the timer stops. shouldStartTimer is set so the next logged-in refresh starts the
        // timer again.
        if (!CommonUtils2.hasValidSession()) {
            MitraInitialFragment guestHomeFragment = this.fallbackFragment;
            // A new guest fragment is created when the cached one is missing, detached or being
            // removed; otherwise the cached instance is reused.
            if (guestHomeFragment == null || !guestHomeFragment.isAdded() || this.fallbackFragment.isRemoving()) {
                this.fallbackFragment = new MitraInitialFragment();
            }
            showFragment(this.fallbackFragment);
            this.mainFragment = null;
            InactivityTimer.getInstance().cancel();
            this.shouldStartTimer = true;
            return;
        }
        MitraHomeFragment mitraHomeFragment = this.mainFragment;
        // The same reuse rule applies to the main screen.
        if (mitraHomeFragment == null || !mitraHomeFragment.isAdded() || this.mainFragment.isRemoving()) {
            this.mainFragment = new MitraHomeFragment();
        }
        showFragment(this.mainFragment);
        this.fallbackFragment = null;
        InactivityTimer.getInstance();
        // The static listener is overwritten, so only the most recently refreshed host stays
        // registered.
        InactivityTimer.listener = this;
        // Only the first logged-in refresh after the flag is set restarts the timer, so ordinary
        // resumes do not reset the countdown.
        if (this.shouldStartTimer) {
            CountDownTimer timer = InactivityTimer.getInstance();
            timer.cancel();
            timer.start();
            this.shouldStartTimer = false;
        }
        // DelayedTask kind 0 runs the deep-link handoff 200 ms later on the current thread's
        // looper.
        new Handler().postDelayed(new DelayedTask(this, 0), 200L);
    }

    public final void showFragment(Fragment fragment) {
        // Each of the three readiness checks defers to retryShowFragment instead of failing.
        if (getActivity() == null || !isAdded()) {
            retryShowFragment(fragment);
            return;
        }
        View view = getView();
        if (view == null) {
            retryShowFragment(fragment);
            return;
        }
        if (view.findViewById(R.id.content_frame_apb) == null) {
            retryShowFragment(fragment);
            return;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment findFragmentById = childFragmentManager.findFragmentById(R.id.content_frame_apb);
        // Skips the transaction when a visible, added instance of the same class already fills the
        // frame, so repeated resumes do not rebuild the screen.
        if (findFragmentById != null && findFragmentById.getClass().equals(fragment.getClass()) && findFragmentById.isAdded() && findFragmentById.isVisible()) {
            return;
        }
        // After state is saved, no transaction is attempted at all; the next resume calls
        // refreshContent again.
        if (childFragmentManager.isStateSaved()) {
            return;
        }
        FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
        // Reordering lets the manager combine this replace with other pending operations.
        beginTransaction.setReorderingAllowed(true);
        beginTransaction.replace(R.id.content_frame_apb, fragment);
        beginTransaction.commitAllowingStateLoss();
    }

    public final void retryShowFragment(Fragment fragment) {
        int i = this.retryCount;
        // Allows five retries, 200 ms apart on the main looper. With retryCount at 4 it becomes 5
        // and one more try is scheduled; at 5 only the error is logged.
        if (i < 5) {
            this.retryCount = i + 1;
            // DispatchTask of kind 18 receives this host and the target fragment for the delayed
            // retry.
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchTask(18, this, fragment), 200L);
            return;
        }
        ApbLogger.error("Redirect", "Max retry limit reached. Fragment not redirected.");
    }

    public final void applyLoginState(boolean isLogout) {
        // Dismisses any progress dialog, clears session data with isLogout passed through, then
        // refreshes. The refresh shows the guest screen if the session is no longer valid.
        DialogUtil.dismissProgress();
        app.retailer.util.AppUtils2.INSTANCE.clearSessionData(isLogout);
        refreshContent();
    }
}
