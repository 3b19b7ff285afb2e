/*
 * Shows the cashback history screen. onCreate inflates the layout and fails fast if any expected
 * child view is missing. It then logs an analytics event and requests a month of successful
 * cashback records. The response is routed into CashbackViewModel, whose two LiveData streams the
 * activity observes to fill the list or show the empty state. A progress indicator is shown before
 * the request and hidden by whichever observer fires.
 */
package com.pridelor.merchant.feature.rewards.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.binding.MultiLayoutBinding3
import app.holder.HttpResponseDataProperty2
import app.cashback.vm.CashbackViewModel
import app.core.AppContextHolder
import app.prefs.PrefsHelper
import app.util4.CommonUtils2
import base.BaseUpdateActivity
import cashback.ui2.CashbackAdapter
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.google.firebase.analytics.FirebaseAnalytics
import crypto.CryptoUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Cashback History Screen.
 */
class CashbackActivity : BaseUpdateActivity(), View.OnClickListener {

    /**
     * Obtained in onCreate before the request is built, because the request callback and both
     * observers read it.
     */
    lateinit var mCashbackViewModel: CashbackViewModel
    @JvmField
    var cashbackAdapter: CashbackAdapter? = null
    /**
     * Looked up again by id after setContentView; the observers toggle its visibility.
     */
    @JvmField
    var emptyStateLayout: ConstraintLayout? = null
    lateinit var binding: MultiLayoutBinding3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_cashback, null, false)

        // Returns Nothing, so it can stand on the right of each elvis below; the exception message
        // carries the full resource name of the absent id.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val clEmptyState = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.cl_empty_state)
            ?: missingView(R.id.cl_empty_state)
        val imvBack = ViewBindings.findChildViewById<ImageView>(root, R.id.imv_back)
            ?: missingView(R.id.imv_back)
        val imvEmptyState = ViewBindings.findChildViewById<ImageView>(root, R.id.imv_empty_state)
            ?: missingView(R.id.imv_empty_state)
        val rvCashback = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rv_cashback)
            ?: missingView(R.id.rv_cashback)
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(root, R.id.scroll_view)
            ?: missingView(R.id.scroll_view)
        val textView = ViewBindings.findChildViewById<TextView>(root, R.id.textView)
            ?: missingView(R.id.textView)
        val textView1 = ViewBindings.findChildViewById<TextView>(root, R.id.textView1)
            ?: missingView(R.id.textView1)
        val textView2 = ViewBindings.findChildViewById<TextView>(root, R.id.textView2)
            ?: missingView(R.id.textView2)
        val toolbar = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.toolbar)
            ?: missingView(R.id.toolbar)
        val tvEmptyState = ViewBindings.findChildViewById<TextView>(root, R.id.tv_emptystate)
            ?: missingView(R.id.tv_emptystate)
        val tvEmptyState1 = ViewBindings.findChildViewById<TextView>(root, R.id.tv_emptystate1)
            ?: missingView(R.id.tv_emptystate1)
        val tvToolbarTitle = ViewBindings.findChildViewById<TextView>(root, R.id.tv_toolbar_title)
            ?: missingView(R.id.tv_toolbar_title)
        val tvTotalAmount = ViewBindings.findChildViewById<TextView>(root, R.id.tv_total_amount)
            ?: missingView(R.id.tv_total_amount)

        // Cast assumes the layout root is a RelativeLayout; any other root type throws
        // ClassCastException here.
        val rootLayout = root as RelativeLayout
        binding = MultiLayoutBinding3(
            rootLayout, clEmptyState, imvBack, imvEmptyState, rvCashback, scrollView,
            textView, textView1, textView2, toolbar, tvEmptyState, tvEmptyState1,
            tvToolbarTitle, tvTotalAmount
        )
        setContentView(rootLayout)

        val analyticsBundle = Bundle()
        // Replaces every space or hyphen with an underscore; this literal contains neither, so the
        // event name passes through unchanged.
        val eventName = Regex("[ -]").replace("View_Rewards_ActCashback_Screen", "_")
        analyticsBundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, analyticsBundle)

        // Must run after setContentView, since findViewById searches the content view set on the
        // activity.
        emptyStateLayout = findViewById<ConstraintLayout>(R.id.cl_empty_state)
        mCashbackViewModel = ViewModelProvider(this).get(CashbackViewModel::class.java)
        (binding.panel as ImageView).setOnClickListener(this)
        // Paired with hideProgress in both LiveData observers below.
        showProgress(this)

        cashbackAdapter = CashbackAdapter(this)
        (binding.headerView as RecyclerView).setAdapter(cashbackAdapter)

        // ── API CALL ──────────────────────────────────────────────────────────
        // Requests the successful cashback records of the last month
        val viewModel = mCashbackViewModel
        val calendar = Calendar.getInstance()
        // Calendar clamps the day when the earlier month is shorter, so the 31st of March becomes
        // the last day of February.
        calendar.add(Calendar.MONTH, -1)
        val startDate = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
        val endDate = CommonUtils2.getCurrentDate()

        // Success and failure share one entry point; exactly one of the two arguments is non-null.
        val callback: (Any?, Throwable?) -> Unit = { response, error ->
            viewModel.onCashbackResult(response, error)
        }
        val repository = viewModel.repository
        // Only the base URL is set; the endpoint path is passed per call in fetchCashback.
        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()
        val apiService = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, true)

        val payload = CommonUtils2.buildBasePayload()
        val storedNumber = PrefsHelper.prefs?.getString("NUMBER", "")
        try {
            CryptoUtils.decrypt(storedNumber, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }
        // Asks for page 0 with at most 100 records in the status "success" between startDate and
        // endDate; a longer history is cut off at 100.
        payload.add("fromDate", startDate).add("toDate", endDate)
            .add("status", "success")
            .add("noOfRecords", 100).add("page", 0)
            .add("filters", null)
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), payload.toString())

        val feSessionId = CommonUtils2.generateFeSessionId()
        val deviceId = CommonUtils2.generateFeSessionId()
        val storedToken = PrefsHelper.prefs?.getString("session_token", "")
        // Stays at its initial value if decryption throws, and the request is still sent with it.
        var sessionToken = ""
        try {
            sessionToken = CryptoUtils.decrypt(storedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }

        // The response goes through RxUtils.compose() and the HttpResponseDataProperty2 mapping,
        // then into callback.
        val disposable = apiService.fetchCashback(
            "merchant/api/v2/cashback/history", //CashBack History
            "RAPP",
            feSessionId,
            deviceId,
            sessionToken,
            requestBody
        )
            .compose(RxUtils.compose())
            .map(HttpResponseDataProperty2)
            .subscribe({ response -> callback(response, null) }, { error -> callback(null, error) })
        // Registered with the repository's container so the subscription can be disposed from
        // there instead of living only in this activity.
        repository.disposables.add(disposable)
        // ─────────────────────────────────────────────────────────────────────

        mCashbackViewModel.cashbackData.observe(this, Observer { baseResponse ->
            if ((cashbackAdapter?.itemCount ?: 0) <= 0) {
                // Data is only set while the adapter has no items, so a later emission is ignored
                // once the list is filled.
                cashbackAdapter?.setDataList(baseResponse)
                // Hides a previously shown empty state when data arrives after an empty emission.
                emptyStateLayout?.visibility = View.GONE
                (binding.headerView as RecyclerView).visibility = View.VISIBLE
            }
            // Runs even when the data was ignored, so the spinner never stays up after any
            // emission.
            hideProgress()
        })
        // The emitted value is unused; any emission just reveals the empty-state layout.
        mCashbackViewModel.emptyStateData.observe(this, Observer {
            // The RecyclerView's visibility is left as it is, so rows that are already shown stay
            // visible under the empty state.
            emptyStateLayout?.visibility = View.VISIBLE
            hideProgress()
        })
    }

    /**
     * Registered on binding.panel in onCreate; only a view whose id is imv_back closes the screen.
     */
    public override fun onClick(view: View?) {
        if (view?.id == R.id.imv_back) {
            finish()
        }
    }

}
