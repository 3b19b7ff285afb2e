/*
 * Hosts a WebView screen whose URL comes from the starting intent's extras. onCreate reads the
 * extras and runs init only when they exist; init binds the views, sets up the WebView and its
 * clients, and loads the "loadUrl" extra. When the "isPaymentChannelTwoPointOne" flag is set, init
 * also shows the toolbar with an up button and writes an access-token cookie and a channel cookie
 * for the .payments.example domain before loading. Back presses from the activity and from key
 * events on the WebView step through page history before leaving, and onDestroy detaches what init
 * attached.
 */
package com.zalmevex.apblib.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalmevex.apblib.LocationActivity;
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName;
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName;
import com.zalmevex.apblib.util.AppUtils2;
import com.pridelor.merchant.R;

import app.config.MerchantOptions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.debitcard.ui.PermissionWebChromeClient;

import app.common.PassThroughWebViewClient;

public class WebviewActivity extends LocationActivity
		implements SwipeRefreshLayout.OnRefreshListener, View.OnKeyListener {
	/**
	 * Created in init, so it stays null when the activity finishes early for lack of extras;
	 * onDestroy relies on that null check.
	 */
	public WebView webView;
	/**
	 * Assigned in onCreate before init runs, and init reads every flag and the URL from it, so
	 * init must not be called before this is set.
	 */
	public Bundle extras;
	public PassThroughWebViewClient webViewClient;
	public PermissionWebChromeClient webChromeClient;
	public SwipeRefreshLayout refreshLayout;
	public Toolbar toolbar;
	public TextView balanceText;
	public TextView availableText;
	
	public final void init() {
		refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_layout);
		toolbar = this.findViewById(R.id.toolbar);
		balanceText = this.findViewById(R.id.tv_toolbar_balance);
		availableText = this.findViewById(R.id.tv_toolbar_available);
		// getBoolean returns false for an absent key, so the toolbar is hidden unless
		// "HelpSupport" is set; when it is set, the toolbar shows but both balance labels are
		// removed.
		if (extras.getBoolean("HelpSupport")) {
			toolbar.setVisibility(View.VISIBLE);
			balanceText.setVisibility(View.GONE);
			availableText.setVisibility(View.GONE);
		} else {
			toolbar.setVisibility(View.GONE);
		}
		
		webView = (WebView) this.findViewById(R.id.web_view);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Pull-to-refresh is switched off, and onRefresh does nothing, so the listener attached
		// below never triggers work.
		refreshLayout.setEnabled(false);
		webViewClient = new PassThroughWebViewClient();
		webChromeClient = new PermissionWebChromeClient(1);
		webView.getSettings().setLoadWithOverviewMode(false);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setNeedInitialFocus(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(this.webViewClient);
		webView.setWebChromeClient(this.webChromeClient);
		
		refreshLayout.setOnRefreshListener(this);
		webView.setOnKeyListener(this);
		
		// A missing "loadUrl" extra makes the activity finish.
		if (!extras.containsKey("loadUrl")) {
			finish();
		}
		if (extras.containsKey("isPaymentChannelTwoPointOne") &&
				extras.getBoolean("isPaymentChannelTwoPointOne")) {
			toolbar.setVisibility(View.VISIBLE);
			setSupportActionBar(this.toolbar);
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowHomeEnabled(true);
			}
			// The cookie expiry is now plus MerchantOptions.defaultLimit minutes; with a limit of
			// 30 the cookies expire 30 minutes after the screen opens.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, MerchantOptions.defaultLimit);
			Date futureDate = cal.getTime();
			// Locale.US keeps day and month names in English on any device, and the GMT time zone
			// set below makes the literal 'GMT' suffix true.
			SimpleDateFormat cookieDateFormat =
					new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
			cookieDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			String expires = cookieDateFormat.format(futureDate);
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			// Existing session cookies are cleared before the new ones are set.
			cookieManager.removeSessionCookie();
			// The token is read from AppUtils2 at this moment, so the cookie carries whichever
			// token is current when the screen opens.
			String cookieString =
					"access-token=" + AppUtils2.getAccessToken() + "; expires=" + expires +
							"; path=/; domain=.payments.example;";
			cookieManager.setCookie(".payments.example", cookieString);
			String channelCookie = "channel=RAPP; expires=" + expires +
					"; path=/; domain=.payments.example;";
			cookieManager.setCookie(".payments.example", channelCookie);
			// Both cookies are written and synced before loadUrl below, so the first page request
			// can already carry them.
			CookieSyncManager.getInstance().sync();
		}
		webView.loadUrl(extras.getString("loadUrl"));
	}
	
	/**
	 * Walks back through the WebView history while any remains, and only leaves the activity once
	 * no earlier page exists.
	 */
	@Override
	public final void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_utilities_web_view);
		extras = getIntent().getExtras();
		if (extras != null) {
			init();
		} else {
			finish();
		}
	}
	
	@Override
	public final void onDestroy() {
		// init() never ran when the activity was started without extras
		if (webView != null) {
			webView.stopLoading();
			webView.setWebViewClient(null);
			webView.setWebChromeClient(null);
			webView.setOnKeyListener(null);
			refreshLayout.setOnRefreshListener(null);
		}
		super.onDestroy();
	}
	
	/**
	 * Refresh is disabled in init, so nothing needs to happen here.
	 */
	@Override
	public final void onRefresh() {}
	
	/**
	 *Back press handle for web view
	 */
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Consumes only the key-up of the back key, and only while the WebView has history;
		// returning false otherwise lets the activity handle the key itself.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) &&
				(this.webView.canGoBack())) {
			this.webView.goBack();
			return true;
		}
		return false;
	}
	
	/**
	 * The up button, enabled only in the payment-channel branch of init, closes the screen.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Both analytics hooks return null, so this screen reports no journey or screen name.
	 */
	@Override
	public final FirebaseJourneyName getEventJourneyName() {
		return null;
	}
	
	@Override
	public final FirebaseScreenName getEventScreenName() {
		return null;
	}
}
