/*
 * Screen that leads the user from bank to city to branch to build an IFSC selection and return it
 * to the caller. Tapping a field hides the form, shows the shared list with a search box, records
 * the lookup kind in lastRequestType and submits a BankDetailsWithCityRequest to a background
 * pool. The answer arrives as a LookupResponse on the main-thread event bus, and onBanksFetched
 * uses lastRequestType to decide what the list now shows. The select button checks bank, city and
 * branch in that order before it returns them, with the IFSC code and account length limits, as
 * the result.
 */
package com.zalmevex.apblib.sendmoney.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName;
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName;
import com.zalmevex.apblib.LocationActivity;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse;
import com.zalmevex.apblib.util.ThreadPools;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.Subscribe;

import app.beneficiary.IfscAdapter;

import app.dispatch.TaskRunnable;

import app.dto2.SessionRequest;

import java.util.ArrayList;
import java.util.Objects;

import app.listeners.ItemClickDispatcher;

import sendmoney.viewmodel.RetailerViewModel;

import app.common2.CommonUtils2;

import app.config.MerchantOptions;

import app.apb.error.LookupResponse;

import states.StatesResponse;

import app.callbacks3.BankDetailsWithCityRequest;

import app.handlers.CallbackObserver;

import app.pension.ui.MultiTextWatcher;

public class IFSCActivity extends LocationActivity implements View.OnClickListener
{
	public TextInputLayout bankLayout, cityLayout, branchLayout;
	public RelativeLayout	ifscView;
	/**
	 * Holds "RETBANKS", "CITIES" or "BRANCHES" after a field tap; onBanksFetched compares against
	 * it case-insensitively.
	 */
	public String lastRequestType;
	public Button selectButton, backButton;
	public RetailerViewModel viewModel;
	public EditText bankNameEdit, cityNameEdit, branchNameEdit;
	/**
	 * The selection fields start as empty strings; onClick treats an empty value as "not chosen
	 * yet".
	 */
	public String bankName = "";
	public String cityName = "";
	public String branchName = "";
	public String ifscCode = "";

	public EditText ifscCodeEdit;
	public IfscAdapter bankAdapter;
	/**
	 * The account length limits are returned as strings under the AccMinLength and AccMaxLength
	 * keys.
	 */
	public  String accMinLength = "";
	public  String accMaxLength = "";
	/**
	 * Replaced by the item list of the latest successful bank lookup.
	 */
	public  ArrayList banks = new ArrayList<>();
	public EditText searchBox;
	public ListView bankListView;
	public RelativeLayout toolbarContainer;
	public Toolbar toolBar;

	/**
	 * Chooses the endpoint name for lookups; when it is null, the default name is used.
	 */
	public RetailerResponse retailerResponse;

	public IFSCActivity() {
		new ArrayList<>();
		new ArrayList<>();
		new ArrayList<>();
	}

	/**
	 * Binds views, typefaces, toolbar and listeners, and starts the retailer fetch; viewModel must
	 * already exist when this runs.
	 */
	public final void init(){
		Typeface robotoMediumTypeface = AppUtil.getMediumTypeface(this);
		Typeface robotoRegular = AppUtil.getRegularTypeface(this);
		((TextView)findViewById(R.id.tv_frag_sendmoney_search_ifsc_title)).setTypeface(robotoMediumTypeface);
		((TextView)findViewById(R.id.tv_frag_sendmoney_search_ifsc_title)).setText("Cash Remittance - Add Beneficiary");
		bankListView=findViewById(R.id.list_bank_data);
		toolBar = findViewById(R.id.tool_bar_am);
		// The toolbar must be the support action bar before toggleSearchMode can set its home
		// indicator.
		setSupportActionBar(toolBar);
		TextView toolbarBalance = findViewById(R.id.tv_toolbar_balance);
		TextView toolbarAvailable = findViewById(R.id.tv_toolbar_available);
		toolbarBalance.setTypeface(AppUtil.getRegularTypeface(this));
		toolbarAvailable.setTypeface(AppUtil.getRegularTypeface(this));
		// Fills the toolbar balance views under the "Retailer Balance" label.
		AppUtil.showAmount(toolbarBalance,toolbarAvailable,"Retailer Balance",this);
		toolbarContainer  = toolBar.findViewById(R.id.app_toolbar);
		searchBox = toolBar.findViewById(R.id.et_search_box);
		searchBox.setTypeface(robotoRegular);
		ifscView = findViewById(R.id.ifsc_view);
		bankLayout=(TextInputLayout)ifscView.findViewById(R.id.lay_bank);
		cityLayout=(TextInputLayout)ifscView.findViewById(R.id.lay_city);
		branchLayout=(TextInputLayout)ifscView.findViewById(R.id.lay_branch);
		AppUtil.setInputLayoutTypeface(bankLayout, robotoRegular);
		AppUtil.setInputLayoutTypeface(cityLayout, robotoRegular);
		AppUtil.setInputLayoutTypeface(branchLayout, robotoRegular);
		backButton = (Button)ifscView.findViewById(R.id.btn_search_ifsc_back);
		selectButton = (Button)ifscView.findViewById(R.id.btn_search_ifsc_select);
		bankNameEdit = (EditText)ifscView.findViewById(R.id.et_bank_name);
		cityNameEdit = (EditText)ifscView.findViewById(R.id.et_city_name);
		branchNameEdit = (EditText)ifscView.findViewById(R.id.et_branch_name);
		ifscCodeEdit = (EditText)ifscView.findViewById(R.id.et_ifsc_code);
		selectButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		bankNameEdit.setOnClickListener(this);
		cityNameEdit.setOnClickListener(this);
		branchNameEdit.setOnClickListener(this);
		selectButton.setTypeface(robotoMediumTypeface);
		backButton.setTypeface(robotoMediumTypeface);
		((TextView)ifscView.findViewById(R.id.tv_available_limit)).setTypeface(robotoMediumTypeface);
		// Requests retailer data for the stored mobileNo preference, or an empty string if it is
		// missing.
		viewModel.fetchRetailerMap(AppUtils2.getPreference("mobileNo",""));

		// The available-limit line is shown only when the stored limit preference is non-empty;
		// otherwise it is removed from the layout.
		if (AppUtils2.getPreference("sendMoneyAvailableLimit","")
				.length() > 0) {
			ifscView.findViewById(R.id.tv_available_limit).setVisibility(View.VISIBLE);
			((TextView)ifscView.findViewById(R.id.tv_available_limit)).setText(this.getString(R.string.availablelimit, AppUtils2.getPreference("sendMoneyAvailableLimit", "")));

		} else {
			ifscView.findViewById(R.id.tv_available_limit).setVisibility(View.GONE);
		}
		searchBox.addTextChangedListener(new MultiTextWatcher(this,13));

		bankListView.setOnItemClickListener(new ItemClickDispatcher(this,5));

	}

	/**
	 * Chooses its mode from the list's current visibility, so callers must change that visibility
	 * first. For example, onBackPressed hides the list and then calls this, which gives the
	 * primary-colour toolbar with the search box hidden and cleared.
	 */
	public final void toggleSearchMode()
	{
		ActionBar actionBar = getSupportActionBar();

		// List visible: white toolbar, back arrow shown, title container swapped for the search
		// box.
		if(bankListView.getVisibility() == View.VISIBLE)
		{
			toolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.White));
			Drawable d = ContextCompat.getDrawable(this, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
			if(actionBar!=null)
			{
				actionBar.setHomeAsUpIndicator(d);
				actionBar.setHomeButtonEnabled(true);
			}


			toolbarContainer.setVisibility(View.GONE);
			searchBox.setVisibility(View.VISIBLE);
		}
		else
		{

			toolBar.setBackgroundColor(ContextCompat.getColor(this,R.color.primary_color));
			if(actionBar!=null)
			{
				actionBar.setHomeAsUpIndicator(null);
				actionBar.setHomeButtonEnabled(false);
			}

			toolbarContainer.setVisibility(View.VISIBLE);
			searchBox.setVisibility(View.GONE);
			// The search text is cleared when leaving search mode, so an old filter does not carry
			// over.
			searchBox.setText("");
		}

		// Rebuilds the options menu to match the new toolbar mode.
		invalidateOptionsMenu();
	}

	@Override
	public final void onBackPressed()
	{
		// Back first closes the open list and restores the form; only when no list is open does it
		// leave the screen.
		if(bankListView.getVisibility() == View.VISIBLE)
		{
			bankListView.setVisibility(View.GONE);
			searchBox.setVisibility(View.GONE);
			ifscView.setVisibility(View.VISIBLE);
			toggleSearchMode();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Subscribe
	public void onStatesFetched(StatesResponse response)
	{
		DialogUtil.dismissProgress();
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId()==R.id.btn_search_ifsc_back)
		{
			onBackPressed();
		}
		else if(v.getId()==R.id.btn_search_ifsc_select)
		{
			// Checks run bank, then city, then branch, and only the first empty one gets an error;
			// the IFSC code itself is not checked.
			if(bankName.equalsIgnoreCase(""))
			{
				AppUtil.showInputError(bankLayout,"Select bank");
			}
			else if(cityName.equalsIgnoreCase(""))
			{
				AppUtil.showInputError(cityLayout,"Select city");
			}
			else if(branchName.equalsIgnoreCase(""))
			{
				AppUtil.showInputError(branchLayout,"Select branch");
			}
			else
			{
				// The result carries the IFSC code, bank, branch and length limits; the city is
				// not included.
				Intent intent = new Intent();
				intent.putExtra("ifscCode", ifscCode);
				intent.putExtra("bankName", bankName);
				intent.putExtra("branchName", branchName);
				intent.putExtra("AccMaxLength", accMaxLength);
				intent.putExtra("AccMinLength", accMinLength);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		else if(v.getId()==R.id.et_bank_name)
		{
			bankListView.setVisibility(View.VISIBLE);
			ifscView.setVisibility(View.GONE);
			// Runs after the visibility change, so it enters search mode.
			toggleSearchMode();

			// Recorded before submitting, so the response handler knows this lookup was for banks.
			lastRequestType = "RETBANKS";

			SessionRequest sessionRequest = new SessionRequest();
			sessionRequest.setVer(MerchantOptions.versionName);
			sessionRequest.applyRappChannel();
			sessionRequest.setFeSessionId(AppUtil.generateRandomId());
			sessionRequest.applyDefaultLangId();
			sessionRequest.setAction(lastRequestType);
			DialogUtil.showProgress(IFSCActivity.this);

			// Endpoint choice, the same in all three lookups: if the retailer's current URL equals
			// "getBankDetailsWithCityRet", its new URL is used; otherwise, or with no retailer
			// data, "getBankDetailsWithCityRet" is used.
			if (retailerResponse != null) {
				if (Objects.equals(retailerResponse.getCurrentUrl(), "getBankDetailsWithCityRet")) {
					ThreadPools.cpuBoundExecutor.submit(new BankDetailsWithCityRequest(sessionRequest, lastRequestType, retailerResponse.getNewUrl()));
				} else {
					ThreadPools.cpuBoundExecutor.submit(new BankDetailsWithCityRequest(sessionRequest, lastRequestType, "getBankDetailsWithCityRet"));
				}

			} else {
				ThreadPools.cpuBoundExecutor.submit(new BankDetailsWithCityRequest(sessionRequest, lastRequestType, "getBankDetailsWithCityRet"));
			}
		}
		else if(v.getId()==R.id.et_city_name)
		{
			// The list adapter is cleared, so the previous bank list is not shown while cities
			// load.
			searchBox.setText("");
			ifscView.setVisibility(View.GONE);
			bankListView.setVisibility(View.VISIBLE);
	        bankListView.setAdapter(null);
			String selectedBank = bankName;
			lastRequestType = "CITIES";
			DialogUtil.showProgress(IFSCActivity.this);

			SessionRequest sessionRequest = new SessionRequest();
			sessionRequest.setFeSessionId(AppUtil.generateRandomId());
			sessionRequest.applyDefaultLangId();
			sessionRequest.setVer(MerchantOptions.versionName);
			sessionRequest.applyRappChannel();
			sessionRequest.setAction(lastRequestType);
			// Sends the chosen bank name; it can still be empty if no bank was picked.
			sessionRequest.setBankName(selectedBank);

			if (retailerResponse != null) {
				if (Objects.equals(retailerResponse.getCurrentUrl(), "getBankDetailsWithCityRet")) {
					ThreadPools.cpuBoundExecutor.submit(new BankDetailsWithCityRequest(sessionRequest, lastRequestType, retailerResponse.getNewUrl()));
				} else {
					ThreadPools.cpuBoundExecutor.submit(new BankDetailsWithCityRequest(sessionRequest, lastRequestType, "getBankDetailsWithCityRet"));
				}

			} else {
				ThreadPools.cpuBoundExecutor.submit(new BankDetailsWithCityRequest(sessionRequest, lastRequestType, "getBankDetailsWithCityRet"));
			}

			// Search mode is entered after the request is submitted; only the visibility set above
			// matters to it.
			toggleSearchMode();
		}
		else if(v.getId()==R.id.et_branch_name)
		{
			bankListView.setVisibility(View.VISIBLE);
			ifscView.setVisibility(View.GONE);
			searchBox.setText("");
		      // Clears old entries while the branch lookup runs.
		      bankListView.setAdapter(null);
			String selectedBank = bankName;
			String selectedCity = cityName;
			lastRequestType = "BRANCHES";
			SessionRequest sessionRequest = new SessionRequest();
			sessionRequest.setFeSessionId(AppUtil.generateRandomId());
			sessionRequest.applyDefaultLangId();
			sessionRequest.setVer(MerchantOptions.versionName);
			sessionRequest.applyRappChannel();
			sessionRequest.setAction(lastRequestType);
			sessionRequest.setBankName(selectedBank);
			// Branch lookups are scoped by both bank and city.
			sessionRequest.setCity(selectedCity);
			DialogUtil.showProgress(IFSCActivity.this);
			if (retailerResponse != null) {
				if (Objects.equals(retailerResponse.getCurrentUrl(), "getBankDetailsWithCityRet")) {
					ThreadPools.cpuBoundExecutor.submit(new BankDetailsWithCityRequest(sessionRequest, lastRequestType, retailerResponse.getNewUrl()));
				} else {
					ThreadPools.cpuBoundExecutor.submit(new BankDetailsWithCityRequest(sessionRequest, lastRequestType, "getBankDetailsWithCityRet"));
				}

			} else {
				ThreadPools.cpuBoundExecutor.submit(new BankDetailsWithCityRequest(sessionRequest, lastRequestType, "getBankDetailsWithCityRet"));
			}
			toggleSearchMode();
		}
		
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ifsc);
		// The view model is created before init(), which calls fetchRetailerMap on it.
		viewModel = new ViewModelProvider(this).get(RetailerViewModel.class);
		viewModel.loadingData.observe(this, new CallbackObserver(this,6));
		// init() runs before bus registration, so every view exists before any answer can arrive.
		init();
		// the lookups' answers (onBanksFetched) come on the bus
		MainThreadHolder.mainThreadConsumer.register(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Reinstalls this activity as the listener on each resume.
		this.setListner(this);
		// Without a valid session the screen closes as soon as it resumes.
		if (!(CommonUtils2.hasValidSession())) {
			finish();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		MainThreadHolder.mainThreadConsumer.unregister(this);
	}
	@Override
	public final void onSuccess() {
		// Posts TaskRunnable on the list view with a 500 ms delay.
		bankListView.postDelayed(new TaskRunnable(this, 11),500L);
	}
	@Override
	public final FirebaseJourneyName getEventJourneyName() {
		// No analytics journey or screen name is reported for this screen.
		return null;
	}

	@Override
	public final FirebaseScreenName getEventScreenName() {
		return null;
	}
	@Subscribe
	public void onBanksFetched(LookupResponse response)
	{
		DialogUtil.dismissProgress();
		// Only code 0 is handled; for any other code the progress dialog is dismissed and nothing
		// else changes.
		if(response.getCode() == 0)
		{
			if(lastRequestType.equalsIgnoreCase("RETBANKS"))
			{
				ArrayList items = response.items;
				this.banks = items;

				// An empty result shows a toast and brings the form back; toggleSearchMode runs
				// after the list is hidden, so it leaves search mode.
				if(items.size() == 0)
				{
					Toast.makeText(this,getResources().getString(R.string.message_ifsc_data_nobank_cannot_get),Toast.LENGTH_SHORT).show();
					ifscView.setVisibility(View.VISIBLE);
					bankListView.setVisibility(View.GONE);
					searchBox.setVisibility(View.GONE);
					toggleSearchMode();
				}
				else
				{
					// A new adapter is built for each result set.
					bankAdapter = new IfscAdapter(this, items);
					bankListView.setAdapter(bankAdapter);
				}

			}
			else if(lastRequestType.equalsIgnoreCase("STATES"))
			{
				ArrayList items = response.items;

				if(items.size()==0)
				{
					Toast.makeText(this,getResources().getString(R.string.message_ifsc_data_nostate_cannot_get),Toast.LENGTH_SHORT).show();
					ifscView.setVisibility(View.VISIBLE);
					bankListView.setVisibility(View.GONE);
					searchBox.setVisibility(View.GONE);
					toggleSearchMode();
				}
				else
				{
					bankAdapter = new IfscAdapter(this, items);
					bankListView.setAdapter(bankAdapter);
				}
			}
			else if(lastRequestType.equalsIgnoreCase("CITIES"))
			{
				ArrayList items = response.items;

				if(items.size()==0)
				{
					// City lookups that return no items show the no-state message.
					Toast.makeText(this,getResources().getString(R.string.message_ifsc_data_nostate_cannot_get),Toast.LENGTH_SHORT).show();
					ifscView.setVisibility(View.VISIBLE);
					bankListView.setVisibility(View.GONE);
					searchBox.setVisibility(View.GONE);
					toggleSearchMode();
				}
				else
				{
					bankAdapter = new IfscAdapter(this, items);
					bankListView.setAdapter(bankAdapter);
				}

			}
			else if(lastRequestType.equalsIgnoreCase("BRANCHES"))
			{
				ArrayList items = response.items;

				if(items.size()==0)
				{
					// An empty branch result shows the no-branch message and returns to the form.
					Toast.makeText(this,getResources().getString(R.string.message_ifsc_data_nobranch_cannot_get),Toast.LENGTH_SHORT).show();
					ifscView.setVisibility(View.VISIBLE);
					bankListView.setVisibility(View.GONE);
					searchBox.setVisibility(View.GONE);
					toggleSearchMode();
				}
				else
				{
					bankAdapter = new IfscAdapter(this, items);
					bankListView.setAdapter(bankAdapter);
				}
			}

		}
	}
}
