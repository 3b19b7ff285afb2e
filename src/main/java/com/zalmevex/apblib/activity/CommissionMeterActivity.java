/*
 * Hosts one of two fragments in frag_container, chosen by the integer extra "Selected Fragment",
 * under a toolbar that shows the stored retailer balance. onCreate reads the extra, fills the
 * toolbar and calls init. onResume passes the activity to setListner and closes it when
 * CommonUtils2 reports no valid session.
 */
package com.zalmevex.apblib.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName;
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName;
import com.zalmevex.apblib.LocationActivity;
import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

import app.dispatch.TaskRunnable;

import app.ui.AcquisitionLogFragment;
import app.ui.CommissionMeterFragment;

import app.common2.CommonUtils2;

public class CommissionMeterActivity extends LocationActivity {
    public int selectedFragment;
    public TextView balanceView;

    @Override
    public final void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        setContentView(R.layout.activity_commission_meter);

        // Defaults to -1 when the extra is absent. -1 matches no case in init, so the transaction
        // commits with nothing added and the container stays empty.
        selectedFragment = getIntent().getIntExtra("Selected Fragment", -1);

        balanceView = findViewById(R.id.tv_toolbar_balance);
        TextView balanceText = findViewById(R.id.tv_toolbar_available);
        AppUtil.showAmount(balanceView, balanceText, "Retailer Balance", this);
        init();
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
        // Posts a TaskRunnable tagged 3 to run after 500 ms through balanceView. balanceView is
        // assigned in onCreate, so this relies on onCreate having run.
        balanceView.postDelayed(new TaskRunnable(this, 3), 500);
    }

    public final void init() {
        FragmentTransaction txn = getSupportFragmentManager().beginTransaction();
        switch (selectedFragment) {
            case 4001:
                txn.replace(R.id.frag_container, new AcquisitionLogFragment());
                break;
            case 4002:
                txn.replace(R.id.frag_container, new CommissionMeterFragment());
                break;
        }
        txn.commit();
    }

    @Override
    public final void onResume() {
        super.onResume();
        setListner(this);

        if (!CommonUtils2.hasValidSession()) {
            finish();
        }
    }
}
