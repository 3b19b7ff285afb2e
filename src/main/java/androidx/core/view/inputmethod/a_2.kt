package androidx.core.view.inputmethod

import android.content.Intent
import android.view.MenuItem
import android.webkit.WebView
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import billing.BillingCallback
import billing.BillingRepository
import billingapi.BillingRequest
import callbacks.EmitterResultCallback
import app.debitcard.ui.PermissionWebChromeClient
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.feature.training.model.TrainingVideoModel
import com.pridelor.merchant.ui.report.model.ReportOptionListDTO
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import com.google.android.play.core.appupdate.c_2
import com.google.android.play.core.integrity.IntegrityServiceException
import com.google.firebase.messaging.c0_2
import com.google.firebase.messaging.e0_2
import com.google.gson.Gson
import com.pritanor.android.callback.h
import com.valtarix.SplashActivity
import crypto.CryptoUtils
import app.dialog2.MessageDialogListener
import earnings.EarningsRepository
import earningsapi.EarningsSummaryRequest
import functions.Operation
import functions.Receiver
import app.home.MitraHomeFragment
import kyc.KycRepository
import ledger.LedgerRepository
import onboard.OnboardRepository
import orderapi.OrderRequest
import orders.OrderRepository
import pan.PanNumberListener
import choreographer.PermissionListener2
import portal.ReturnMcashHolder
import portal.SubscriptionHolder
import app.prefs.PrefsHelper
import progress.ProgressHolder
import progress.ProgressTracker
import app.deferred.Deferrable
import app.viewmodel4.ErrorMessageViewModel
import app.viewmodel4.ObservableViewModel
import io.reactivex.disposables.Disposable
import registry.RegistryRequest
import app.tasks.RetailerSyrovexFragment
import remote.EarningsRequest
import remote.KycRequest
import remote.StatusRequest
import requests.ApiRequest
import requests.RequestSpec
import rxbridge.SingleResultCallback
import app.beneficiary2.AftBeneficiaryFragment
import service.LedgerRequest
import service.OnboardRequest
import service.ServiceDetailsRequest
import service.ServiceRepository
import service.ServiceRequest
import service.StatusRepository
import service.WalletRequest
import task.state.TaskStateStore
import summary.RequestCallback
import app.syrolio.SummaryFragment
import wallet.WalletEmitterCallback
import wallet.WalletRepository
import app.retailer.util.ErrorWebViewClient
import app.scenario.list.WebViewHolder
import java.util.concurrent.ScheduledFuture
import java.util.function.Consumer
import kotlin.jvm.internal.Intrinsics

// One callback object for many call sites: kind selects which body runs, target is the captured value.
class a_2(@JvmField val target: Any?, @JvmField val kind: Int) :
    Deferrable, MessageDialogListener,
    NavigationBarView.OnItemSelectedListener, Operation, SwipeRefreshLayout.OnRefreshListener,
    PanNumberListener, Receiver, OnFailureListener, PermissionListener2,
    OnCompleteListener<Any?>, io.reactivex.functions.Consumer<Any?> {

    override fun onPanNumberEntered(panNo: String) {
        val fragment = this.target as SummaryFragment
        // splashData must be non-null or this throws before navigation. The PAN is stored first so
        // the next fragment can read it.
        fragment.splashData!!.put("panNumber", panNo)
        fragment.navigateToNextFragment()
    }

    /**
     * As doOnSubscribe's consumer, kinds 8 and 10 add the subscription to the view model's
     * disposables. Otherwise target is the view callback and may be null, in which case no one is
     * notified. A null or empty checksum reports an error with code 777 and stores nothing.
     */
    override fun accept(obj: Any?) {
        when (this.kind) {
            8 -> { (this.target as ObservableViewModel).disposables.add(obj as Disposable); return }
            10 -> { (this.target as ErrorMessageViewModel).disposables.add(obj as Disposable); return }
        }
        val iViewCallback = this.target as IViewCallback?
        val str = obj as String?
        if (str == null || str.length == 0) {
            iViewCallback?.onError(
                "checksum null", 777, "checksum null"
            )
        } else {
            try {
                // An exception from encryption or storage is dropped without a report. onSuccess
                // still receives the unencrypted value.
                val encryptedString = CryptoUtils.encrypt(str, PrefsHelper.cipherKey, PrefsHelper.cipherIv)
                PrefsHelper.editor?.putString("CHECKSUM", encryptedString)
                // commit writes synchronously on the calling thread.
                PrefsHelper.editor?.commit()
            } catch (e: Exception) {
            }
            iViewCallback?.onSuccess(str)
        }
    }

    fun onEventClick(event: String) {
        (this.target as BaseEventFragment).eventClick(event)
    }

    override fun onComplete(task: Task<Any?>) {
        var json: String? = null
        when (this.kind) {
            0 -> {
                val str = this.target as String
                // In kind 0, target is the config key. The task's own result is never read; every
                // value comes from TaskStateStore.config. postValue is used because LiveData
                // allows it from any thread.
                if (str == "isShowRetailerTab") {
                    val config = TaskStateStore.config
                    // When the config is null this posts false rather than leaving the old value.
                    TaskStateStore.retailerTabVisible.postValue(
                        config != null && config.getBoolean("isShowRetailerTab")
                    )
                } else if (str == "isEnableNotificationPerformance") {
                    val config = TaskStateStore.config
                    TaskStateStore.notificationPerformanceEnabled.postValue(
                        config != null && config.getBoolean("isEnableNotificationPerformance")
                    )
                } else if (str == "trainingVideos") {
                    val config = TaskStateStore.config
                    if (config != null) {
                        json = config.getString("trainingVideos")
                    }
                    // A missing or empty string posts nothing, so observers keep their previous
                    // list. The JSON is parsed as a single object and wrapped in a one-element
                    // list.
                    if (json != null && json.length > 0) {
                        val trainingVideos = listOf(
                            Gson().fromJson(json, TrainingVideoModel::class.java)
                        )
                        TaskStateStore.trainingVideos.postValue(trainingVideos)
                    }
                } else if (str == "soaReportDownloadOptions") {
                    val config = TaskStateStore.config
                    if (config != null) {
                        json = config.getString("soaReportDownloadOptions")
                    }
                    if (json != null && json.length > 0) {
                        val soaReportDownloadOptions = listOf(
                            Gson().fromJson(json, ReportOptionListDTO::class.java)
                        )
                        TaskStateStore.soaReportOptions.postValue(soaReportDownloadOptions)
                    }
                } else if (str == "settlementTime") {
                    val config = TaskStateStore.config
                    // Unlike the list keys, this posts null when the config is absent.
                    val settlementTime = if (config != null) config.getString("settlementTime") else null
                    TaskStateStore.settlementTime.postValue(settlementTime)
                }
                return
            }

            1 -> {
                c0_2.b(this.target as Intent)
                return
            }

            2 -> {
                (this.target as e0_2).b.trySetResult(null)
                return
            }

            else -> {
                (this.target as ScheduledFuture<*>).cancel(false)
                return
            }
        }
    }

    override fun onFailure(e: Exception) {
        when (this.kind) {
            else -> {
                val splashActivity = this.target as SplashActivity
                if (e is IntegrityServiceException) {
                    val errorCode = e.errorCode
                    var message = e.message
                    // Code -100 is handled before the table. Any code the table doesn't list keeps
                    // the exception's own message.
                    if (errorCode != -100) {
                        when (errorCode) {
                            -15 -> message = splashActivity.getString(R.string.playservice_outdated)
                            -14 -> message = splashActivity.getString(R.string.update_playstore)
                            -13, -11, -10, -8, -7, -5 -> message =
                                splashActivity.getString(R.string.something_wrong)
                            -12 -> message = splashActivity.getString(R.string.internal_server_error)
                            -9 -> message = splashActivity.getString(R.string.update_play_store)
                            -6 -> message = splashActivity.getString(R.string.service_not_available)
                            -4 -> message = splashActivity.getString(R.string.no_playstore_account)
                            -3 -> message = splashActivity.getString(R.string.check_internet)
                            -2 -> message = splashActivity.getString(R.string.playstore_app_not_found)
                            -1 -> message = splashActivity.getString(R.string.api_not_available)
                            else -> {
                            }
                        }
                    } else {
                        message = splashActivity.getString(R.string.internal_server_error)
                    }
                    // The message is null only when an unlisted code came with no exception
                    // message. In that case the app exits without showing a toast.
                    if (message != null) {
                        Toast.makeText(splashActivity, message, 0).show()
                    }
                    // The exit call is not expected to return. The throw after it exists only so
                    // that this branch never falls through to the non-integrity path below.
                    System.exit(0)
                    throw RuntimeException(
                        "System.exit returned normally, while it was supposed to halt JVM."
                    )
                }
                // Failures other than IntegrityServiceException do not end the process. They
                // notify the activity and log only when there is a message.
                splashActivity.onIntegrityCheckFailed()
                val errorMessage = e.message
                if (errorMessage != null) {
                    val str = splashActivity.getString(R.string.method_integritycheckfailure)
                    c_2.c("SplashActivity", str, errorMessage)
                }
                return
            }
        }
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val fragment = this.target as MitraHomeFragment
        val menuItemId = menuItem.itemId
        var position = 0
        if (menuItemId != R.id.tab_home) {
            if (menuItemId == R.id.tab_history) {
                position = 1
            } else if (menuItemId == R.id.tab_earnings) {
                position = 2
            } else {
                if (menuItemId != R.id.tab_account) {
                    return false
                }
                position = 3
            }
        }
        (fragment.binding!!.vpHomeTab as ViewPager2).setCurrentItem(position)
        return true
    }

    override fun onRefresh() {
        when (this.kind) {
            // Kind 11 reloads only when the holder has arguments. Without them the refresh
            // indicator is left unchanged.
            11 -> {
                val holder = this.target as WebViewHolder
                if (holder.arguments != null) {
                    holder.loadWebView(holder.url)
                    holder.swipeRefreshLayout.isRefreshing = false
                }
            }

            13 -> {
                val fragment = this.target as AftBeneficiaryFragment
                // Kind 13 only stops the indicator and does not reload anything.
                fragment.mSwipeRefreshLayout.isRefreshing = false
            }

            22 -> {
                val fragment = this.target as RetailerSyrovexFragment
                // The fragment's URL is never assigned, so this always throws.
                Intrinsics.throwUninitializedPropertyAccessException("URL")
                val context = fragment.requireContext()
                val errorWebViewClient = ErrorWebViewClient(context, fragment.binding.webView as WebView)
                (fragment.binding.webView as WebView).setWebViewClient(errorWebViewClient)
                (fragment.binding.webView as WebView).setWebChromeClient(PermissionWebChromeClient(6))
                (fragment.binding.webView as WebView).loadUrl(null)
                (fragment.binding.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
            }

            27 -> {
                val holder = this.target as ReturnMcashHolder
                val calviRenRet: String
                // The production flag picks which portal endpoint is reloaded.
                if (ApblApplication.isProduction) {
                    calviRenRet = "https://portal.bank.example/RetailerPortal/returnmcashret"
                } else {
                    calviRenRet = "https://portal-sit.bank.example/RetailerPortal2.0/returnmcashret"
                }
                holder.loadWebView(calviRenRet)
                (holder.binding!!.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
            }

            else -> {
                val subscriptionHolder = this.target as SubscriptionHolder
                // Reloads the holder's stored URL, then stops the indicator.
                subscriptionHolder.loadWebView(subscriptionHolder.URL)
                (subscriptionHolder.binding.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
            }
        }
    }

    override fun onRequestPermissionsResult(
        i: Int,
        strArr: Array<String>,
        iArr: IntArray
    ): Boolean {
        val client = this.target as com.reactnativecommunity.webview.c_2
        // Stays false while more permission batches are pending. It becomes true only when
        // client.i is empty at the end.
        var z = false
        // Clears the client's h flag before any result is handled.
        client.h = false
        var shouldGrant = false
        for (i4 in strArr.indices) {
            val str = strArr[i4]
            // A result of 0 is PackageManager.PERMISSION_GRANTED; any other value counts as
            // denied.
            val granted = iArr[i4] == 0
            if (str == "android.permission.ACCESS_FINE_LOCATION") {
                val callback = client.f
                if (callback != null) {
                    val origin = client.g
                    if (origin != null) {
                        if (granted) {
                            callback.invoke(origin, true, false)
                        } else {
                            callback.invoke(origin, false, false)
                        }
                        // Clearing the callback and origin means a later result cannot answer the
                        // same geolocation prompt twice.
                        client.f = null
                        client.g = null
                    }
                }
            }
            if (str == "android.permission.RECORD_AUDIO") {
                if (granted) {
                    client.e?.add("android.webkit.resource.AUDIO_CAPTURE")
                }
                // This is set whether or not the permission was granted. The pending request is
                // then granted with whatever resources client.e already holds, even if this result
                // added none.
                shouldGrant = true
            }
            if (str == "android.permission.CAMERA") {
                if (granted) {
                    client.e?.add("android.webkit.resource.VIDEO_CAPTURE")
                }
                shouldGrant = true
            }
            if (str == "android.webkit.resource.PROTECTED_MEDIA_ID") {
                if (granted) {
                    client.e?.add("android.webkit.resource.PROTECTED_MEDIA_ID")
                }
                shouldGrant = true
            }
        }
        // The request is granted only when both the request and its resource list are present.
        // Both are then cleared so the same request is never granted twice.
        if (shouldGrant) {
            val permissionRequest = client.d
            if (permissionRequest != null) {
                val grantedResources = client.e
                if (grantedResources != null) {
                    permissionRequest.grant(grantedResources.toTypedArray())
                    client.d = null
                    client.e = null
                }
            }
        }
        val pending = client.i
        if (!pending.isEmpty()) {
            // Passes the remaining pending permissions back to the client, which decides what
            // happens next.
            client.a(pending)
        } else {
            z = true
        }
        return z
    }

    /**
     * In most kinds the target cast only checks the type, which fails with ClassCastException on a
     * mismatch. The request is built fresh each time, and the number passed to each callback
     * selects how it forwards into the emitter.
     */
    override fun subscribe(singleEmitter: io.reactivex.internal.operators.single.a_2) {
        when (this.kind) {
            3 -> {
                this.target as BillingRepository
                BillingRequest(BillingCallback(singleEmitter, 7)).execute()
            }

            6 -> {
                this.target as KycRepository
                KycRequest(SingleResultCallback(singleEmitter, 0)).execute()
            }

            7 -> {
                this.target as OnboardRepository
                OnboardRequest(SingleResultCallback(singleEmitter, 2)).execute()
            }

            14 -> {
                val request: ApiRequest = this.target as RegistryRequest
                // The callback has to be attached before execute, or the response would reach no
                // emitter.
                request.callback = RequestCallback(request, singleEmitter, 1)
                request.execute()
            }

            16 -> {
                this.target as WalletRepository
                WalletRequest(WalletEmitterCallback(singleEmitter, 0)).execute()
            }

            17 -> {
                this.target as StatusRepository
                StatusRequest(WalletEmitterCallback(singleEmitter, 3)).execute()
            }

            18 -> {
                this.target as ServiceRepository
                ServiceRequest(WalletEmitterCallback(singleEmitter, 7)).execute()
            }

            20 -> {
                this.target as ServiceRepository
                ServiceDetailsRequest(WalletEmitterCallback(singleEmitter, 21)).execute()
            }

            21 -> {
                val spec = this.target as RequestSpec
                val type = spec.type
                val endpoint = spec.endpoint
                val payload = spec.payload
                val responseClass = spec.responseClass
                val callback = RequestCallback(spec, singleEmitter, 3)
                val flag = spec.flag
                // Rebuilds the request from the spec's fields, with a callback bound to this
                // emitter.
                ApiRequest(type, endpoint, payload, responseClass, callback, flag).execute()
            }

            23 -> {
                this.target as OrderRepository
                OrderRequest(EmitterResultCallback(singleEmitter, 14)).execute()
            }

            24 -> {
                this.target as EarningsRepository
                EarningsRequest(EmitterResultCallback(singleEmitter, 18)).execute()
            }

            25 -> {
                this.target as OrderRepository
                // Kind 25 expects an OrderRepository target but issues the earnings summary
                // request.
                EarningsSummaryRequest(EmitterResultCallback(singleEmitter, 24)).execute()
            }

            else -> {
                this.target as LedgerRepository
                LedgerRequest(EmitterResultCallback(singleEmitter, 26)).execute()
            }
        }
    }

    /**
     * Kind 8 clears a ProgressHolder flag, and every other kind clears a ProgressTracker flag.
     * Both set inProgress to false.
     */
    override fun run() {
        when (this.kind) {
            8 -> {
                (this.target as ProgressHolder).inProgress.setValue(false)
            }

            else -> {
                (this.target as ProgressTracker).inProgress.setValue(false)
            }
        }
    }

}
