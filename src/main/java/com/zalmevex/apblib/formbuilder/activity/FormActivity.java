/*
 * Shows a form summary screen. On creation it reads the "is_payment_summary_visible" extra, puts a
 * FormSummaryFragment into the container with all the launch extras, and titles the toolbar from
 * that flag. setToolbarTitle makes the toolbar the support action bar, and onCreateOptionsMenu
 * then turns on its up arrow, which onOptionsItemSelected routes to the back press. On every
 * resume the activity registers itself as listener and closes when CommonUtils2 reports no valid
 * session. onSuccess runs a TaskRunnable after a short delay.
 */
package com.zalmevex.apblib.formbuilder.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.dispatch.TaskRunnable;
import app.ui.formsummary.FormSummaryFragment;
import app.common2.CommonUtils2;

import com.zalmevex.apblib.LocationActivity;
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName;
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName;
import com.pridelor.merchant.R;

public class FormActivity extends LocationActivity {

    public Toolbar toolbar;
    public FrameLayout fragmentContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        toolbar = findViewById(R.id.tb_top);
        fragmentContainer = findViewById(R.id.fragment_container);
        Bundle bundle = getIntent().getExtras();
        String type = bundle.getString("is_payment_summary_visible");
        // "true" and "false" load the same fragment and differ only in the toolbar title; any
        // other string finishes the activity before anything is shown.
        switch (type) {
            case "true":
                openFragment(bundle, new FormSummaryFragment(), FormSummaryFragment.class.getSimpleName());
                setToolbarTitle("Direct Pay");
                break;
            case "false":
                openFragment(bundle, new FormSummaryFragment(), FormSummaryFragment.class.getSimpleName());
                setToolbarTitle("Transaction Status");
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Open the fragment and replace it
     */
    public final void openFragment(Bundle bundle, FormSummaryFragment fragment, String tag) {
        // The fragment gets the whole launch bundle as its arguments, the flag included.
        fragment.setArguments(bundle);
        // replace removes whatever is in the container, so repeated calls leave one fragment under
        // the class-name tag.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    @Override
    public final void onBackPressed() {

        getSupportFragmentManager().findFragmentById(R.id.fragment_container);


        super.onBackPressed();
    }

    /**
     * Set Toolbar title with white back press button
     */
    public final void setToolbarTitle(String title) {
        // Title and colour go on the toolbar before it becomes the action bar; the back icon comes
        // last because getSupportActionBar returns this toolbar only after setSupportActionBar has
        // run.
        toolbar.setTitleTextColor(getResources().getColor(R.color.White));
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);


        getSupportActionBar().setHomeAsUpIndicator(R.drawable.vector_back_arw_wht);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // This depends on setToolbarTitle having already installed the toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Neither analytics name is supplied here; both getters return null.
     */
    @Override
    public final FirebaseScreenName getEventScreenName() {
        return null;
    }

    @Override
    public final FirebaseJourneyName getEventJourneyName() {
        return null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts exactly like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registration is repeated on every resume, before the session check, which may close the
        // screen.
        setListner(this);
        if (!CommonUtils2.hasValidSession()) {
            finish();
        }
    }

    @Override
    public final void onSuccess() {
        // The Handler is bound to the current thread's looper, so the TaskRunnable, built with
        // this activity and 5, runs on it 500 ms later.
        new Handler().postDelayed(new TaskRunnable(this, 5), 500L);

    }
}
