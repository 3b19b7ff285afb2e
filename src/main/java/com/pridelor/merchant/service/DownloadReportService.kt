/*
 * Runs a foreground service that asks the merchant server about a report identified by a reference
 * number. onStartCommand reads the polling interval, attempt count, reference and dates from
 * intent extras, shows an ongoing notification and enters the foreground. It then either schedules
 * fetchReportStatus on a Handler, repeating it count times at interval-second gaps, or calls it
 * once at once when any of those three extras is missing or empty. Each fetch decrypts the stored
 * session token, builds a timestamped request id, calls enquireSoa and routes both results to a
 * ReportDownloadCallback. The subscription is kept in requestHolder so onDestroy can cancel it
 * together with any pending poll.
 */
package com.pridelor.merchant.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import androidx.core.app.NotificationCompat
import api3.MerchantApiService
import app.report.download.ReportDownloadCallback
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.Resource
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.home.ui.HomeActivity
import app.auth.session.ServerUrls
import crypto.CryptoUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.prefs.PrefsHelper
import app.response.accessors.SessionDisposables as ReportRepository
import app.network.response3.ResponseDataProperty
import app.network.response3.ViewCallbackLambda
import app.consent.ConsumerAdapter
import app.functional.Function1Bridge
import io.reactivex.disposables.CompositeDisposable
import app.logging2.ProcessUtils

class DownloadReportService : Service() {
    /**
     * Kept as the raw extra strings and parsed to Long only when polling is set up.
     */
    private var interval: String? = null
    private var count: String? = null
    var startDate: String? = null
    var referenceNumber: String? = null
    var endDate: String? = null

    /**
     * Both lateinit fields are assigned only in the polling branch of onStartCommand; the
     * single-fetch branch leaves them uninitialized.
     */
    lateinit var pollRunnable: Runnable
    lateinit var handler: Handler
    val requestHolder = ReportRepository()
    val disposables = CompositeDisposable()
    /**
     * Starting at 1 makes the runnable fetch exactly count times: with count 3, runs one and two
     * reschedule, and run three stops because 3 < 3 is false. A count of 0 or 1 gives one fetch.
     */
    private var attempts = 1

    private fun fetchReportStatus() {
        // A ready report is downloaded; any other answer but status 1 stops polling.
        val listener = ReportDownloadCallback(this, 0)

        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()
        val apiService = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, false)
        // The token is read encrypted under "session_token", with "" as the default when absent.
        val encryptedToken = PrefsHelper.prefs?.getString("session_token", "")
        var sessionToken = ""
        try {
            // Any decryption failure leaves sessionToken empty, and the request is still sent.
            sessionToken = CryptoUtils.decrypt(encryptedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }
        // formatter is created but its result is never used
        SimpleDateFormat("ssSSS", Locale.ENGLISH)
        // Gives "AN" followed by a two-digit year, month, day, 24-hour hour, minute, second and
        // milliseconds: 17 characters.
        val requestId = "AN" + SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH).format(Date())
        // Success and error both reach the same listener through differently tagged adapters; the
        // disposable is stored so onDestroy can cancel an in-flight call.
        val disposable = apiService.enquireSoa(sessionToken, requestId, referenceNumber)
            .compose(RxUtils.compose())
            .map(Function1Bridge(ResponseDataProperty.instance, 5))
            .subscribe(ConsumerAdapter(ViewCallbackLambda(listener, 1), 2), ConsumerAdapter(ViewCallbackLambda(listener, 2), 3))
        requestHolder.compositeDisposable.add(disposable)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        // The isInitialized checks are needed because the single-fetch path never assigns these
        // fields, and touching them would throw UninitializedPropertyAccessException.
        if (::handler.isInitialized && ::pollRunnable.isInitialized) handler.removeCallbacks(pollRunnable)
        requestHolder.compositeDisposable.clear()
        // disposables holds the report's file save, which stopPolling's stopSelf does not wait
        // for, so it is left to finish.
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        interval = intent?.getStringExtra("enquireInterval")
        count = intent?.getStringExtra("enquireCount")
        referenceNumber = intent?.getStringExtra("referenceNumber")
        startDate = intent?.getStringExtra("mDownloadReportStartDate")
        endDate = intent?.getStringExtra("mDownloadReportEndDate")
        val HomeIntent = Intent(this, HomeActivity::class.java)
        // Tapping the notification opens HomeActivity; FLAG_IMMUTABLE is required for
        // PendingIntents on recent Android versions.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, HomeIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O; the notification below is posted to
        // this channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                    "AIRTEL_NOTIFICATION_CHANNEL",
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.importance = NotificationManager.IMPORTANCE_DEFAULT
            notificationManager.createNotificationChannel(channel)
        }
        val notification = NotificationCompat.Builder(
                this,
                "AIRTEL_NOTIFICATION_CHANNEL"
        )
        notification.setContentTitle(getString(R.string.app_name))
                .setContentText("Report download is under progress.")
                .setSmallIcon(R.drawable.notification_merchant).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(0).setOnlyAlertOnce(true).setContentIntent(pendingIntent).setOngoing(true)
        notification.color = getColor(R.color.bg_gray_main)
        // Entering the foreground before any polling keeps the service visible and running while
        // it waits between fetches.
        startForeground(190919, notification.build())
        if (!count.isNullOrEmpty() && !interval.isNullOrEmpty() && !referenceNumber.isNullOrEmpty()) {
            val countLong = count?.toLongOrNull()
            val intervalLong = interval?.toLongOrNull()
            if (countLong != null && intervalLong != null && referenceNumber != null) {
                // Handler() binds to the current thread's looper; onStartCommand runs on the main
                // thread, so each poll and fetch runs there too.
                handler = Handler()
                pollRunnable = Runnable {
                    fetchReportStatus()
                    if (attempts < countLong) {
                        attempts++
                        schedulePoll(intervalLong)
                    }
                }
                schedulePoll(intervalLong)
            }
        } else fetchReportStatus()
        // With START_STICKY the system may restart the service with a null intent; every extra is
        // then null, and the else branch fetches once with a null reference.
        return START_STICKY
    }

    private fun schedulePoll(seconds: Long) {
        // The interval is given in seconds, so "30" becomes a 30000 ms delay.
        handler.postDelayed(pollRunnable, seconds * 1000)
    }

    fun stopPolling() {
        // This expects the polling branch to have run, since handler is accessed here without the
        // isInitialized guard used in onDestroy.
        handler.removeCallbacks(pollRunnable)
        stopForeground(true)
        stopSelf()
    }

    fun fillDefaultErrorMessage(dto: ErrorDto) {
        // A message is filled in only when a type is present and ProcessUtils.isBlank finds the
        // current message blank; an existing message is kept.
        if (dto.type != null && ProcessUtils.isBlank(dto.message)) dto.message =
                Resource.toString(R.string.something_went_wrong_please_try)
    }
}
