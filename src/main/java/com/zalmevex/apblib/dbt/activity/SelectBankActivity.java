/*
 * Shows a list of bank items, optionally with a filter field above it, and hands the chosen item
 * back to the caller as an activity result. The list comes from the launching intent's extras,
 * unless DataHolder holds a list, which then takes precedence. The result starts out as canceled
 * and is replaced with RESULT_OK only in returnSelectedBank, so every other way of leaving reports
 * a cancel. The filter watcher is attached while the screen is resumed and detached while it is
 * paused.
 */
package com.zalmevex.apblib.dbt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.LocationActivity;
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType;
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName;
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName;
import com.zalmevex.apblib.dbt.dto.GetBankListDBTResponseDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

import java.util.ArrayList;

import app.dialog.DialogClickListener;
import app.filter.BankListAdapter;
import app.filter.OnBankSelectListener;
import app.pension.ui.MultiTextWatcher;

public class SelectBankActivity extends LocationActivity implements OnBankSelectListener {

    //UI View Holders
    public RelativeLayout filterContainer;

    public RecyclerView optionList;

    //Data View Holders
    public String headerTitle = "Select Option", lastLinkedBankName, lastLinkedBankIin;

    public BankListAdapter bankListAdapter;

    public boolean searchEnabled = false, keyboardShown = false;

    /**
     * Set as the result at the very start of onCreate, so leaving by back, up or a failed load
     * reports a cancel.
     */
    public static final int canceledResultCode = RESULT_CANCELED;

    public int selectedPosition = 0;

    public ArrayList<GetBankListDBTResponseDTO.BankItem> bankItems = new ArrayList<>();

    public Toolbar toolbar;
    public EditText filterEditText;


    /**
     * Attached in onResume and removed in onPause, so it only reacts to typing while the screen is
     * in the foreground.
     */
    public final MultiTextWatcher filterWatcher = new MultiTextWatcher(this, 4);

    public final DialogClickListener bankResultHolder = new DialogClickListener(0);

    @Override
    public final FirebaseScreenName getEventScreenName() {
        return FirebaseScreenName.BANK_PAGE;
    }

    @Override
    public final FirebaseJourneyName getEventJourneyName() {
        return FirebaseJourneyName.DBT_LINK;
    }

    /**
     * Logs the selection event, then returns the item under "key_header" with RESULT_OK. The
     * keyboard is hidden before finish so it is not left open over the screen underneath.
     */
    public final void returnSelectedBank(GetBankListDBTResponseDTO.BankItem selectedBank) {
        eventClick(FirebaseEventType.SELECT_BANK_NAME.name());

        Intent resultIntent = new Intent();
        resultIntent.putExtra("key_header", selectedBank);

        AppUtil.hideKeyboard(filterContainer);

        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setResult(canceledResultCode);

        Bundle bundle = getIntent().getExtras();
        // Each lookup falls back to the field's current value when its key is missing, so "Select
        // Option" and false are the defaults.
        headerTitle = bundle.getString("key_page_tag", headerTitle);
        bundle.getBoolean("key_show_group", true);
        searchEnabled = bundle.getBoolean("key_enable_search", searchEnabled);
        keyboardShown = bundle.getBoolean("key_show_keyboard", keyboardShown);
        lastLinkedBankName = bundle.getString("key_last_linked_bank_name");
        lastLinkedBankIin = bundle.getString("key_last_linked_bank_iin");

        // The extras list is read first and then overwritten by DataHolder when that holds data;
        // getData also clears the holder. If either step throws, the activity finishes with the
        // canceled result already set.
        try {
            bankItems = bundle.getParcelableArrayList("key_intent_list");

            if (DataHolder.hasData()) {
                bankItems = DataHolder.getData();
            }
        }
        catch (Exception e) {
            finish();
            return;
        }

        // The soft input mode is set before the layout is inflated.
        if (keyboardShown) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        setContentView(R.layout.activity_select_bank);

        //Initialize UI Holders
        filterContainer = (RelativeLayout) findViewById(R.id.rl_filter_container);
        filterEditText = (EditText) findViewById(R.id.et_filter);
        optionList = (RecyclerView) findViewById(R.id.option_list);
        optionList.setLayoutManager(new LinearLayoutManager(this));
        toolbar = (Toolbar)findViewById(R.id.top_toolbar);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(headerTitle);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.vector_back_arw_wht);

        optionList.setVisibility(View.GONE);
        filterContainer.setVisibility(searchEnabled ? View.VISIBLE : View.GONE);
        // The adapter also receives the last linked bank's name and IIN, which may be null when
        // those extras are absent.
        bankListAdapter = new BankListAdapter(bankItems, this, lastLinkedBankName,lastLinkedBankIin);
        optionList.setAdapter(bankListAdapter);
        optionList.setVisibility(View.VISIBLE);

    }

    @Override
    public final void onPause() {
        super.onPause();
        filterEditText.removeTextChangedListener(filterWatcher);
    }

    /**
     * Paired with onPause, which removes the watcher, so the same watcher is not added twice
     * across pause and resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        filterEditText.addTextChangedListener(filterWatcher);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow behaves like back, leaving the canceled result in place.
        onBackPressed();
        return true;
    }


    /**
     * Single-instance static slot that a caller fills with setData before starting this screen.
     * getData hands the list out once and then clears the slot, so a later launch without setData
     * falls back to the intent extras.
     */
    public enum DataHolder {
        INSTANCE;

        private ArrayList<GetBankListDBTResponseDTO.BankItem> mBankItemHolder;

        public static boolean hasData() {
            return INSTANCE.mBankItemHolder != null;
        }

        public static void setData(ArrayList<GetBankListDBTResponseDTO.BankItem> bankItemHolder) {
            INSTANCE.mBankItemHolder = bankItemHolder;
        }

        public static ArrayList<GetBankListDBTResponseDTO.BankItem> getData() {
            ArrayList<GetBankListDBTResponseDTO.BankItem> bankItemHolder = INSTANCE.mBankItemHolder;
            INSTANCE.mBankItemHolder = null;
            return bankItemHolder;
        }
    }

}
