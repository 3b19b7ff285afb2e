/*
 * Hosts a customer-service fragment picked by the integer extra whichFragmentToLoad: 3001 and 3002
 * open FingerVerificationFragment, and 3003 opens CustomerSoaFragment. Each fragment receives the
 * customerNumber extra in its arguments. init validates the intent, styles the toolbar, adds the
 * fragment to the back stack and shows the stored retailer balance. onBackPressed and onResume
 * then control when the screen closes.
 */
package com.zalmevex.apblib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName;
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName;
import com.zalmevex.apblib.LocationActivity;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

import app.dispatch.TaskRunnable;

import listeners.ClickListener;

import app.common2.CommonUtils2;

import app.ui3.FingerVerificationFragment;

import customer.CustomerSoaFragment;

public class CustomerActivity extends LocationActivity {
    public TextView balanceView;

    /**
     * Created once with this activity and 1, and attached to img_am_icon in init.
     */
    public final ClickListener backClickListener = new ClickListener(this, 1);

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_customer);
        init();
    }

    @Override
    public final void onBackPressed() {
        // init adds its fragment to the back stack, so a count of 1 means only that first fragment
        // is left. Popping it would leave an empty container, so the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public final FirebaseJourneyName getEventJourneyName() {
        return null;
    }

    @Override
    public final FirebaseScreenName getEventScreenName() {
        return null;
    }

    @Override
    public final void onSuccess() {
        // Posts a TaskRunnable tagged 4 after 500 ms. balanceView is set only when init loaded a
        // fragment, so this needs that path to have run.
        balanceView.postDelayed(new TaskRunnable(this, 4), 500);
    }

    public final void init() {
        Intent intent = getIntent();

        // -999 is a sentinel for a missing extra. A null intent or an absent extra shows a toast
        // and finishes without touching the toolbar.
        if (intent == null || intent.getIntExtra("whichFragmentToLoad", -999) == -999) {
            Toast.makeText(this, "Something Went Wrong.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            TextView backBtnText = findViewById(R.id.tv_toolbar_back);
            backBtnText.setText("<");

            findViewById(R.id.img_am_icon).setOnClickListener(backClickListener);
            findViewById(R.id.tv_toolbar_back).setVisibility(View.GONE);
            TextView title = findViewById(R.id.tv_toolbar_available);
            title.setTypeface(AppUtil.getRegularFont(this));
            title = findViewById(R.id.tv_toolbar_balance);
            title.setTypeface(AppUtil.getTondoBoldFont(this));

            Bundle bundle = new Bundle();

            String tag = null;
            Fragment fragment = null;

            switch (intent.getIntExtra("whichFragmentToLoad", -999)) {
                case 3002:
                    fragment = new FingerVerificationFragment();
                    bundle.putString("customerNumber", getIntent().getStringExtra("customerNumber"));
                    bundle.putInt("whichFragmentToLoad", 3002);
                    tag = "Customer Account Details";
                    break;
                case 3001:
                    fragment = new FingerVerificationFragment();
                    // Defaults to true when the caller did not pass the flag.
                    bundle.putBoolean("customerverficationformpinreset", getIntent().getBooleanExtra("customerverficationformpinreset", true));
                    bundle.putString("customerNumber", getIntent().getStringExtra("customerNumber"));
                    bundle.putInt("whichFragmentToLoad", 3001);
                    tag = "Customer mPIN Reset";
                    break;
                case 3003:
                    fragment = new CustomerSoaFragment();
                    bundle.putString("customerNumber", getIntent().getStringExtra("customerNumber"));
                    tag = "Customer SOA";
                    break;
            }

            // Values other than 3001, 3002 and 3003 leave fragment null, so nothing is added and
            // the balance view is never filled, while the activity stays open.
            if (fragment != null) {
                fragment.setArguments(bundle);
                FragmentTransaction txn = getSupportFragmentManager().beginTransaction();
                // The same tag names both the back-stack entry and the fragment, so either lookup
                // finds it.
                txn.addToBackStack(tag);
                txn.replace(R.id.frag_container, fragment, tag);
                txn.commit();

                balanceView = findViewById(R.id.tv_toolbar_balance);

                TextView balanceText = findViewById(R.id.tv_toolbar_available);
                String rupeeSymbol = this.getResources().getString(R.string.rupee_symbol);
                // The amount is the rupee-symbol resource, a space, then the stored Retailer
                // Balance preference, which defaults to "0".
                String amount = androidx.compose.foundation.shape.StringHelpers.s(rupeeSymbol + " ").append(AppUtils2.getPreference("Retailer Balance", "0")).toString();

                balanceText.setText("Retailer Balance");

                // Font size shrinks as the text grows: 11 or more characters get 13sp, 8 to 10 get
                // 14sp, and fewer than 8 get 15sp. With a one-character symbol, a balance of
                // 12345.67 gives 10 characters and so 14sp.
                if (amount.length() >= 11) {
                    balanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                } else if (amount.length() >= 8 && amount.length() < 11) {
                    balanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else if (amount.length() < 8) {
                    balanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }

                balanceView.setText(amount);
            }

            findViewById(R.id.img_am_icon).setOnClickListener(backClickListener);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        setListner(this);

        // The session is rechecked on every resume, after the listener is registered, so returning
        // to this screen with no valid session closes it.
        if (!CommonUtils2.hasValidSession()) {
            finish();
        }
    }
}
