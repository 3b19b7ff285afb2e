/*
 * Hosts a merchant onboarding flow. onCreate reads the flow name and biometric type from the
 * launch intent, passes both to a MerchantMobileNumberFragment as the first screen, and keeps the
 * flow name in whichFlow. The toolbar title and the analytics event logged on each resume are both
 * chosen from whichFlow. Back navigation pops the fragment back stack before it closes the
 * activity, and replaceFragment swaps fragments into the frame_main container.
 */
package com.pridelor.promoter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import analytics.AppHelpers;

import app.base.BaseActivity;

import com.pridelor.merchant.R;
import com.ralbevex.onboarding.OnBoardingApp;
import com.ralbevex.onboarding.utils.AppUtils;
import com.ralbevex.onboarding.viewmodel.TimeOutViewModel;

import com.zalmevex.apblib.util.MainThreadHolder;

import app.log.DialogUtils2;

import app.onboarding2.MerchantMobileNumberFragment;

import text.StringHelpers;

public class BoardMerchantActivity extends BaseActivity {
    public Toolbar toolbar;
    public TextView timerText;
    public String whichFlow;
    public TimeOutViewModel timeOutViewModel;
    public Long timerMillis;
    public Boolean timerFinished = false;

    public static void showTimer(BoardMerchantActivity boardMerchantActivity, Long millis) {
        String updateTimerText = AppUtils.INSTANCE.updateTimerText(boardMerchantActivity, millis);
        new SpannableString(updateTimerText);
        millis.longValue();
        throw null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1119 closes the dialog shown through DialogUtils2; other
        // results pass through untouched.
        if (requestCode == 1119) {
            DialogUtils2.dismiss();
        }
    }

    @Override
    public final void onBackPressed() {
        // Fragments added with addToBackStack are popped one at a time; the activity handles back
        // itself only when the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(8192, 8192);
        setContentView(R.layout.activity_board_merchant);
        this.toolbar = (Toolbar) findViewById(R.id.tb_top);
        this.timerText = (TextView) findViewById(R.id.tv_timer);
        toolbar.setTitleTextColor(getResources().getColor(R.color.White));
        setSupportActionBar(toolbar);
        // This is null if the intent lacks the extra; the title chain in onCreateOptionsMenu
        // checks for null before comparing.
        this.whichFlow = getIntent().getStringExtra("whichFlow");
        Fragment merchantMobileNumberFragment = new MerchantMobileNumberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("biometricType", getIntent().getStringExtra("biometricType"));
        bundle.putString("whichFlow", this.whichFlow);
        merchantMobileNumberFragment.setArguments(bundle);
        // Passing false keeps this first fragment off the back stack, so back from it closes the
        // activity instead of leaving an empty frame.
        replaceFragment(merchantMobileNumberFragment, MerchantMobileNumberFragment.class.getSimpleName(), false);
        // Paired with the call on the same holder in onDestroy.
        MainThreadHolder.instance.d(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        int titleRes;
        // The comparison ignores case, so "UPDATE" and "update" both give the edit title; a null
        // or unmatched flow falls through to the sign-up title.
        if (whichFlow != null && whichFlow.equalsIgnoreCase("engage_mer")) {
            titleRes = R.string.engage_merchant;
        } else if (whichFlow != null && whichFlow.equalsIgnoreCase("update")) {
            titleRes = R.string.Edit_merchant;
        } else if (whichFlow != null && whichFlow.equalsIgnoreCase("verify_details")) {
            titleRes = R.string.txt_verify_details;
        } else if (whichFlow != null && whichFlow.equalsIgnoreCase("upgrade")) {
            titleRes = R.string.upgrade_merchant;
        } else if (whichFlow != null && whichFlow.equalsIgnoreCase("business_summary")) {
            titleRes = R.string.merchant_business_summary;
        } else {
            titleRes = R.string.sign_up_merchant;
        }
        getSupportActionBar().setTitle(getResources().getString(titleRes));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MainThreadHolder.instance.f(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The event name is built from the "View_" prefix, the flow name and the screen suffix, so
        // each flow logs its own event.
        String eventType = StringHelpers.build(new StringBuilder("View_"), this.whichFlow, "_ActBoardMerchant_Screen", "eventType");
        Bundle createEventBundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventType, "eventName");
        // Spaces become underscores, so a name containing "a b" is logged with "a_b".
        String eventName = eventType.replaceAll(" ", "_");
        createEventBundle.putString("version_name", "25.9.36");
        AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, eventName, createEventBundle);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up in the toolbar takes the same path as back, popping a stacked fragment first when
        // there is one.
        onBackPressed();
        return true;
    }

    public final void replaceFragment(Fragment fragment, String str, boolean z) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.frame_main, fragment, str);
        // When z is true the transaction is stacked under the tag str, so onBackPressed can undo
        // it.
        if (z) {
            beginTransaction.addToBackStack(str);
        }
        // commitAllowingStateLoss lets the swap go through even after the activity state is saved,
        // but the change may then be lost on restore.
        beginTransaction.commitAllowingStateLoss();
    }
}
