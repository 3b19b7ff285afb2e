/*
 * Hosts the login screen. On a first creation (no saved state) it hides three toolbar views, puts
 * a LoginCredentialsFragment into the login container with any "timestamp" extra from the
 * launching intent, and clears two cached preferences. A back press goes first to the current
 * fragment if it is an enabled Toggle, then to the presenter fragment registered through
 * onFragmentSelected. Only if neither consumes it does the activity pop its back stack or finish.
 */
package com.garnerex.retailer.feature.login.activity;

import app.insurance.ActivityCallbacks;
import app.insurance.BaseFragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import flags.Toggle;

import app.login.LoginCredentialsFragment;

import com.zalmevex.apblib.LocationActivity;
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName;
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName;
import com.zalmevex.apblib.util.AppUtils2;
import com.pridelor.merchant.R;

/**
 * Class to initialise the Login functionality
 */
public class APBLLoginActivity extends LocationActivity implements ActivityCallbacks {

    /**
     * Presenter object associated with this activity
     */
    public BaseFragment presenter;

    @Override
    public final FirebaseScreenName getEventScreenName() {
        return null;
    }

    @Override
    public final FirebaseJourneyName getEventJourneyName() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apbl_login);

        // Runs only on a first creation, because after recreation the fragment manager restores
        // the fragment on its own; init and the preference clearing are then skipped.
        if (savedInstanceState == null) {
            init();
            AppUtils2.removePreference("catchedRetailerCircle");
            AppUtils2.removePreference("chachedRetailerCircleDay");
        }
    }

    /**
     * Method to initialise the Login Activity
     */
    public final void init() {
        findViewById(R.id.tv_toolbar_back).setVisibility(View.GONE);
        findViewById(R.id.tv_toolbar_balance).setVisibility(View.GONE);
        findViewById(R.id.tv_toolbar_available).setVisibility(View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        // Prevents a second login fragment from being added when one already occupies the
        // container.
        if (null == fm.findFragmentById(R.id.frag_container_login)) {
            LoginCredentialsFragment fragment;
            FragmentTransaction ft;
            String curTag;
            Bundle b = getIntent().getExtras();
            fragment = new LoginCredentialsFragment();
            Bundle args = new Bundle();
            // If the extras are missing, or the key is absent, the fragment gets an empty string,
            // so it always receives a non-null timestamp argument.
            args.putString("timestamp", b != null ? b.getString("timestamp", "") : "");
            fragment.setArguments(args);
            curTag = getString(R.string.title_login_page);
            ft = fm.beginTransaction();
            // The first fragment is pushed onto the back stack, so the count starts at 1 and
            // onBackPressed finishes rather than popping to an empty container.
            ft.addToBackStack(curTag);
            ft.replace(R.id.frag_container_login, fragment, curTag);
            ft.commit();
        }
    }

    @Override
    public final void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        Fragment fragment = fm.findFragmentById(R.id.frag_container_login);
        // An enabled Toggle fragment swallows the back press completely, and no later step runs.
        if (fragment instanceof Toggle) {
            if (((Toggle) fragment).isEnabled()) {
                return;
            }
        }
        if (presenter != null && presenter.handleBackPressed()) {
            return;
        }
        // With one entry (the login fragment) or none, the activity finishes; with a count of 2 it
        // pops back to the login fragment instead.
        if (count <= 1) {
            finish();
        } else {
            fm.popBackStack();
        }
    }

    @Override
    public final void onFragmentSelected(BaseFragment abstractFragment) {
        // Fragments register themselves here so back presses can be offered to them, and the last
        // one to register replaces any earlier one.
        this.presenter = abstractFragment;
    }


}
