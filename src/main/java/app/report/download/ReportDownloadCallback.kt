/*
 * Handles the two network steps of a report download run by DownloadReportService. Type 0 handles
 * the first response: on success it cancels the pending poll and issues the download request,
 * whose results go to a new type-1 instance. If that response carries a failure status, it
 * reports, broadcasts and stops polling. Type 1 handles the download: on success it runs
 * BackgroundTask with the PDF data on an IO thread and delivers the result to
 * DownloadReportCallback on the main thread. Otherwise it reports and broadcasts, and in both
 * cases it stops polling.
 */
package app.report.download

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api3.MerchantApiService
import app.auth.session.ServerUrls
import crypto.CryptoUtils
import app.prefs.PrefsHelper
import app.util4.BackgroundTask
import app.util4.DownloadReportCallback
import app.network.response3.ResponseDataAccessor
import app.network.response3.ViewCallbackLambda
import app.consent.ConsumerAdapter
import app.functional.Function1Bridge
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.callerAdapter.model.Meta
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.service.DownloadReportService
import com.pridelor.merchant.ui.report.model.DownloadReportDTO
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReportDownloadCallback(private val service: DownloadReportService, private val callbackType: Int) : IViewCallback<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(dataObject: Any?) {
        when(callbackType) {
            0 -> {
                dataObject as MetaAndData<*>
                if (dataObject.isSuccessful()) {
                    // Removes any pending post of the poll runnable so that no further poll fires
                    // once the report is ready.
                    if (service.handler != null && service.pollRunnable != null) {
                        service.handler.removeCallbacks(service.pollRunnable)
                    }
                    // Responses to the download request go to a type-1 instance of this class and
                    // are handled in the else branches below.
                    val callback = ReportDownloadCallback(service, 1)
                    val requestId = service.referenceNumber
                    val requestHolder = service.requestHolder
                    val request = NetworkRequest.Builder.RequestHelper().baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build()
                    val api = NetworkManager.getInstance().createMerchantRequest(MerchantApiService::class.java, request, true, false)
                    val sessionToken = PrefsHelper.prefs?.getString("session_token", "")
                    var token = ""
                    try {
                        token = CryptoUtils.decrypt(sessionToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                    } catch (e: Exception) {
                        // a token that cannot be decrypted is sent as an empty string
                    }
                    SimpleDateFormat("ssSSS", Locale.ENGLISH)
                    // The subscription's lifetime is tied to the request holder's disposable set.
                    requestHolder.compositeDisposable.add(
                        api.downloadReport(token, "AN" + SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH).format(Date()), requestId)
                            .compose(RxUtils.compose())
                            .map(Function1Bridge(ResponseDataAccessor.instance, 5))
                            .subscribe(ConsumerAdapter(ViewCallbackLambda(callback, 1), 2), ConsumerAdapter(ViewCallbackLambda(callback, 2), 3))
                    )
                } else {
                    // A null meta counts as not 1, so it also reports and stops. Only status 1
                    // does nothing and leaves the pending poll in place.
                    if (!(dataObject.meta?.status == 1)) {
                        dataObject.meta?.description?.let { msg ->
                            service.applicationContext?.let { applicationContext ->
                                Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
                            }
                        }
                        // Listeners for this action learn that the attempt ended in failure.
                        val intent = Intent("downloadFile-event-name");
                        val localBroadcastManager = LocalBroadcastManager.getInstance(service.applicationContext);
                        localBroadcastManager.sendBroadcast(intent);
                        service.stopPolling()
                    }
                }
            }
            else -> {
                dataObject as MetaAndData<*>;
                if (dataObject.isSuccessful()) {
                    // If data or pdfFile is null, null is passed into BackgroundTask.
                    val pdfFile = (dataObject.data as DownloadReportDTO?)?.pdfFile;
                    // The report's start and end dates name the saved file.
                    val fileName = service.startDate ?: ""
                    val fileLabel = service.endDate ?: ""
                    val disposables = service.disposables
                    // result slot shared by the background task and its subscriber
                    val fileRef = Ref.ObjectRef<Uri?>()
                    val observable = io.reactivex.Observable.fromCallable(BackgroundTask(fileName, fileLabel, fileRef, service, pdfFile)).subscribeOn(
                        io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    // DownloadReportCallback receives the same fileRef and runs on the main thread
                    // after the callable finishes on the IO scheduler.
                    disposables.add(observable.subscribe(DownloadReportCallback(fileRef, service)))
                } else {
                    dataObject.meta?.description?.let {
                        service.applicationContext?.let { ctx -> Toast.makeText(ctx, it, Toast.LENGTH_LONG).show() };
                    }
                    val intent = Intent("downloadFile-event-name");
                    val localBroadcastManager = LocalBroadcastManager.getInstance(service.applicationContext);
                    localBroadcastManager.sendBroadcast(intent);
                };
                // This runs for both type-1 outcomes, unlike type 0, which stops polling only on a
                // failure status.
                service.stopPolling()
            }
        }
     }

    /**
     * Both types handle errors the same way: the code and message are wrapped in an ErrorDto with
     * a new Meta, handed to the service, and polling stops.
     */
    override fun onError(errorMessage: String, code: Int, data: Any?) {
        when(callbackType) {
            0 -> {
                service.fillDefaultErrorMessage(ErrorDto(Meta(), code, errorMessage))
                service.stopPolling()
            }
            else -> {
                service.fillDefaultErrorMessage(ErrorDto(Meta(), code, errorMessage))
                service.stopPolling()
            }
        }
    }
}
