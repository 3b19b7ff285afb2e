/*
 * Several listener interfaces are implemented by one class, and kind chooses which body runs while
 * target is cast to the type that body needs. PAN entry hands the number to a summary fragment.
 * The Rx consumer either registers a subscription or stores an encrypted checksum. Task completion
 * copies remote-config values into TaskStateStore live data, tab selection moves a pager, and
 * refresh stops a spinner. subscribe starts a network request whose listener is bound to the
 * single emitter. A target of the wrong type throws ClassCastException, and unlisted kinds do
 * nothing in onComplete, onRefresh and subscribe.
 */
package androidx.core.view.inputmethod

import app.async2.ApbResponseListener
import app.callbacks3.SbaUpdateRequest
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import app.repository.OnboardingRepository
import repository.ImeiLimits
import android.view.MenuItem
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import billing.BillingRepository
import billingapi.BillingRequest
import com.zalmevex.apblib.BaseEventFragment
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.feature.training.model.TrainingVideoModel
import com.pridelor.merchant.ui.report.model.ReportOptionListDTO
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import com.google.gson.Gson
import crypto.CryptoUtils
import earningsapi.EarningsSummaryRequest
import app.home.MitraHomeFragment
import onboard.OnboardRepository
import orderapi.OrderRequest
import orders.OrderRepository
import pan.PanNumberListener
import app.prefs.PrefsHelper
import app.deferred.Deferrable
import app.viewmodel4.ErrorMessageViewModel
import app.viewmodel4.ObservableViewModel
import io.reactivex.disposables.Disposable
import remote.EarningsRequest
import app.beneficiary2.AftBeneficiaryFragment
import service.OnboardRequest
import service.ServiceRepository
import service.WalletRequest
import task.state.TaskStateStore
import app.syrolio.SummaryFragment
import wallet.WalletRepository
import java.util.function.Consumer

// One callback object for many call sites: kind selects which body runs, target is the captured value.
class MergedCallbacks(@JvmField val target: Any?, @JvmField val kind: Int) :
    Deferrable,
    NavigationBarView.OnItemSelectedListener, SwipeRefreshLayout.OnRefreshListener,
    PanNumberListener,
    OnCompleteListener<Any?>, io.reactivex.functions.Consumer<Any?> {

    override fun onPanNumberEntered(panNo: String) {
        // The kind is not checked here, so any instance used as a PanNumberListener must hold a
        // SummaryFragment.
        val fragment = this.target as SummaryFragment
        // summaryData must be non-null or this throws before navigation. The PAN is stored first so
        // the next fragment can read it.
        fragment.summaryData!!.put("panNumber", panNo)
        fragment.navigateToNextFragment()
    }

    /**
     * As doOnSubscribe's consumer, kinds 8 and 10 add the subscription to the view model's
     * disposables. Otherwise target is the view callback and may be null, in which case no one is
     * notified. A null or empty checksum reports an error with code 777 and stores nothing.
     */
    override fun accept(obj: Any?) {
        when (this.kind) {
            // Both disposable kinds return at once, so they never reach the checksum path below.
            // Every other kind, including unlisted ones, is treated as a checksum callback.
            8 -> { (this.target as ObservableViewModel).disposables.add(obj as Disposable); return }
            10 -> { (this.target as ErrorMessageViewModel).disposables.add(obj as Disposable); return }
        }
        @Suppress("UNCHECKED_CAST")
        val iViewCallback = this.target as IViewCallback<String>?
        val str = obj as String?
        if (str == null || str.length == 0) {
            iViewCallback?.onError(
                "checksum null", 777, "checksum null"
            )
        } else {
            try {
                // onSuccess still runs with the plain checksum even if encryption or storage
                // throws, because the exception is caught and dropped.
                val encryptedString = CryptoUtils.encrypt(str, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                // If editor is null, both calls are skipped and nothing is stored, but success is
                // still reported.
                PrefsHelper.editor?.putString("CHECKSUM", encryptedString)
                PrefsHelper.editor?.commit()
            } catch (e: Exception) {
            }
            iViewCallback?.onSuccess(str)
        }
    }

    /**
     * This is not an interface override and ignores kind, so target must be a BaseEventFragment
     * whenever it is called.
     */
    fun onEventClick(event: String) {
        (this.target as BaseEventFragment).eventClick(event)
    }

    override fun onComplete(task: Task<Any?>) {
        // json is shared by the two JSON branches. It stays null when the provider is null, so
        // those branches post nothing.
        var json: String? = null
        when (this.kind) {
            0 -> {
                val str = this.target as String
                // In kind 0, target is the config key. The task's own result is never read; every
                // value comes from the remote config, TaskStateStore.provider. postValue is used
                // because LiveData allows it from any thread.
                if (str == "isShowRetailerTab") {
                    // The boolean branches post false when the provider is null, so observers
                    // always receive a value.
                    val config = TaskStateStore.provider
                    TaskStateStore.progressLiveData.postValue(
                        config != null && config.getBoolean("isShowRetailerTab")
                    )
                } else if (str == "isEnableNotificationPerformance") {
                    val config = TaskStateStore.provider
                    TaskStateStore.errorLiveData.postValue(
                        config != null && config.getBoolean("isEnableNotificationPerformance")
                    )
                } else if (str == "trainingVideos") {
                    val config = TaskStateStore.provider
                    if (config != null) {
                        json = config.getString("trainingVideos")
                    }
                    if (json != null && json.length > 0) {
                        // Gson parses the string as one TrainingVideoModel, which is wrapped in a
                        // one-element list. An empty string posts nothing, and malformed JSON
                        // makes fromJson throw.
                        val trainingVideos = listOf(
                            Gson().fromJson(json, TrainingVideoModel::class.java)
                        )
                        TaskStateStore.completedLiveData.postValue(trainingVideos)
                    }
                } else if (str == "soaReportDownloadOptions") {
                    val config = TaskStateStore.provider
                    if (config != null) {
                        json = config.getString("soaReportDownloadOptions")
                    }
                    if (json != null && json.length > 0) {
                        // Like the training branch, one ReportOptionListDTO is parsed and wrapped
                        // in a single-element list.
                        val soaReportDownloadOptions = listOf(
                            Gson().fromJson(json, ReportOptionListDTO::class.java)
                        )
                        TaskStateStore.statusLiveData.postValue(soaReportDownloadOptions)
                    }
                } else if (str == "settlementTime") {
                    val config = TaskStateStore.provider
                    // Unlike the JSON branches, this posts null when the provider is missing, so
                    // observers see an explicit empty value.
                    val settlementTime = if (config != null) config.getString("settlementTime") else null
                    TaskStateStore.resultLiveData.postValue(settlementTime)
                }
                // A key matching none of the branches posts nothing.
                return
            }
        }
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val fragment = this.target as MitraHomeFragment
        val menuItemId = menuItem.itemId
        // The position defaults to 0 for tab_home. For example, tab_earnings gives 2 and
        // tab_account gives 3.
        var position = 0
        if (menuItemId != R.id.tab_home) {
            if (menuItemId == R.id.tab_history) {
                position = 1
            } else if (menuItemId == R.id.tab_earnings) {
                position = 2
            } else {
                if (menuItemId != R.id.tab_account) {
                    // Returning false for an unknown item id tells NavigationBarView not to show
                    // that item as selected, and the pager stays where it is.
                    return false
                }
                position = 3
            }
        }
        (fragment.binding!!.tvToolbarTitle as ViewPager2).setCurrentItem(position)
        // Returning true marks the tapped item as selected.
        return true
    }

    override fun onRefresh() {
        when (this.kind) {
            // Only kind 13 clears the refresh indicator, and it starts no reload. For other kinds
            // nothing here resets the indicator.
            13 -> {
                val fragment = this.target as AftBeneficiaryFragment
                fragment.mSwipeRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * Each case news up a request whose listener wraps the emitter, so the request's result or
     * error settles the Single. The number given to each listener is passed through unchanged.
     */
    override fun subscribe(singleEmitter: io.reactivex.internal.operators.single.a_2) {
        when (this.kind) {
            3 -> {
                // This bare cast only checks the target's type. A mismatched target throws before
                // any request is sent, and the repository itself is not used.
                this.target as BillingRepository
                BillingRequest(ResponseCallback(singleEmitter, 7)).execute()
            }

            7 -> {
                this.target as OnboardRepository
                OnboardRequest(ApbResponseListener(singleEmitter, 2)).execute()
            }

            16 -> {
                this.target as WalletRepository
                WalletRequest(ApbResponseListener(singleEmitter, 0)).execute()
            }

            20 -> {
                this.target as ServiceRepository
                SbaUpdateRequest(ApbResponseListener(singleEmitter, 21)).execute()
            }

            21 -> {
                // Kind 21 builds a new request with the same method, path, body, response type and
                // cache flag. Only the callback differs, bound to this emitter, and only this copy
                // is executed here, not the given spec.
                val spec = this.target as BaseNetworkRequest
                val type = spec.method
                val endpoint = spec.path
                val payload = spec.body
                val responseClass = spec.responseType
                val callback = ResponseCallback(singleEmitter, 3)
                val flag = spec.shouldCache
                BaseNetworkRequest(type, endpoint, payload, responseClass, callback, flag).execute()
            }

            23 -> {
                this.target as OrderRepository
                OrderRequest(ApbResponseListener(singleEmitter, 14)).execute()
            }

            24 -> {
                this.target as OnboardingRepository
                EarningsRequest(ApbResponseListener(singleEmitter, 18)).execute()
            }

            25 -> {
                // Kind 25 is the shop address screen's status request, owned by its repository.
                this.target as ImeiLimits
                // As in the other repository cases, target is only type-checked and the request is
                // built without it.
                EarningsSummaryRequest(ApbResponseListener(singleEmitter, 24)).execute()
            }
        }
    }
}
