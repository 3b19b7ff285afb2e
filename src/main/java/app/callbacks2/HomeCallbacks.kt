package app.callbacks2

import android.database.Cursor
import android.graphics.Canvas
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cct.CctTransportBackend
import cct.HttpRequest
import cct.HttpResponse
import cctmodel.LogResponse
import com.pridelor.merchant.feature.home.ui.HomeFragment
import com.pridelor.merchant.webview.WebViewActivity
import com.bumptech.glide.d_2
import com.ixlevio.TextToSpeechModule
import com.facebook.react.bridge.Callback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.appcheck.internal.b_2
import com.google.firebase.appcheck.internal.e_2
import com.google.firebase.appcheck.internal.f_2
import com.google.firebase.appcheck.internal.g_2
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.encoders.EncodingException
import com.google.firebase.messaging.t_2
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener
import contexts.TransportContext
import deferred.DeferredHandler
import deferred.Provider
import app.tasks.DispatchTask
import events.EventListener
import imei.EnterImeiFragment
import logging.Logging
import metrics.ClientMetrics
import metricsops.LoadMetricsFunction
import app.login.otp.SendOtpFragment
import persistence.CleanUpFunction
import persistence.ContextQueryFunction
import persistence.MetadataEntry
import persistence.SQLiteEventStore
import persistence.StoreFunction
import persistence.StoreOperation
import replaceimei.ReplaceEnterImeiFragment
import scheduling.Uploader
import scheduling.WorkInitializer
import scheduling.WorkScheduler
import sessions.SessionEvent
import sessions.SessionEvents
import app.imei.collect.SoundBoxEnterImeiFragment
import synchronization.CriticalSection
import time.WallClock
import token.TokenResult
import transformers.Transformer
import sales.SalesViewModel

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import kotlin.text.Charsets

/**
 * Every override branches on kind and casts target to the type that kind expects. A kind paired
 * with the wrong target fails with ClassCastException. Each else branch catches every kind not
 * listed.
 */
class HomeCallbacks(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy,
    OnFailureListener,
    PermissionRequestErrorListener,
    EventListener<Any?>,
    CriticalSection<Any?>,
    StoreFunction<Any?, Any?>,
    AccessibilityViewCommand,
    CanvasCompat.CanvasOperation,
    SuccessContinuation<Any?, Any?>,
    DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    Transformer<Any?, Any?> {

    override fun apply(input: Any?): Any? {
        when (kind) {
            10 -> {
                val backend = target as CctTransportBackend
                val request = input as HttpRequest
                val url = request.url
                val tag = Logging.getTag("CctTransportBackend")
                if (Log.isLoggable(tag, Log.INFO)) {
                    Log.i(tag, String.format("Making request to: %s", url))
                }
                val connection = request.url.openConnection() as HttpURLConnection
                connection.connectTimeout = 30000
                connection.readTimeout = backend.readTimeout
                connection.doOutput = true
                // Redirects are not followed here. 301, 302 and 307 come back to the caller with
                // their Location instead.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.3.0"))
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.apiKey
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    // Closing the gzip stream writes its trailer. That must happen before
                    // responseCode is read.
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            backend.dataEncoder.encode(BufferedWriter(OutputStreamWriter(stream)), request.requestBody)
                        }
                    }
                } catch (e: ConnectException) {
                    // ConnectException and UnknownHostException are IOExceptions. These handlers
                    // must stay ahead of the IOException one, or connection failures would be
                    // reported as 400.
                    Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return HttpResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return HttpResponse(500, null, 0L)
                } catch (e: EncodingException) {
                    Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return HttpResponse(400, null, 0L)
                } catch (e: IOException) {
                    Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return HttpResponse(400, null, 0L)
                }
                // Only failures while writing the body are mapped to status codes. An IOException
                // from here on reaches the caller.
                val responseCode = connection.responseCode
                val statusTag = Logging.getTag("CctTransportBackend")
                if (Log.isLoggable(statusTag, Log.INFO)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode))
                }
                Logging.debug(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
                Logging.debug(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
                // Only 200 reads the body. Redirect codes fall through to the Location branch, and
                // every other code returns with a zero wait.
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    if (responseCode != 200) {
                        return HttpResponse(responseCode, null, 0L)
                    }
                    connection.inputStream.use { inputStream ->
                        val stream: InputStream =
                            if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                                GZIPInputStream(inputStream)
                            } else {
                                inputStream
                            }
                        stream.use {
                            val nextRequestWaitMillis =
                                LogResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                            // Returning inside use still closes both the decoding stream and the
                            // raw one.
                            return HttpResponse(responseCode, null, nextRequestWaitMillis)
                        }
                    }
                }
                val location = connection.getHeaderField("Location")
                return HttpResponse(responseCode, URL(location), 0L)
            }
            17 -> {
                // Groups rows by column 0 and appends columns 1 and 2. For example, rows (5,a,x),
                // (5,b,y), (7,c,z) give 5 two entries and 7 one. The cursor is left open.
                @Suppress("UNCHECKED_CAST")
                val map = target as MutableMap<Long, MutableSet<MetadataEntry>>
                val cursor = input as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var set = map[id]
                    if (set == null) {
                        set = HashSet()
                        map[id] = set
                    }
                    set.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
                }
                // The result is the filled target map, so the return value carries nothing.
                return null
            }
            else -> {
                val event = input as SessionEvent
                val encoded: String = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
                Log.d("EventGDTLogger", "Session Event: $encoded")
                // The event is logged at debug on every call, then sent as UTF-8 bytes.
                return encoded.toByteArray(Charsets.UTF_8)
            }
        }
    }

    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            23 -> CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy, provider)
            else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
        }
    }

    override fun execute(): Any? {
        when (kind) {
            11 -> {
                val store = (target as Uploader).metricsStore as SQLiteEventStore
                // Runs the operation inside the store's transaction.
                store.inTransaction(StoreOperation(store, 0))
                return null
            }
            12 -> {
                val store = target as SQLiteEventStore
                val builder = t_2(12)
                val map = HashMap<Any?, Any?>()
                return store.inTransaction(LoadMetricsFunction(store, map, builder)) as ClientMetrics
            }
            13 -> {
                val store = target as SQLiteEventStore
                // Everything older than the configured age is cut off. For example, a time of
                // 1,000,000 and an age of 400,000 give a cutoff of 600,000.
                val cutoff = (store.clock as WallClock).getTime() - store.config.eventCleanUpAge
                return store.inTransaction(CleanUpFunction(store, cutoff)) as Int
            }
            else -> {
                val initializer = target as WorkInitializer
                val store = initializer.store as SQLiteEventStore
                @Suppress("UNCHECKED_CAST")
                for (context in store.inTransaction(ContextQueryFunction(3)) as Iterable<TransportContext>) {
                    (initializer.scheduler as WorkScheduler).schedule(context, 1, false)
                }
                return null
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val tabTitles = target as Array<String>
        // position must be below tabTitles.size, or this throws ArrayIndexOutOfBoundsException.
        tab.setText(tabTitles[position])
    }

    override fun onError(error: DexterError) {
        when (kind) {
            3 -> {
                val fragment = target as EnterImeiFragment
                Logger.getLogger(fragment.javaClass.simpleName).log(Level.SEVERE, error.name)
            }
            4 -> {
                val activity = target as WebViewActivity
                val message = error.name
                // Only kind 4 shows the error to the user. The other kinds only log it.
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }
            5 -> {
                val fragment = target as SoundBoxEnterImeiFragment
                Logger.getLogger(fragment.javaClass.simpleName).log(Level.SEVERE, error.name)
            }
            else -> {
                val fragment = target as ReplaceEnterImeiFragment
                Logger.getLogger(fragment.javaClass.simpleName).log(Level.SEVERE, error.name)
            }
        }
    }

    override fun onEvent(event: Any?) {
        when (kind) {
            7 -> TextToSpeechModule.handleEngineReady(target as TextToSpeechModule, event as TextToSpeech)
            else -> TextToSpeechModule.sendResult(target as Callback, event as String)
        }
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            2 -> {
                val fragment = target as SendOtpFragment
                Logger.getLogger(fragment.javaClass.simpleName).log(Level.SEVERE, e.toString())
            }
            else -> {
                val refresher = target as g_2
                refresher.a()
                // Back off: 30 s on the first failure, then doubling up to 960 s.
                refresher.e = if (refresher.e == -1L) 30L else if (refresher.e * 2L < 960L) refresher.e * 2L else 960L
                refresher.d = refresher.c.schedule(f_2(refresher, 1), refresher.e, TimeUnit.SECONDS)
            }
        }
    }

    override fun onRefresh() {
        val fragment = target as HomeFragment
        fragment.loadHomeData("")
        fragment.mSalesAmountViewModel.fetchTodaySales()
        // The indicator is cleared as soon as both calls return.
        fragment.mSwipeRefreshLayout.isRefreshing = false
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean =
        BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view, arguments)

    override fun run(canvas: Canvas) {
        when (kind) {
            19 -> MaskableFrameLayout.a(target as MaskableFrameLayout, canvas)
            else -> NavigationView.a(target as NavigationView, canvas)
        }
    }

    override fun then(result: Any?): Task<Any?> {
        when (kind) {
            21 -> {
                val appCheck = target as e_2
                val token = result as TokenResult
                appCheck.i.execute(DispatchTask(16, appCheck, token))
                // m is set only after the dispatch task has been queued with the same token.
                appCheck.m = token
                val refreshTime = appCheck.f
                val tokenData = if (token is b_2) token else b_2.a((token as b_2).a)
                // Refresh halfway through the token's lifetime plus five minutes, but at least a minute before expiry.
                refreshTime.a = tokenData.b + (tokenData.c * 0.5).toLong() + 300000L
                val scheduledAt = refreshTime.a
                val expiresAt = tokenData.b + tokenData.c
                // With tokenData.b = 0 and c = 3,600,000, the schedule is 1,800,000 + 300,000 =
                // 2,100,000, which is kept. With c = 400,000 it would be 500,000, past 400,000, so
                // it becomes 340,000.
                if (scheduledAt > expiresAt) {
                    refreshTime.a = expiresAt - 60000L
                }
                val tokenListeners = appCheck.d.iterator()
                if (tokenListeners.hasNext()) {
                    // Any registered listener aborts the call here.
                    val listener = tokenListeners.next()
                    if (listener != null) throw ClassCastException()
                    throw NullPointerException()
                }
                // The two d_2 calls run only when both listener sets are empty.
                d_2.p(token)
                d_2.k((token as b_2).a)
                val appCheckListeners = appCheck.c.iterator()
                if (appCheckListeners.hasNext()) {
                    // Any registered listener aborts the call here.
                    val listener = appCheckListeners.next()
                    if (listener != null) throw ClassCastException()
                    throw NullPointerException()
                }
                // Resolves at once with the same token, so chained steps get it unchanged.
                return Tasks.forResult<Any?>(token)
            }
            else -> return Tasks.forResult(target)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            25 -> return SessionReportingCoordinator.a(target as SessionReportingCoordinator, task)
            26 -> return Utils.c(target as CountDownLatch, task)
            else -> {
                // getResult rethrows an IOException failure as is. Other failures surface as the
                // task's wrapping exception.
                val result = task.getResult(IOException::class.java) as Bundle?
                if (result == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // Precedence is registration_id, then unregistered, then error. The first non-null
                // value is returned.
                var string = result.getString("registration_id")
                if (string == null) {
                    string = result.getString("unregistered")
                    if (string == null) {
                        val error = result.getString("error")
                        // "RST" is reported as INSTANCE_ID_RESET. Any other error text becomes the
                        // exception message unchanged.
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        // A bundle with none of the three keys is logged with a stack trace and
                        // treated as SERVICE_NOT_AVAILABLE, like a null bundle.
                        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return string
            }
        }
    }
}
