/*
 * Hosts a single fragment container whose first screen is chosen in onCreate from the integer
 * intent extra "whichFragmentToLoad". Each recognised code picks a fragment, a tag and an argument
 * bundle; many codes open web screens that receive a URL plus keypad, JavaScript and cache flags.
 * After the fragment is committed, onCreate fills the toolbar balance from stored preferences.
 * Back presses run through a chain of fragment-specific checks before popping the back stack or
 * finishing, and activity results are routed to the container's fragment by request code. The
 * activity finishes when the extra is missing, when onResume finds no valid session, or when a new
 * intent comes from the printer flow.
 */
package com.zalmevex.apblib.activity;

import app.handlers.AepsLandingFragment;
import app.handlers.AepsWebFragment;
import app.handlers.CallbackObserver;
import app.addbalance.AddBalanceFragment;
import analytics.AnalyticsLogger;
import app.common2.CommonUtils2;
import app.auth.number.AuthNumberFragment;
import app.galvaza.visitor.GalvaZaVisitFragment;
import app.galvaza.visitor.GalvaZaVisitorFragment;
import org.greenrobot.eventbus.Subscribe;
import app.callback2.ResultCallback;
import app.cashdeposit.CashDepositFragment;
import app.syrolio.SyroLioFragment;
import app.network7.CashWithdrawalFragment;
import session.ChannelSession;
import app.config.LabelStrings;
import app.dbt.DbtDetailsFragment;
import app.dbt.DbtOptionFragment;
import app.debitcard.ui.DebitCardMainFragment;
import app.debitcard.ui.NcmcCardFragment;
import app.synovo.SynoVoFragment;
import app.dispatch.TaskRunnable;
import app.collect.DocUploadFragment;
import app.earnings.MyEarningsFragment;
import app.employer.profile.EmployerRegistrationFragment;
import androidx.navigation.fragment.NavHostFragment;
import app.employer.profile.SelvaVioFragment;
import flags.Toggle;
import dashboard.HelpAndSupportFragment;
import app.insurance.ActivityCallbacks;
import app.insurance.BaseFragment;
import app.insurance.DalnovanContainerFragment;
import app.lormezo.BulkInventoryFragment;
import app.garroro.GarroRoFragment;
import listeners.SuccessCallback;
import app.logout.LogoutTask;
import app.logout.event.LogoutOldFlowEvent;
import app.merchant.ui.DashboardFragment;
import app.merchant.ui.PaymentFragment;
import app.merchant.ui.RaiseSrFragment;
import app.merchant.ui.SrLogFragment;
import mystore.ims.MyStoreFragment;
import app.netc.NetcFragment;
import app.onboarding.AadhaarDetailsFragment;
import app.otp2.OtpFragment;
import app.outlet.EvdaLinFragment;
import app.insurance.partner.PartnerListFragment;
import app.insurance.partner.AccidentCoverPartnerListFragment;
import partner.PartnerTrainingFragment;
import app.insurance.partner.ShopPaymentResultFragment;
import playqr.PlayQrFragment;
import prime.PrimeWebFragment;
import app.profile.ui.MpinChangeFragment;
import app.profile.ui.MyProfileFragment;
import app.tasks.RetailerSyrovexFragment;
import app.beneficiary2.AddBeneficiaryFragment;
import sendmoney.viewmodel.RetailerViewModel;
import app.ui3.CustomerAccountFragment;
import app.ui3.EsignFragment;
import app.ui3.GooglePlayFragment;
import app.ui3.IoclFragment;
import app.ui3.MyInfoFragment;
import app.ui3.RechargesFragment;
import app.ui3.UtilitiesHomeFragment;
import app.sendmoney.BeneficiaryConfirmFragment;
import app.sendmoney.SendMoneyHomeFragment;
import ui.home.HomeViewAllFragment;
import app.auth.session.SessionHolder;
import app.calviren.CalviRenFragment;
import app.calviren.SubscriptionFragment;
import app.common.ClickHandler;
import app.common.NavigationClickListener;
import app.common.RefreshCallback;
import app.common.SearchCloseListener;
import app.common.SearchQueryListener;
import pager.TrainingFragment;
import transactionhistory.TransactionHistoryFragment;
import elvanix.ElvaNixHomeFragment;
import upiload.UpiLoadFragment;
import app.ui.TrainingWebViewFragment;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.LocationActivity;
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType;
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName;
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName;
import com.zalmevex.apblib.apy.fragments.ApyFragmentContainer;
import com.zalmevex.apblib.payments.FragmentInsurancePaymentResult;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.ApbLogger;
import com.zalmevex.apblib.util.ThreadPools;
import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebView;
import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebViewProducts;
import com.zalmevex.apblib.webview.CommonWebViewFragment;
import com.zalmevex.apblib.webview.SBAOnboardListener;
import com.garnerex.cms.fragment.UtilityInsuranceFragment;
import com.garnerex.retailer.feature.logout.task.FlowDecision;
import com.pridelor.merchant.R;

import java.util.Objects;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

/**
 * Serves as the callback target for the fragments it hosts: they register for back handling, hand
 * messages to the add-beneficiary screen and report success or recharge completion through the
 * implemented interfaces. All view fields below are bound only in onCreate's branch that finds a
 * valid launch code. If the activity finishes early for a missing extra, they stay null, so
 * methods that touch them assume onCreate took that branch.
 */
public class APBActivity extends LocationActivity implements
        ActivityCallbacks, ResultCallback, SBAOnboardListener, SuccessCallback {

    public static final int REQUEST_NONE = 0;

    /**
     * The main toolbar, set as the support action bar in onCreate. showToolbarTitle hides it and
     * makes newToolbar the action bar instead. The add-beneficiary back path recolours it with the
     * primary colour.
     */
    public Toolbar amToolbar;
    public Toolbar newToolbar;
    public RelativeLayout appToolbarLayout;
    public EditText searchEditText;
    public SearchView searchView;
    public RetailerViewModel viewModel;
    public ImageView searchCloseButton;
    public TextView downBannerText;
    public TextView balanceText;
    public TextView availableText;
    public ImageView amIcon;
    /**
     * Toolbar search box separate from the SearchView's own text field. Back hides it when it
     * closes the bank list, and onSuccess uses it as the view that posts a delayed task, so it
     * must be bound before onSuccess runs.
     */
    public EditText searchBoxEditText;
    public EditText etCustomerId;
    public String customerId;

    /**
     * While this is null, setDownBannerVisible hides the banner whatever flag it is given. No code
     * in this class assigns it.
     */
    public String currentTag;

    /**
     * Holds the last BaseFragment passed to registerFragment, with one listener at a time and a
     * later registration replacing an earlier one. onBackPressed asks it to handle back and pops
     * or finishes only if it is null or returns false.
     */
    public BaseFragment fragmentListener;

    /**
     * Read only on the help-mode back path. When it is non-null, back calls its onRefresh and does
     * nothing else, so even the help screen's finish check is skipped.
     */
    public RefreshCallback backHandler;
    /**
     * Set to true only by launch code 15 in onCreate, which opens
     * dashboard.HelpAndSupportFragment. Code 420 uses the same tag with a different class and
     * leaves this false, so back on that screen takes the normal path.
     */
    public boolean isHelpMode;

    /**
     * Created with the activity so the same instances can be attached in onCreate. The
     * NavigationClickListener created here with selector 0 goes on the AM icon; onCreate builds
     * others with 1 and 2 for the search and close buttons.
     */
    public final NavigationClickListener amIconClickListener = new NavigationClickListener(this, 0);
    public final SearchQueryListener queryTextListener = new SearchQueryListener(this);
    public final SearchCloseListener searchCloseListener = new SearchCloseListener(
            this);

    public static void showFragmentTagLog(APBActivity apbActivity, String currentTag) {
        DashboardFragment dashboardFragment = (DashboardFragment) apbActivity.getSupportFragmentManager().findFragmentByTag("DashBoard");
    }

    public APBActivity() {
        new Bundle();
    }

    /**
     * Passes the action and message to the add-beneficiary fragment found by its tag. If that
     * fragment is not in the manager, the delivery is dropped silently.
     */
    @Override
    public final void deliver(String action, String message) {
        AddBeneficiaryFragment addBeneficiaryFragment = (AddBeneficiaryFragment) getSupportFragmentManager().findFragmentByTag("Cash Remittance - Add Beneficiary");
        if (addBeneficiaryFragment != null) {
            addBeneficiaryFragment.deliver(action, message);
        }
    }

    /**
     * Stores the fragment so onBackPressed can offer it the back press. A fragment that never
     * registers, or that registered before being replaced, stays or becomes the listener until
     * another one calls this.
     */
    @Override
    public final void registerFragment(BaseFragment baseFragment) {
        this.fragmentListener = baseFragment;
    }

    /**
     * Before normal dispatch, hides the soft keyboard when a touch is released outside the
     * EditText that has focus. Touches while a non-text view has focus go straight to the
     * superclass.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        String pdfMimeType = AppUtil.PDF_MIME_TYPE;
        if (getCurrentFocus() instanceof EditText) {
            View currentFocus = getCurrentFocus();
            int[] location = new int[2];
            currentFocus.getLocationOnScreen(location);
            // Converts the screen coordinates of the touch into the focused view's parent
            // coordinates so they can be compared with getLeft/getRight/getTop/getBottom. Example:
            // the field's left edge sits at screen x 100 and its getLeft is 20, and a touch at raw
            // x 90 gives x = 90 + 20 - 100 = 10. That is below 20, so the touch is outside and the
            // keyboard hides. The right edge counts as outside, while a touch exactly on the
            // bottom edge counts as inside.
            float x = motionEvent.getRawX() + currentFocus.getLeft() - location[0];
            float y = motionEvent.getRawY() + currentFocus.getTop() - location[1];
            // Hide the keyboard when a touch ends outside the focused text field
            if (motionEvent.getAction() == 1 && (x < currentFocus.getLeft() || x >= currentFocus.getRight()
                    || y < currentFocus.getTop() || y > currentFocus.getBottom())) {
                ((InputMethodManager) getSystemService("input_method"))
                        .hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch, and the
        // touched view still gets it.
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Reports no journey name for analytics, while getEventScreenName below tags every event from
     * this activity as the home screen.
     */
    @Override
    public final FirebaseJourneyName getEventJourneyName() {
        return null;
    }

    @Override
    public final FirebaseScreenName getEventScreenName() {
        return FirebaseScreenName.HOME;
    }

    /**
     * Routes results by request code. Result -1 is RESULT_OK and 0 is RESULT_CANCELED. Two codes
     * close the activity, two groups go only to a specific fragment type in the container, and
     * everything else goes to whatever fragment the container holds.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 104 reaches the Aadhaar details fragment only with OK or cancel. Any other result
        // code for 104 fails this test and drops through the later branches to the final else.
        // That else forwards it to the container's fragment whatever its type.
        if (requestCode == 104 && (resultCode == -1 || resultCode == 0)) {
            Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.frag_container);
            if (findFragmentById != null && (findFragmentById instanceof AadhaarDetailsFragment)) {
                findFragmentById.onActivityResult(requestCode, resultCode, intent);
            }
        } else if (requestCode == 111 || requestCode == 112 || requestCode == 1702) {
            if (resultCode == -1 || resultCode == 0) {
                Fragment findFragmentById2 = getSupportFragmentManager().findFragmentById(R.id.frag_container);
                if (findFragmentById2 != null && (findFragmentById2 instanceof CommonWebViewFragment)) {
                    findFragmentById2.onActivityResult(requestCode, resultCode, intent);
                }
            }
        } else if (requestCode == 100 && resultCode == 0) {
            finish();
        } else if (requestCode == 2000 && resultCode == -1) {
            finish();
        } else {
            // Fallback for every unmatched combination. The result is delivered to the fragment in
            // the container, if any, regardless of its type.
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frag_container);
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * Handles back through ordered checks where the first match wins. They are: an enabled Toggle
     * fragment, a present confirm-beneficiary screen, an open bank list, help mode, training web
     * history, the registered fragment listener, result and upload screens, and finally stack
     * depth. Only the last steps pop the back stack or finish.
     */
    @Override
    public final void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment findFragmentById = supportFragmentManager.findFragmentById(R.id.frag_container);
        boolean handledByFragment = false;
        // An enabled Toggle in the container claims back entirely. Nothing below runs, not even
        // hiding the banner.
        if (findFragmentById != null && (findFragmentById instanceof Toggle) && ((Toggle) findFragmentById).isEnabled()) {
            handledByFragment = true;
        }
        if (!handledByFragment) {
            // Every back press that reaches here hides the down banner, including the ones that
            // then do nothing else.
            this.downBannerText.setVisibility(View.GONE);
            // Read before anything is popped. The fragment committed in onCreate replaces the
            // container without being added to the back stack, so on that first screen the count
            // is 0 and the final step finishes rather than pops.
            int i = supportFragmentManager.getBackStackEntryCount();
            Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag("Cash Remittance - Confirm Beneficiary Details");
            // While a confirm-beneficiary fragment with this tag exists in the manager, back does
            // nothing beyond hiding the banner. None of the branches below run.
            if (findFragmentByTag == null || !(findFragmentByTag instanceof BeneficiaryConfirmFragment)) {
                Fragment findFragmentById2 = supportFragmentManager.findFragmentById(R.id.frag_container);
                // With the bank list showing on the add-beneficiary screen, back only closes the
                // list. It hides the list and search box, shows the form's scroll container and
                // restores the toolbar colour and layout, and it neither pops nor finishes. It
                // reads the fragment's view, so it expects that view to exist.
                if (findFragmentById2 != null && (findFragmentById2 instanceof app.sendmoney.AddBeneficiaryFragment) && findFragmentById2.getView().findViewById(R.id.list_bank_data).getVisibility() == View.VISIBLE) {
                    findFragmentById2.getView().findViewById(R.id.list_bank_data).setVisibility(View.GONE);
                    this.searchBoxEditText.setVisibility(View.GONE);
                    findFragmentById2.getView().findViewById(R.id.scroll_container).setVisibility(View.VISIBLE);
                    this.amToolbar.setBackgroundColor(ContextCompat.getColor(this, com.pridelor.merchant.R.color.primary_color));
                    this.appToolbarLayout.setVisibility(View.VISIBLE);
                    // Asks the framework to rebuild the options menu now that the toolbar has
                    // switched back from search to its normal state.
                    invalidateOptionsMenu();
                    return;
                } else if (this.isHelpMode) {
                    // In help mode, a registered back handler takes priority over the help
                    // screen's own check.
                    if (this.backHandler != null) {
                        this.backHandler.onRefresh();
                        return;
                    }
                    Fragment helpFragment = supportFragmentManager.findFragmentByTag("Help & Support");
                    if (helpFragment != null && (helpFragment instanceof HelpAndSupportFragment)) {
                        // Finishes only when the help fragment reports no cached data. With cached
                        // data it only logs, and back stays on the screen. If no help fragment
                        // with this tag exists, nothing happens.
                        if (!((HelpAndSupportFragment) helpFragment).isDataCached()) {
                            finish();
                        } else {
                            ApbLogger.log("", "fragment == null || !(fragment instanceof FragmentHelpAndSupport)");
                        }
                    }
                } else {
                    // A training web view found under this tag first steps back through its own
                    // history and hides its continue button. The activity acts only when there is
                    // no web view or no page to go back to. Code 24 opens the same fragment class
                    // under a different tag, so this check never applies to it.
                    Fragment findFragmentByTag2 = supportFragmentManager.findFragmentByTag("MY TRAINING");
                    if (findFragmentByTag2 != null && (findFragmentByTag2 instanceof TrainingWebViewFragment)) {
                        TrainingWebViewFragment trainingWebViewFragment = (TrainingWebViewFragment) findFragmentByTag2;
                        boolean wentBack = false;
                        if (trainingWebViewFragment.webView != null && trainingWebViewFragment.webView.canGoBack()) {
                            trainingWebViewFragment.webView.goBack();
                            trainingWebViewFragment.continueButton.setVisibility(View.GONE);
                            wentBack = true;
                        }
                        if (wentBack) {
                            return;
                        }
                    }
                    // The registered fragment gets the next chance. A true return ends handling
                    // here, and the steps below run only if it is null or returns false.
                    if (this.fragmentListener == null || !this.fragmentListener.handleBackPressed()) {
                        // Payment-result, insurance-payment-result and document-upload screens
                        // always close the activity on back instead of popping. This applies even
                        // when entries are on the back stack.
                        if (!(findFragmentById instanceof ShopPaymentResultFragment) && !(findFragmentById instanceof FragmentInsurancePaymentResult) && !(findFragmentById instanceof DocUploadFragment)) {
                            // With an empty back stack the activity finishes. With entries, the
                            // visit and SelvaVio screens handle back themselves by showing a
                            // cancel dialog or refreshing, and neither pops.
                            if (i <= 0) {
                                finish();
                            } else if (findFragmentById instanceof GalvaZaVisitFragment) {
                                ((GalvaZaVisitFragment) findFragmentById2).showCancelDialog();
                            } else if (findFragmentById instanceof SelvaVioFragment) {
                                ((SelvaVioFragment) findFragmentById2).onRefresh();
                            } else {
                                // Default step for a stacked screen: reveals the previous
                                // back-stack entry.
                                getSupportFragmentManager().popBackStack();
                            }
                        } else {
                            finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the toolbar and search views, picks the first screen from the launch code, commits it,
     * then fills the toolbar balance. Without an intent, or with the extra absent (-999 default),
     * it binds nothing and finishes.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.pridelor.merchant.R.layout.activity_apb);
        this.viewModel = new ViewModelProvider(this).get(RetailerViewModel.class);

        // Installs a VM policy built with no detections enabled, replacing whatever VM policy was
        // in force before for this process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent getIntent = getIntent();
        // Both conditions must hold to continue: a non-null intent and an explicit launch code.
        // Any other case skips straight to finish at the end of the method.
        if (!(getIntent == null || getIntent.getIntExtra("whichFragmentToLoad", -999) == -999)) {
            // Clears the shared session holder's user fields before any screen is created.
            // Fragments opened here start with these values empty rather than values left from an
            // earlier screen.
            SessionHolder.mobileNumber = "";
            SessionHolder.userName = "";
            SessionHolder.emailAddress = "";
            SessionHolder.customerId = "";
            ((TextView) findViewById(R.id.tv_toolbar_back)).setText("<");
            this.amIcon = (ImageView) findViewById(R.id.img_am_icon);
            this.amIcon.setOnClickListener(this.amIconClickListener);
            findViewById(R.id.tv_toolbar_back).setVisibility(View.GONE);
            this.amToolbar = (Toolbar) findViewById(R.id.tool_bar_am);
            this.newToolbar = (Toolbar) findViewById(R.id.ll_new_toolbar);
            // The AM toolbar becomes the action bar before the views inside it are looked up.
            // showToolbarTitle (code 545) later swaps in the second toolbar.
            setSupportActionBar(this.amToolbar);
            this.appToolbarLayout = (RelativeLayout) this.amToolbar.findViewById(R.id.app_toolbar);
            this.searchView = (SearchView) findViewById(R.id.toolbar_searchView);
            // The SearchView's inner text field is reached through the AppCompat library's own
            // view id. That is the only handle for styling the query text, hint and input type.
            this.searchEditText = (EditText) this.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            this.searchBoxEditText = (EditText) this.amToolbar.findViewById(R.id.et_search_box);
            this.searchEditText.setTextColor(getResources().getColor(com.pridelor.merchant.R.color.White));
            this.searchEditText.setHint(com.pridelor.merchant.R.string.menu_search_hint);
            this.searchEditText.setHintTextColor(getResources().getColor(com.pridelor.merchant.R.color.White));
            // Restricts search input to the numeric keyboard and digits.
            this.searchEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            this.searchEditText.setTypeface(AppUtil.getRegularFont(this));
            this.searchView.setOnQueryTextListener(this.queryTextListener);
            this.searchView.setOnCloseListener(this.searchCloseListener);
            this.downBannerText = (TextView) findViewById(R.id.bank_down_banner);
            this.downBannerText.setSelected(true);
            this.balanceText = (TextView) findViewById(R.id.tv_toolbar_balance);
            this.availableText = (TextView) findViewById(R.id.tv_toolbar_available);
            // The AppCompat search and close buttons get this activity's own click listeners, with
            // selectors 1 and 2, in place of the SearchView defaults when the views exist.
            ImageView imageView = (ImageView) this.searchView.findViewById(androidx.appcompat.R.id.search_button);
            if (imageView != null) {
                imageView.setOnClickListener(new NavigationClickListener(this, 1));
            }
            this.searchCloseButton = (ImageView) this.searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
            if (this.searchCloseButton != null) {
                this.searchCloseButton.setOnClickListener(new NavigationClickListener(this, 2));
            } else {
                Toast.makeText(this, "NULL", Toast.LENGTH_SHORT).show();
            }
            ((TextView) findViewById(R.id.tv_toolbar_available)).setTypeface(AppUtil.getRegularFont(this));
            ((TextView) findViewById(R.id.tv_toolbar_balance)).setTypeface(AppUtil.getTondoBoldFont(this));
            // Every screen receives the caller's customer mobile number and referrer, even null
            // ones, unless a case replaces this bundle (code 2092). Cases add their own keys to
            // it, and the bundle is attached to the fragment after the switch.
            Bundle args = new Bundle();
            args.putString("customerMobileNum", getIntent.getStringExtra("customerMobileNum"));
            args.putString("referrer", getIntent.getStringExtra("referrer"));
            Fragment dashboardFragment;
            FragmentTransaction beginTransaction;
            String tag;
            // Reads the launch code again and maps it to a fragment and a tag. The tag matters
            // beyond display: onBackPressed, deliver and onGooglePlayRecharge find fragments by
            // tag. A case that leaves the fragment null commits nothing.
            switch (getIntent.getIntExtra("whichFragmentToLoad", -999)) {
                case 1:
                    dashboardFragment = new CashDepositFragment();
                    tag = "Cash Deposit";
                    break;
                case 2:
                    dashboardFragment = new CashWithdrawalFragment();
                    tag = "Cash Withdrawal";
                    break;
                case 4:
                    dashboardFragment = new OtpFragment();
                    tag = "Sweep In";
                    break;
                case 5:
                    dashboardFragment = new MpinChangeFragment();
                    tag = "Change mPIN";
                    break;
                case 7:
                    dashboardFragment = new SrLogFragment();
                    tag = "My account-SR Logs";
                    break;
                case 8:
                    dashboardFragment = new PaymentFragment();
                    tag = "Payments";
                    break;
                case 9:
                    dashboardFragment = new DashboardFragment();
                    tag = "DashBoard";
                    break;
                case 10:
                    // Code 10 and code 1889 both get their fragment from AppUtil with "SBA" and
                    // the same tag, and differ only in the boolean passed (false here, true
                    // there).
                    dashboardFragment = AppUtil.putAadhaarBlockExtra("SBA", args, false);
                    tag = "backRestrictFragmentsTag";
                    break;
                case 11:
                    dashboardFragment = new RaiseSrFragment();
                    tag = "Raise Service Request";
                    break;
                case 15:
                    // The only place isHelpMode is set. From here on onBackPressed uses its help
                    // branch for this activity instance.
                    this.isHelpMode = true;
                    dashboardFragment = new HelpAndSupportFragment();
                    tag = "Help & Support";
                    break;
                case 16:
                    dashboardFragment = new MyProfileFragment();
                    tag = "My Profile";
                    break;
                case 17:
                    dashboardFragment = new CustomerAccountFragment();
                    tag = "Customer Account Management";
                    break;
                case 18:
                    dashboardFragment = new MyInfoFragment();
                    tag = "My Info";
                    break;
                case 21:
                    // Value 32 is SOFT_INPUT_ADJUST_RESIZE, so the window shrinks for the keyboard
                    // instead of panning. Codes 25 and 32 set the same mode.
                    getWindow().setSoftInputMode(32);
                    dashboardFragment = new EsignFragment();
                    tag = "Update Customer Profile";
                    break;
                case 22:
                    // Code 22 opens TrainingFragment under the "MY TRAINING" tag that
                    // onBackPressed searches for. Its training web view check needs a
                    // TrainingWebViewFragment, so it does not match this screen; code 28 does
                    // match.
                    args.putInt("whichFragmentToLoad", 22);
                    dashboardFragment = new TrainingFragment();
                    tag = "MY TRAINING";
                    break;
                case 23:
                    // The retailer fetch is started before the observer is attached in
                    // observeFetchedData. The observer callback is a CallbackObserver built with
                    // this activity and selector 4.
                    this.viewModel.fetchRetailers();
                    dashboardFragment = new SendMoneyHomeFragment();
                    observeFetchedData();
                    tag = "Money Transfer [DMT]";
                    break;
                case 24:
                    args.putInt("whichFragmentToLoad", 24);
                    dashboardFragment = new TrainingWebViewFragment();
                    tag = "MY OFFERS";
                    break;
                case 25:
                    getWindow().setSoftInputMode(32);
                    dashboardFragment = new UtilitiesHomeFragment();
                    tag = "Utilities Bill Pay";
                    break;
                case 26:
                    dashboardFragment = new TransactionHistoryFragment();
                    // Arguments are set here and again after the switch with the same bundle
                    // object, so the later call leaves them unchanged. Codes 27, 33, 120 and 1432
                    // follow the same pattern.
                    args.putBoolean("oldUI", true);
                    dashboardFragment.setArguments(args);
                    tag = "Transaction History";
                    break;
                case 27:
                    dashboardFragment = new UtilityInsuranceFragment();
                    // Form-builder screens get a form id, a flag saying no bill fetch is needed
                    // and a context path. Code 33 uses the same three keys with its own form id.
                    args.putString("form_id", "1");
                    args.putBoolean("bill_fetch_requires", false);
                    args.putString("form_builder_context_path", "v3/cms");
                    dashboardFragment.setArguments(args);
                    tag = "CMS";
                    break;
                case 28:
                    args.putInt("whichFragmentToLoad", 28);
                    // The training URL is copied only when the caller supplied one. Otherwise the
                    // key is absent, not null.
                    if (getIntent.getStringExtra("training_url") != null) {
                        args.putString("training_url", getIntent.getStringExtra("training_url"));
                    }
                    dashboardFragment = new TrainingWebViewFragment();
                    tag = "MY TRAINING";
                    break;
                case 32:
                    getWindow().setSoftInputMode(32);
                    dashboardFragment = new RechargesFragment();
                    args.putInt("whichFragmentToLoad", 32);
                    tag = "Recharges";
                    break;
                case 33:
                    dashboardFragment = new SyroLioFragment();
                    args.putString("form_id", "SyroLioFirstForm");
                    args.putBoolean("bill_fetch_requires", false);
                    args.putString("form_builder_context_path", "v3/cms");
                    dashboardFragment.setArguments(args);
                    tag = LabelStrings.syroLioTag;
                    break;
                case 35:
                    dashboardFragment = new SynoVoFragment();
                    tag = "Direct Debit";
                    break;
                case 40:
                    dashboardFragment = new AuthNumberFragment();
                    tag = LabelStrings.authFragTitle;
                    break;
                case 48:
                    dashboardFragment = new AddBalanceFragment();
                    tag = "Add Balance";
                    break;
                case 112:
                    args.putInt("whichFragmentToLoad", 112);
                    dashboardFragment = new DalnovanContainerFragment();
                    tag = "Dalnovan Otp Generation";
                    break;
                case 113:
                    args.putInt("whichFragmentToLoad", 113);
                    args.putString("callUseCaseLabel", getIntent.getStringExtra("callUseCaseLabel"));
                    args.putString("callMobileNumberLable", getIntent.getStringExtra("callMobileNumberLable"));
                    dashboardFragment = new ApyFragmentContainer();
                    // The empty bundle set here does not last: after the switch the fragment's
                    // arguments are replaced with the filled args, including the use-case and
                    // mobile-number labels added above.
                    dashboardFragment.setArguments(new Bundle());
                    tag = LabelStrings.apyTag;
                    // Both an analytics log and the activity's eventClick are used for click
                    // tracking. Codes 114, 1529, 1601 and 1603 use eventClick with the enum name.
                    AnalyticsLogger.logEvent(FirebaseEventType.APY_CLICK);
                    break;
                case 114:
                    eventClick(FirebaseEventType.LINK.name());
                    args.putInt("whichFragmentToLoad", 114);
                    args.putString("dbtAction", "UNIFIED_LINK");
                    dashboardFragment = new DbtDetailsFragment();
                    tag = LabelStrings.dbtLinkTag;
                    break;
                case 116:
                    args.putInt("whichFragmentToLoad", 116);
                    dashboardFragment = AppUtil.putAadhaarBlockExtra("FKY", args, false);
                    tag = LabelStrings.fkyTag;
                    break;
                case 117:
                    args.putInt("whichFragmentToLoad", 117);
                    // Passes through the caller's force-upload flag (default false) and skip count
                    // (default -1 when the extra is absent). This screen is one of those that
                    // always finish the activity on back.
                    args.putBoolean("fromForceUpload", getIntent.getBooleanExtra("fromForceUpload", false));
                    args.putInt("skipCount", getIntent.getIntExtra("skipCount", -1));
                    dashboardFragment = new DocUploadFragment();
                    tag = LabelStrings.docUploadTag;
                    break;
                case 120:
                    dashboardFragment = new AepsWebFragment();
                    args.putString("url", AppUtil.getAepsBaseUrl());
                    dashboardFragment.setArguments(args);
                    // Records "AEPS" as the selected option in preferences as a side effect of
                    // opening this screen, before the fragment is even committed.
                    AppUtils2.setPreference("selectedOption", "AEPS");
                    tag = "Aadhaar Based Banking";
                    break;
                case 121:
                    args.putInt("whichFragmentToLoad", 121);
                    dashboardFragment = new RetailerSyrovexFragment();
                    tag = "Retailer Syrovex";
                    break;
                case 130:
                    dashboardFragment = new AepsLandingFragment();
                    // Code 130 opens the AEPS landing screen with option 1 preselected.
                    args.putInt("optionSelected", 1);
                    tag = "BHIM Aadhaar Pay";
                    break;
                case 161:
                    dashboardFragment = new GalvaZaVisitorFragment();
                    tag = "BC Ajent Visitor";
                    break;
                case 202:
                    dashboardFragment = new DebitCardMainFragment();
                    tag = "Debit Card";
                    break;
                case 203:
                    // Codes 202 and 203 open the same DebitCardMainFragment class and differ only
                    // in tag. No argument distinguishes them.
                    dashboardFragment = new DebitCardMainFragment();
                    tag = "Debit Issuence Card";
                    break;
                case 420:
                    args.putInt("whichFragmentToLoad", 420);
                    // Same tag as code 15 but a different class. onBackPressed checks the
                    // dashboard help class and isHelpMode, so this screen goes through the normal
                    // back steps.
                    dashboardFragment = new app.earnings.HelpAndSupportFragment();
                    tag = "Help & Support";
                    break;
                case 531:
                    // Web product screens share one recipe: soft keypad, JavaScript interface
                    // enabled and cache clearing enabled, a URL from the application, and a "from"
                    // value equal to the tag. Codes 1508, 1509, 1511, 1518, 1521 and 1556 leave
                    // out "from".
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getRetailerInsuranceUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.retailerInsuranceTag;
                    args.putString("from", tag);
                    break;
                case 532:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getShopKeeperInsuranceUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.shopkeeperInsuranceTag;
                    args.putString("from", tag);
                    break;
                case 533:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getAnmolBachatUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.anmolBachatTag;
                    args.putString("from", tag);
                    break;
                case 534:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getJalbevexUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.jalbevexTag;
                    args.putString("from", tag);
                    break;
                case 535:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getGtlUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.gtlTag;
                    args.putString("from", tag);
                    break;
                case 536:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getHospicashUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.hospicashTag;
                    args.putString("from", tag);
                    break;
                case 539:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getRetailerCoronaUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.coronaInsuranceTag;
                    args.putString("from", tag);
                    break;
                case 540:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getHomeInsuranceUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.homeInsuranceTag;
                    args.putString("from", tag);
                    break;
                case 541:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getInsurancePosUrl());
                    // The tag also serves as a boolean argument key set to true. Code 1521 does
                    // the same with its own key, while 1518, 1530 and 1556 set the key without
                    // using it as the tag.
                    tag = LabelStrings.insurancePosKey;
                    args.putBoolean(tag, true);
                    dashboardFragment = new InsuranceWebView();
                    args.putString("from", tag);
                    break;
                case 542:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getFourWheelerMitraUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.fourWheelerMitraTag;
                    args.putString("from", tag);
                    break;
                case 543:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getLoanRepaymentUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.loanRepaymentTag;
                    args.putString("from", tag);
                    break;
                case 544:
                    dashboardFragment = new NetcFragment();
                    tag = LabelStrings.netcTag;
                    args.putString("from", tag);
                    break;
                case 545:
                    showToolbarTitle(getString(com.pridelor.merchant.R.string.employer_reg));
                    args.putInt("whichFragmentToLoad", 545);
                    // the registration screen moves on through its navigation graph: a NavHostFragment holds it
                    dashboardFragment = NavHostFragment.create(com.pridelor.merchant.R.navigation.employer_nav_graph, args);
                    // NavHostFragment.create stores the graph id and the start-destination
                    // arguments inside its own arguments bundle. Reassigning args to that bundle
                    // keeps the setArguments call after the switch from replacing it with the bare
                    // args, which would lose the graph.
                    args = dashboardFragment.getArguments();
                    tag = "SALARY EMPLOYER REGISTRATION";
                    break;
                case 546:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getVbdUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.vbdTag;
                    args.putString("from", tag);
                    break;
                case 551:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getEnvironmentBaseUrl().concat("cashpickupapp"));
                    dashboardFragment = new InsuranceWebView();
                    // Code 551 reuses the tag of code 33. findFragmentByTag can return either
                    // screen, whichever the manager finds.
                    tag = LabelStrings.syroLioTag;
                    args.putString("from", tag);
                    break;
                case 552:
                    args.putString("url", ApblApplication.getSbaOnboardingUrl());
                    args.putInt("whichFragmentToLoad", 552);
                    // Common web view screens take the URL and their own launch code. Requests
                    // 111, 112 and 1702 in onActivityResult reach them only while one sits in the
                    // container, and onGooglePlayRecharge treats this tag as a signal to go back.
                    dashboardFragment = new CommonWebViewFragment();
                    tag = LabelStrings.commonWebViewTag;
                    break;
                case 700:
                    dashboardFragment = new GooglePlayFragment();
                    tag = "Google Play Recharge";
                    break;
                case 1055:
                    dashboardFragment = new ElvaNixHomeFragment();
                    tag = "Transit Card";
                    break;
                case 1056:
                    dashboardFragment = new UpiLoadFragment();
                    tag = "UPI Load";
                    break;
                case 1305:
                    args.putString("keypad", "soft");
                    // The URL depends on the production flag: production appends a path to the API
                    // base URL, and other builds use a fixed test address. This screen gets the
                    // keypad and JavaScript flags but no cache clearing.
                    if (ApblApplication.isProduction) {
                        args.putString("url", ApblApplication.getApiBaseUrl().concat("lending"));
                    } else {
                        args.putString("url", "http://apptest.payments.example/play-qr");
                    }
                    args.putString("js_interface", "enable");
                    dashboardFragment = new PlayQrFragment();
                    tag = "Home Loans";
                    break;
                case 1306:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    if (ApblApplication.isProduction) {
                        args.putString("url", ApblApplication.getApiBaseUrl().concat("indiaShelter"));
                    } else {
                        args.putString("url", "https://sit.payments.example:5055/indiaShelter");
                    }
                    dashboardFragment = new InsuranceWebView();
                    // Unlike most web cases, "from" is a fixed label here, though it equals the
                    // tag chosen on the next line.
                    args.putString("from", "Home Loans");
                    tag = "Home Loans";
                    break;
                case 1307:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getRetailerUserVerificationUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.businessLoanTag;
                    args.putString("from", tag);
                    break;
                case 1308:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    // The tag variable briefly holds the URL so it can be stored under "url". It
                    // is then reassigned to the real tag before use, so the fragment transaction
                    // never sees the URL as a tag. Code 1309 repeats this.
                    tag = ApblApplication.isProduction
                            ? ApblApplication.getApiBaseUrl().concat("loans/#/business/indifi")
                            : "https://sit.payments.example:5055/loans/#/business/indifi";

                    args.putString("url", tag);
                    dashboardFragment = new InsuranceWebView();
                    tag = LabelStrings.businessLoanTag;
                    args.putString("from", tag);
                    break;
                case 1309:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    tag = ApblApplication.isProduction
                            ? ApblApplication.getApiBaseUrl().concat("loans/#/business/lendingkart")
                            : "https://sit.payments.example:5055/loans/#/business/lendingkart";
                    args.putString("url", tag);
                    dashboardFragment = new InsuranceWebView();
                    tag = LabelStrings.businessLoanTag;
                    args.putString("from", tag);
                    break;
                case 1310:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getJanaBankUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.janaBankTag;
                    args.putString("from", tag);
                    break;
                case 1432:
                    dashboardFragment = new MyEarningsFragment();
                    args.putBoolean("oldUI", true);
                    dashboardFragment.setArguments(args);
                    tag = "My Earnings";
                    break;
                case 1500:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");

                    // A pending deep-link URL takes precedence and is consumed once
                    if (!TextUtils.isEmpty(ApblApplication.region)) {

                        args.putString("url", ApblApplication.region);

                    } else {
                        args.putString("url", ApblApplication.getGrLoanInMitraUrl());
                    }
                    // The pending value is cleared in both branches, so a stale empty or used
                    // value never carries over to the next launch with this code.
                    ApblApplication.region = "";

                    dashboardFragment = new InsuranceWebView();
                    tag = LabelStrings.grLoanInMitraTag;
                    args.putString("from", tag);
                    break;
                case 1501:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getPersonalLoanReferralUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.personalLoanReferralTag;
                    args.putString("from", tag);
                    break;
                case 1502:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getGrhiUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.healthProductsTag;
                    args.putString("from", tag);
                    break;
                case 1503:
                    args.putString("url", ApblApplication.getShgHomeUrl());
                    args.putInt("whichFragmentToLoad", 1503);
                    dashboardFragment = new CommonWebViewFragment();
                    tag = LabelStrings.commonWebViewTag;
                    break;
                case 1504:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getPersonalAccidentCoverUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.personalAccidentCoverTag;
                    args.putString("from", tag);
                    break;
                case 1505:
                    dashboardFragment = new IoclFragment();
                    tag = "IOCL";
                    break;
                case 1506:
                    args.putString("url", ApblApplication.getSyroVexUrl());
                    args.putInt("whichFragmentToLoad", 1506);
                    dashboardFragment = new CommonWebViewFragment();
                    tag = LabelStrings.syroVexWebTag;
                    break;
                case 1507:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getChcRenewalUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.healthProductsTag;
                    args.putString("from", tag);
                    break;
                case 1508:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getGtlSigpUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.gtlSigpTag;
                    // This case sets no "from" key, so the fragment sees it as absent.
                    break;
                case 1509:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getMicrosite2WheelerUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.twoWheelerMicrositeTag;
                    break;
                case 1510:
                    dashboardFragment = new EvdaLinFragment();
                    tag = "BOS";
                    break;
                case 1511:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getInsurancePosShriRamUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.shriramPosTag;
                    break;
                case 1518:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putBoolean(LabelStrings.insurancePosKey, true);
                    args.putString("url", ApblApplication.getChcAfterServiceUrl());
                    dashboardFragment = new InsuranceWebView();
                    tag = LabelStrings.healthProductsTag;
                    break;
                case 1519:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getGoldLoanReferralUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.goldLoanReferralTag;
                    args.putString("from", tag);
                    break;
                case 1520:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getLoanOfferReferralUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.loanOfferReferralTag;
                    args.putString("from", tag);
                    break;
                case 1521:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getMspUrl());
                    tag = LabelStrings.mspKey;
                    args.putBoolean(tag, true);
                    dashboardFragment = new InsuranceWebViewProducts();
                    break;
                case 1522:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    // The caller's training URL is passed through the application's redirect
                    // builder. If the extra is missing, null is what the builder receives.
                    args.putString("url", ApblApplication.buildInsurancePosRedirectUrl(getIntent.getStringExtra("training_url")));
                    dashboardFragment = new PartnerTrainingFragment();
                    tag = LabelStrings.partnerTrainingTag;
                    args.putString("from", tag);
                    break;
                case 1524:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getKisanCreditCardReferralUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.kisanCreditCardTag;
                    args.putString("from", tag);
                    break;
                case 1525:
                    args.putString("url", ApblApplication.getDownloadSoaUrl());
                    args.putInt("whichFragmentToLoad", 1525);
                    dashboardFragment = new CommonWebViewFragment();
                    tag = LabelStrings.commonWebViewTag;
                    break;
                case 1526:
                    args.putString("url", ApblApplication.getCashWithdrawalUrl());
                    args.putInt("whichFragmentToLoad", 1526);
                    dashboardFragment = new CommonWebViewFragment();
                    tag = LabelStrings.commonWebViewTag;
                    break;
                case 1527:
                    args.putString("url", ApblApplication.getCashDepositUrl());
                    args.putInt("whichFragmentToLoad", 1527);
                    dashboardFragment = new CommonWebViewFragment();
                    tag = LabelStrings.commonWebViewTag;
                    break;
                case 1528:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getGrLoanMyCreditUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.grLoanMyCreditTag;
                    args.putString("from", tag);
                    break;
                case 1529:
                    eventClick(FirebaseEventType.DELINK.name());
                    args.putInt("whichFragmentToLoad", 1529);
                    dashboardFragment = new DbtOptionFragment();
                    tag = LabelStrings.dbtDelinkTag;
                    break;
                case 1530:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getPospMitraUrl());
                    args.putBoolean(LabelStrings.insurancePosKey, true);
                    dashboardFragment = new InsuranceWebView();
                    tag = LabelStrings.pospMitraTag;
                    args.putString("from", tag);
                    break;
                case 1531:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getHomeLoanReferralUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.homeLoanReferralTag;
                    args.putString("from", tag);
                    break;
                case 1532:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getCreditCardLoanUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.creditCardLoanTag;
                    args.putString("from", tag);
                    break;
                case 1533:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getCreditCardReferralUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.creditCardReferralTag;
                    args.putString("from", tag);
                    break;
                case 1534:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getHealthIndemnityUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.healthIndemnityTag;
                    args.putString("from", tag);
                    break;
                case 1535:
                    dashboardFragment = new NcmcCardFragment();
                    tag = "NCMC Card";
                    break;
                case 1536:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    // Partner list screen for accident cover. It gets the web flags but no URL
                    // key.
                    dashboardFragment = new AccidentCoverPartnerListFragment();
                    tag = LabelStrings.personalAccidentCoverTag;
                    args.putString("from", tag);
                    break;
                case 1537:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getOpdMitraUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.opdMitraTag;
                    args.putString("from", tag);
                    break;
                case 1538:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getTwoWheelerLoanReferralUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.twoWheelerLoanReferralTag;
                    args.putString("from", tag);
                    break;
                case 1539:
                    // Chooses between two fixed portal addresses by the production flag instead of
                    // asking the application for a URL.
                    args.putString("url", ApblApplication.isProduction ? "https://portal.payments.example/RetailerPortal/ncmcards/inventorytransfer" : "https://retailerportalsit.payments.example/TezPortalAlpha/ncmcards/inventorytransfer");
                    args.putInt("whichFragmentToLoad", 1539);
                    dashboardFragment = new BulkInventoryFragment();
                    tag = "Card Inventory Transfer";
                    break;
                case 1540:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getVbdMitraUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.vbdTag;
                    args.putString("from", tag);
                    break;
                case 1545:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getHomeInsuranceQrUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.homeInsuranceQrTag;
                    args.putString("from", tag);
                    break;
                case 1546:
                    args.putString("url", ApblApplication.getStatusUrl());
                    args.putInt("whichFragmentToLoad", 1546);
                    dashboardFragment = new CommonWebViewFragment();
                    tag = LabelStrings.commonWebViewTag;
                    break;
                case 1547:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getPersonalLoanFormUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.personalLoanFormTag;
                    args.putString("from", tag);
                    break;
                case 1548:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getCreditLineLoanUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.creditLineLoanTag;
                    args.putString("from", tag);
                    break;
                case 1549:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getPartnerFeatureLoanUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.partnerLoanTag;
                    args.putString("from", tag);
                    break;
                case 1550:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getPartnerFeatureDeepLink20Url());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.partnerDeepLinkTag;
                    args.putString("from", tag);
                    break;
                case 1551:
                    args.putString("url", ApblApplication.getSurakshaUrl());
                    args.putInt("whichFragmentToLoad", 1551);
                    dashboardFragment = new CommonWebViewFragment();
                    tag = LabelStrings.commonWebViewTag;
                    break;
                case 1553:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getHealthIndemnityUrl());
                    // Gets the same URL and tag as code 1534 but opens a partner list fragment
                    // instead of the products web view.
                    dashboardFragment = new PartnerListFragment();
                    tag = LabelStrings.healthIndemnityTag;
                    args.putString("from", tag);
                    break;
                case 1555:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getInstaEmiCardReferralUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    // Shares its tag with code 1533, so a tag lookup cannot tell these two screens
                    // apart.
                    tag = LabelStrings.creditCardReferralTag;
                    args.putString("from", tag);
                    break;
                case 1556:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getHomeInsurancePolicyDownloadUrl());
                    args.putBoolean(LabelStrings.insurancePosKey, true);
                    dashboardFragment = new InsuranceWebView();
                    tag = LabelStrings.partnerFourWheelerTag;
                    break;
                case 1600:
                    // Code 1600 hands the fragment launch code 1601, the same value code 1601
                    // passes. Only the subscription id and upgrade flag added here differ, and
                    // this case throws if the intent has no extras.
                    args.putInt("whichFragmentToLoad", 1601);
                    BaseBundle extras = getIntent.getExtras();
                    Objects.requireNonNull(extras);
                    args.putString("keySubscriptionId", extras.getString("keySubscriptionId"));
                    args.putBoolean("keyIsUpgrade", getIntent.getExtras().getBoolean("keyIsUpgrade"));
                    dashboardFragment = new SubscriptionFragment();
                    tag = "Prime Subscription Plans";
                    break;
                case 1601:
                    eventClick(FirebaseEventType.PRIME_SUBSCRIPTION.name());
                    args.putInt("whichFragmentToLoad", 1601);
                    dashboardFragment = new SubscriptionFragment();
                    tag = "Prime Subscription Plans";
                    break;
                case 1602:
                    args.putInt("whichFragmentToLoad", 1602);
                    dashboardFragment = new CalviRenFragment();
                    tag = "Return M-Cash";
                    break;
                case 1603:
                    eventClick(FirebaseEventType.MY_STORE.name());
                    args.putInt("whichFragmentToLoad", 1603);
                    dashboardFragment = new MyStoreFragment();
                    tag = "My Store";
                    break;
                case 1604:
                    args.putString("url", ApblApplication.getUpdateProfileUrl());
                    args.putInt("whichFragmentToLoad", 1604);
                    dashboardFragment = new CommonWebViewFragment();
                    tag = LabelStrings.commonWebViewTag;
                    break;
                case 1605:
                    dashboardFragment = new HomeViewAllFragment();
                    tag = LabelStrings.servicesTag;
                    break;
                case 1608:
                    args.putString("url", ApblApplication.getPassbookUrl());
                    args.putInt("whichFragmentToLoad", 1608);
                    dashboardFragment = new CommonWebViewFragment();
                    tag = LabelStrings.commonWebViewTag;
                    break;
                case 1609:
                    args.putString("url", ApblApplication.getRequestUrl());
                    args.putInt("whichFragmentToLoad", 1609);
                    dashboardFragment = new CommonWebViewFragment();
                    tag = LabelStrings.commonWebViewTag;
                    break;
                case 1611:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getDalnovanUrl());
                    dashboardFragment = new InsuranceWebView();
                    args.putString("from", "Dalnovan Otp Generation");
                    tag = "Dalnovan Otp Generation";
                    break;
                case 1615:
                    args.putString("keypad", "soft");
                    args.putString("js_interface", "enable");
                    args.putString("clear_cache", "enable");
                    args.putString("url", ApblApplication.getFlexiHealthMitraUrl());
                    dashboardFragment = new InsuranceWebViewProducts();
                    tag = LabelStrings.flexiHealthMitraTag;
                    args.putString("from", tag);
                    break;
                case 1889:
                    dashboardFragment = AppUtil.putAadhaarBlockExtra("SBA", args, true);
                    tag = "backRestrictFragmentsTag";
                    break;
                case 2091:
                    dashboardFragment = new GarroRoFragment();
                    tag = "Link Qr";
                    break;
                case 2092:
                    dashboardFragment = new PrimeWebFragment();
                    // Replaces the shared bundle, so this screen gets only its URL and not the
                    // customer mobile number or referrer. The fresh bundle is the one set again
                    // after the switch.
                    args = new Bundle();
                    args.putString("url", ApblApplication.getPrimeUrl());
                    dashboardFragment.setArguments(args);
                    tag = "Prime";
                    break;
                case 2897:
                    // Logout opens no screen. It shows a progress dialog, builds a channel session
                    // with a random front-end session id and runs the old-flow logout on the
                    // single-thread executor. The container stays empty while the task runs, and
                    // onFetchedAPBLogout dismisses progress.
                    DialogUtil.showProgress(this);
                    ChannelSession channelSession = new ChannelSession();
                    channelSession.setFeSessionId(AppUtil.generateRandomId());
                    channelSession.setChannelRapp();
                    ThreadPools.singleExecutor.submit(new LogoutTask(channelSession, FlowDecision.OLDFLOWLOGOUT));
                    dashboardFragment = null;
                    tag = "Logout";
                    break;
                default:
                    // An unrecognised code commits nothing but does not finish the activity. The
                    // toolbar balance below is still filled and the container stays empty.
                    dashboardFragment = null;
                    tag = null;
                    break;
            }
            if (dashboardFragment != null) {
                // Attaching args here, after the switch, means keys added anywhere in a case reach
                // the fragment. It also overrides any arguments a case set earlier on the same
                // fragment.
                dashboardFragment.setArguments(args);
                beginTransaction = getSupportFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.frag_container, dashboardFragment, tag);
                // The replace is not added to the back stack, which is why the first screen counts
                // as depth 0 on back. Committing with state loss allowed avoids an exception if
                // state has already been saved, at the cost of the transaction not being restored.
                beginTransaction.commitAllowingStateLoss();
            }
            int intExtra = getIntent.getIntExtra("whichFragmentToLoad", -999);
            String balance = getResources().getString(com.pridelor.merchant.R.string.rupee_symbol) + " ";
            // Code 8 opens the payments screen, which shows the merchant balance. Every other
            // code, including unknown ones, shows the retailer balance. A missing preference falls
            // back to "0".
            if (intExtra != 8) {
                balance = androidx.compose.foundation.shape.StringHelpers.s(balance).append(AppUtils2.getPreference("Retailer Balance", "0")).toString();
                this.availableText.setText("Retailer Balance");
            } else {
                balance = androidx.compose.foundation.shape.StringHelpers.s(balance).append(AppUtils2.getPreference("Merchant Balance", "0")).toString();
                this.availableText.setText("Merchant Balance");
            }

            // Shrink the balance text as the amount gets longer
            if (balance.length() >= 11) {
                // For example, a balance string of 12 characters gets 13sp here.
                this.balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            } else if (balance.length() < 8 || balance.length() >= 11) {
                if (balance.length() < 8) {
                    this.balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                }
            } else {
                this.balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            }
            this.balanceText.setText(balance);
            this.amIcon.setOnClickListener(this.amIconClickListener);
            return;
        }
        // Without a usable launch code the activity closes immediately, with none of its views
        // bound.
        finish();
    }

    /**
     * EventBus handler for the old-flow logout result. It first dismisses the progress dialog
     * shown by logout code 2897, then shows the same "something went wrong" toast whether or not
     * the event carries a response.
     */
    @Subscribe
    public void onFetchedAPBLogout(LogoutOldFlowEvent logoutResponseEvent) {
        DialogUtil.dismissProgress();
        if (logoutResponseEvent.getResponse() != null) {
            logoutResponseEvent.getResponse().getCode();
            Toast.makeText(this, getString(com.pridelor.merchant.R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, getString(com.pridelor.merchant.R.string.something_went_wrong), Toast.LENGTH_LONG).show();
    }

    /**
     * Called when a Google Play recharge completes. With the Play recharge screen present, it pops
     * one back-stack entry and asks that screen to reload the profile. Otherwise, if a common web
     * view or SyroVex web view tag exists, it runs the full onBackPressed chain.
     */
    @Override
    public final void onGooglePlayRecharge() {
        Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag("Google Play Recharge");
        Fragment findFragmentByTag2 = getSupportFragmentManager().findFragmentByTag(LabelStrings.commonWebViewTag);
        Fragment findFragmentByTag3 = getSupportFragmentManager().findFragmentByTag(LabelStrings.syroVexWebTag);
        if (findFragmentByTag instanceof GooglePlayFragment) {
            getSupportFragmentManager().popBackStack();
            ((GooglePlayFragment) findFragmentByTag).fetchProfile();
        } else if ((findFragmentByTag2 instanceof CommonWebViewFragment) || (findFragmentByTag3 instanceof CommonWebViewFragment)) {
            onBackPressed();
        }
    }

    /**
     * A new intent arriving from the Bluetooth printer screen with the "printerFlow" marker closes
     * this activity. Any other new intent only replaces nothing and leaves the current screen as
     * it is.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("printerFlow".equals(intent.getStringExtra("fromBluetoothPrinterScreen"))) {
            finish();
        }
    }

    /**
     * Runs on every resume, including right after onCreate. It re-registers this activity through
     * setListner and closes it as soon as the session check fails, even if a screen was just
     * committed.
     */
    @Override
    public final void onResume() {
        super.onResume();
        setListner(this);
        if (!CommonUtils2.hasValidSession()) {
            finish();
        }
    }

    /**
     * Defers a TaskRunnable (selector 2) by 500 ms, posted through the search box view so it runs
     * on the main thread. It relies on searchBoxEditText having been bound in onCreate.
     */
    @Override
    public final void onSuccess() {
        this.searchBoxEditText.postDelayed(new TaskRunnable(this, 2), 500L);
    }

    /**
     * A null currentTag overrides the flag and keeps the banner hidden. Only with a tag set does
     * the flag choose between visible and gone.
     */
    public final void setDownBannerVisible(boolean visible) {
        if (this.currentTag == null) {
            this.downBannerText.setVisibility(View.GONE);
        } else if (visible) {
            this.downBannerText.setVisibility(View.VISIBLE);
        } else {
            this.downBannerText.setVisibility(View.GONE);
        }
    }

    /**
     * Looks the views up by id on each call instead of using the bound fields, and skips any that
     * are missing. 0 is VISIBLE and 8 is GONE, so hidden views take no layout space.
     */
    public final void setToolbarBalanceVisible(boolean visible) {
        View balanceView = findViewById(R.id.tv_toolbar_balance);
        if (balanceView != null) {
            findViewById(R.id.tv_toolbar_balance).setVisibility(visible ? 0 : 8);
        }
        View availableView = findViewById(R.id.tv_toolbar_available);
        if (availableView != null) {
            availableView.setVisibility(visible ? 0 : 8);
        }
    }

    /**
     * A no-op if onCreate never bound the icon, for example when it finished for a missing launch
     * code.
     */
    public final void setAmIconVisible(boolean visible) {
        if (this.amIcon != null) {
            this.amIcon.setVisibility(visible ? 0 : 8);
        }
    }

    /**
     * Observes the retailer data for the lifetime of this activity, with a CallbackObserver using
     * selector 4. viewModel must already exist, so this works only after onCreate has created it,
     * as in code 23.
     */
    public final void observeFetchedData() {
        viewModel.retailerLiveData.observe(this, new CallbackObserver(this, 4));
    }

    /**
     * Swaps the AM toolbar for the plain titled toolbar and makes it the action bar with the up
     * arrow and title shown. The title is applied only if the action bar exists. The navigation
     * click always goes to ClickHandler with selector 0, and newToolbar must already be bound, so
     * onCreate calls this only after binding its views.
     */
    public final void showToolbarTitle(String title) {
        amToolbar.setVisibility(View.GONE);
        newToolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(newToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(title);
            newToolbar.setTitleTextColor(getResources().getColor(com.pridelor.merchant.R.color.black_limit_color));
        }
        newToolbar.setNavigationOnClickListener(new ClickHandler(this, 0));
    }
}
