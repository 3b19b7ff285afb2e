package android.support.v4.media

import android.app.Activity
import android.app.job.JobParameters
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.webkit.WebView
import android.widget.ImageView
import androidx.core.view.o
import coreapi.CoreApiTask
import app.synovo.SynoVoFormFragment
import app.listeners.ItemClickDispatcher
import com.zalmevex.apblib.fragment.APBFragment
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.cms.fragment.UtilityInsuranceFragment
import com.pridelor.merchant.R
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.uimanager.UIManagerModule
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.common.api.internal.m2_2
import com.google.android.gms.common.api.internal.n2_2
import com.google.android.gms.internal.measurement.zzad
import com.google.android.gms.internal.measurement.zzb
import com.google.android.gms.internal.measurement.zzbz
import com.google.android.gms.internal.measurement.zzc
import com.google.android.gms.internal.measurement.zzdg
import com.google.android.gms.internal.measurement.zzfi
import com.google.android.gms.internal.measurement.zzfn
import com.google.android.gms.internal.measurement.zzjk
import com.google.android.gms.measurement.internal.b3_2
import com.google.android.gms.measurement.internal.g0_2
import com.google.android.gms.measurement.internal.g1_2
import com.google.android.gms.measurement.internal.j1_2
import com.google.android.gms.measurement.internal.o3_2
import com.google.android.gms.measurement.internal.p2_2
import com.google.android.gms.measurement.internal.r3_2
import com.google.android.gms.measurement.internal.s0_2
import com.google.android.gms.measurement.internal.zzae
import com.google.android.gms.measurement.internal.zzbc
import com.google.android.gms.measurement.internal.zzbd
import com.google.android.gms.measurement.internal.zzno
import com.google.android.gms.measurement.internal.zzo
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.common.sdkinternal.ModelType
import com.reactnativecommunity.webview.g_2
import com.reactnativecommunity.webview.q_2
import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import k20.g4_2

class DispatchTask : Runnable {

  @JvmField val opcode: Int;
  @JvmField val target: Any?;
  @JvmField val source: Any?;
  @JvmField val payload: Any?;

    constructor(size: Int, layoutManager: Any?, recyclerView: Any?, adapter: Any?) {
        opcode = size
        target = layoutManager
        source = recyclerView
        payload = adapter
    }

    constructor(name: Any?, binder: Any?, outputStream: Any?, offset: Int) {
        opcode = offset
        target = outputStream
        source = name
        payload = binder
    }

    override fun run() {
        when (opcode) {
            0 -> {
                if (MediaFlags.debug) {
                    Log.d(
                        "MediaBrowserCompat",
                        "MediaServiceConnection.onServiceConnected name=${source as ComponentName?} binder=${payload as IBinder?}"
                    );
                }
                // This path always ends in a NullPointerException.
                (target as FetchFirmwareUpdateCoroutine).javaClass
                throw NullPointerException()
            }

            1 -> {
                val adapter = payload as g4_2;
                try {
                    adapter.C((target as Callable<*>).call())
                } catch (e: CancellationException) {
                    adapter.A();
                } catch (exception: Exception) {
                    adapter.B(exception)
                }
                return;
            }

            2 -> {
                val fragment = target as SynoVoFormFragment
                DialogUtil.showLoadingDialog(fragment.context)
                ThreadPools.executor.submit(
                    CoreApiTask(source as String?, payload as String?, fragment.coreApiListener)
                )
                return
            }

            3 -> {
                val clickDispatcher = target as ItemClickDispatcher
                val activity = (clickDispatcher.target as APBFragment)
                    .requireActivity()
                val intentData = source as Intent;
                val callingPackage = activity?.callingPackage
                val allowedPackages = arrayOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
                    "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
                    "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                // Only start the intent for a known caller, or when the caller is unknown.
                if ((callingPackage == null || allowedPackages.contains(callingPackage)) && activity != null) {
                    activity.startActivity(intentData);
                }
                val parentView = payload as View;
                val imageView = parentView.findViewById<ImageView>(R.id.home_icon)
                imageView.setImageResource((clickDispatcher.target as APBFragment).pageConfig.homeIconRes)
                return;
            }

            4 -> {
                val fragment = target as UtilityInsuranceFragment
                DialogUtil.showLoadingDialog(fragment.context)
                ThreadPools.executor.submit(
                    CoreApiTask(source as String?, payload as String?, fragment.coreApiListener)
                )
            }

            5 -> {
                val statusBarColor = payload as String?;
                val _activity = source as Activity;
                var decorView: View;


                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    val windowInsetsController: WindowInsetsController? =
                        _activity.window.insetsController;
                    if ("dark-content" == statusBarColor) {
                        o.w(windowInsetsController)
                    } else {
                        o.z(windowInsetsController)
                    }
                } else {


                    decorView = _activity.window.decorView;
                    val systemUiVisibility = decorView.systemUiVisibility;
                    decorView.systemUiVisibility =
                        if ("dark-content" == statusBarColor) {
                            systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        } else {
                            systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv();
                        }
                }

            }

            6 -> {
                var remoteMessage = payload as CloudMessage
                @Suppress("UNCHECKED_CAST")
                val task: Task<Any?> = if (TextUtils.isEmpty(remoteMessage.b())) {
                    Tasks.forResult(null);
                } else {
                    val extras = Bundle();
                    extras.putString(
                        "google.message_id",
                        remoteMessage.b()
                    );
                    val intent =
                        remoteMessage.a;
                    val hasExtra = intent.hasExtra("google.product_id");
                    var productID: Int? = null;
                    if (hasExtra) {
                        productID = intent.getIntExtra("google.product_id", 0);
                    }
                    if (productID != null) {
                        extras.putInt("google.product_id", productID);
                    }
                    val context = source as Context
                    extras.putBoolean("supports_message_handled", true)
                    eu.l.b(context)
                        .c(2, extras) as Task<Any?>
                };
                task.addOnCompleteListener(
                    eu.f_2.a,
                    ep.c_2(target as CountDownLatch, 0)
                );
            }

            7 -> {
                val operation = target as m2_2
                if (operation.b > 0) {
                    (source as LifecycleCallback).onCreate(
                        operation.c?.getBundle(payload as String)
                    )
                }
                if (operation.b >= 2) {
                    (source as LifecycleCallback).onStart()
                }
                if (operation.b >= 3) {
                    (source as LifecycleCallback).onResume()
                }
                if (operation.b >= 4) {
                    (source as LifecycleCallback).onStop()
                }
                if (operation.b >= 5) {
                    (source as LifecycleCallback).onDestroy()
                }
                return
            }

            8 -> {
                val operation = target as n2_2
                if (operation.b > 0) {
                    (source as LifecycleCallback).onCreate(
                        operation.c?.getBundle(payload as String)
                    )
                }
                if (operation.b >= 2) {
                    (source as LifecycleCallback).onStart()
                }
                if (operation.b >= 3) {
                    (source as LifecycleCallback).onResume()
                }
                if (operation.b >= 4) {
                    (source as LifecycleCallback).onStop()
                }
                if (operation.b >= 5) {
                    (source as LifecycleCallback).onDestroy()
                }
                return
            }

            10 -> {
                val referrerRequest = target as s0_2;
                val client = referrerRequest.b
                val packageName = referrerRequest.a;

                val referrerService = source as zzbz?;
                val scheduler = client.a.j
                g1_2.d(scheduler)
                scheduler.N()
                val logger = client.a.i
                if (referrerService != null) {
                    val bundle = a.c_2.e("package_name", packageName)
                    try {
                        if (referrerService.zza(bundle) == null) {
                            g1_2.d(logger);
                            logger.f.b("Install Referrer Service returned a null response")
                        }
                    } catch (e: java.lang.Exception) {
                        g1_2.d(logger)
                        logger.f.c("Exception occurred while retrieving the Install Referrer", e.message)
                    }
                } else {
                    g1_2.d(logger)
                    logger.i.b("Attempting to use Install Referrer Service while it is not initialized")
                }
                val scheduler2 = client.a.j
                g1_2.d(scheduler2)
                scheduler2.N()
                throw IllegalStateException("Unexpected call on client side");
            }

            11 -> {
                val measurementService = source as j1_2;
                var name = payload as String;
                var bundle: Bundle? = target as Bundle?;
                val database = measurementService.a.c;
                o3_2.n(database)
                database.N();
                com.pridelor.merchant.R();
                val scion =
                    database.a_4 as g1_2;
                com.bumptech.glide.d_2.k(name)
                com.bumptech.glide.d_2.k("dep")
                TextUtils.isEmpty("")
                var params: zzbc;
                if (bundle == null || bundle!!.isEmpty()) {
                    bundle = Bundle();
                    params = zzbc(bundle!!);
                } else {
                    var paramsBundle = Bundle(bundle);

                    val iterator = paramsBundle.keySet().iterator();
                    while (iterator.hasNext()) {
                        val key: String? = iterator.next() as String?;
                        if (key == null) {
                            val logger = scion.i;
                            g1_2.d(logger);
                            logger.f.b("Param name can't be null");
                            iterator.remove()
                        } else {
                            val utils = scion.l;
                            g1_2.c(utils);
                            val value = utils.H0(paramsBundle.get(key), key);
                            if (value == null) {
                                val logger = scion.i
                                g1_2.d(logger);
                                val displayName = scion.m.f(key);
                                logger.i.c("Param value can't be null", displayName);
                                iterator.remove()
                            } else {
                                val utils2 = scion.l;
                                g1_2.c(utils2);
                                utils2.g0(paramsBundle, key, value)
                            }
                        }
                    }
                    params = zzbc(paramsBundle);
                }
                val encoder = database.O()
                val eventParams = zzfn.zzf.zze().zza(0L);
                val keyIterator = u.l(params);
                while (keyIterator.hasNext()) {
                    val key: String? = keyIterator.next() as String?;
                    val param = zzfn.zzh.zze().zza(key)
                    val value = params.a.get(key)
                    com.bumptech.glide.d_2.p(value)
                    encoder.l0(param, value);
                    eventParams.zza(param)
                }

                val built = eventParams.zzai()
                var message = (built as zzjk) as zzfn.zzf;

                val byteArray = message.zzbz();
                val logger =
                    database.zzj()
                val appIdLabel = database.K().c(name)
                val size = byteArray.size
                logger.n.a(appIdLabel, "Saving default event parameters, appId, data size", size)
                val contentValues = ContentValues()
                contentValues.put("app_id", name)
                contentValues.put("parameters", byteArray)
                try {
                    if (database.U().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
                        database.zzj().f.c("Failed to insert default event parameters (got -1). appId", g0_2.R(name))
                    }

                } catch (sQLiteException: SQLiteException) {
                    val errorLogger = database.zzj()
                    val appIdValue = g0_2.R(name)
                    errorLogger.f.a(appIdValue, "Error storing default event parameters. appId", sQLiteException)
                }
                return
            }

            12 -> {
                val service = target as j1_2;

                service.a.U();

                val property = source as zzae;

                if (property.c.b() == null) {
                    service.a.k(property, payload as zzo);
                } else {
                    service.a.B(property, payload as zzo);
                }


                return;
            }

            13 -> {
                val service = target as j1_2
                service.a.U()
                service.a.m(source as zzbd, payload as String);
                return;
            }

            14 -> {
                val service = target as j1_2
                val originalEvent = source as zzbd
                var identity = false;
                if ("_cmp" == originalEvent.a) {
                    val eventParams = originalEvent.b
                    if (eventParams == null || eventParams.a.size() == 0) {
                        identity = false
                    } else {
                        var string = eventParams.a.getString("_cis");
                        identity = "referrer broadcast" == string || "referrer API" == string
                    }
                }
                if (identity) {
                    var logger = service.a.zzj()
                    val description = originalEvent.toString();
                    logger.l.c("Event has been filtered ", description);
                }
                var event: zzbd? = originalEvent
                if (identity) {
                    event = zzbd(
                        "_cmpx",
                        originalEvent.b,
                        originalEvent.c,
                        originalEvent.d
                    )
                }
                val eventName = event!!.a
                val parcel = payload as zzo;
                val measurementService = service.a
                val configService = measurementService.a
                val utils = measurementService.g
                o3_2.n(configService)
                val appId =
                    parcel.a
                val config =
                    if ((TextUtils.isEmpty(appId))) null else configService.h.get(appId) as zzfi.zzd?;
                val identity2 = if (config == null || config.zza() == 0) 0 else 1;
                if (identity2 == 0) {
                    service.J(event, parcel);
                    return;
                }

                val configLogger = service.a.zzj();
                val configMessage = "EES config found for";
                val appId2 = parcel.a;
                configLogger.n.c(configMessage, appId2);
                val measurementService2 = service.a;

                val configService2 = measurementService2.a
                o3_2.n(configService2)
                val evaluator =
                    (if (TextUtils.isEmpty(appId2)) null else configService2.j.get(appId2)) as zzb?;
                if (evaluator == null) {
                    service.a.zzj().n.c("EES not loaded for", appId2);
                    service.J(event, parcel);
                    return;
                }

                var booleanResult = false;
                try {
                    o3_2.n(utils)
                    val map = r3_2.g0(event.b.c(), true);
                    val withAlias =
                        os.a_2.m(eventName, com.itextpdf.layout.renderer.d_2.c, com.itextpdf.layout.renderer.d_2.a_4);
                    val mappedName = withAlias ?: eventName
                    booleanResult =
                        evaluator.zza(zzad(mappedName, event.d, map))
                } catch (e: zzc) {
                    service.a.zzj().f.a(parcel.b, "EES error. appId, eventName", eventName)
                }
                if (!booleanResult) {
                    service.a.zzj().n.c("EES was not applied to event", eventName);
                    service.J(event, parcel);
                    return;
                }
                if (evaluator.zzd()) {
                    service.a.zzj().n.c("EES edited event", eventName);
                    o3_2.n(utils)
                    service.J(r3_2.b0(evaluator.zza().zzb()), parcel)
                } else {
                    service.J(event, parcel);
                }
                if (evaluator.zzc()) {
                    for (createdEvent in evaluator.zza().zzc()) {
                        var logger = service.a.zzj();
                        val createdName = createdEvent.zzb();
                        logger.n.c("EES logging created event", createdName)
                        o3_2.n(utils)
                        service.J(r3_2.b0(createdEvent), parcel)
                    }
                }
                return;
            }

            15 -> {
                val service = target as j1_2
                service.a.U()
                val property = source as zzno;
                val value = property.b()
                val parcel = payload as zzo;
                if (value == null) {
                    service.a.r(property.b, parcel)
                } else {
                    service.a.o(property, parcel)
                }
                return
            }

            16 -> {
                val parcel = source;
                val callback = payload;
                val analytics = target as p2_2;
                var appInstanceId: String? = null;

                try {
                    if (!analytics.L().b0().s()) {
                        analytics.zzj().k.b("Analytics storage consent denied; will not get app instance id")
                        analytics.Q().v0(null)
                        analytics.L().h.k(null);
                    } else {
                        val service = analytics.d;
                        if (service == null) {
                            analytics.zzj().f.b("Failed to get app instance id")
                        } else {
                            com.bumptech.glide.d_2.p(parcel as zzo)
                            appInstanceId = service.q(parcel)
                            if (appInstanceId != null) {
                                analytics.Q().v0(appInstanceId)
                                analytics.L().h.k(appInstanceId)
                            }
                            analytics.j0()
                        }
                    }

                } catch (exception2: RemoteException) {
                    analytics.zzj().f.c("Failed to get app instance id", exception2)
                } finally {
                    analytics.M().q0(
                        appInstanceId,
                        callback as zzdg?
                    )
                }
                return;
            }

            17 -> {
                val atomicReference = source as AtomicReference<Any?>;
                synchronized(atomicReference) {
                    try {
                        val analytics = target as p2_2;
                        if (!analytics.L().b0().s()) {
                            analytics.zzj().k.b("Analytics storage consent denied; will not get app instance id")
                            analytics.Q().v0(null)
                            analytics.L().h.k(null)
                            atomicReference.set(null);
                            return;
                        }

                        val service = analytics.d
                        if (service == null) {
                            analytics.zzj().f.b("Failed to get app instance id")
                            return;
                        }


                        com.bumptech.glide.d_2.p(payload as zzo)
                        atomicReference.set(service.q(payload as zzo))
                        val appInstanceId = atomicReference.get() as String?;
                        if (appInstanceId != null) {
                            analytics.Q().v0(appInstanceId)
                            analytics.L().h.k(appInstanceId);
                        }
                        analytics.j0()
                        return
                    } catch (remoteException: RemoteException) {
                        (target as p2_2).zzj().f.c(
                            "Failed to get app instance id",
                            remoteException
                        )
                        return;
                    } finally {
                        (atomicReference as java.lang.Object).notify();
                    }
                }
            }

            18 -> {
                sendDefaultEventParams()
                return;
            }

            19 -> {
                val jobService = source as com.google.android.gms.measurement.internal.f_2
                val logger = payload as g0_2
                val jobParameters = target as JobParameters

                logger.n.b("AppMeasurementJobService processed last upload request.")
                (jobService.b as b3_2).b(jobParameters)
                return;
            }

            20 -> {
                runMlKitTask();
                return;
            }

            21 -> {
                dispatchWebViewMessage();
                return;
            }

            22 -> {
                val disposableObserver = source as t50.c_2;
                val disposable: io.reactivex.disposables.Disposable =
                    (target as e60.j).b(payload as Runnable);
                DisposableHelper.replace(disposableObserver, disposable)
                return
            }

            23 -> {
                dispatchBridgeViewEvent()
                return
            }

            24 -> {
                dispatchStringViewEvent();
                return
            }
            else -> {
                dispatchLayoutViewEvent();
                return;
            }
        }
    }

    private fun runMlKitTask() {
      
        val modelTask = source as ky.c_2;
        val taskCompletionSource = target as TaskCompletionSource<Any>;
        try {
            val registry = my.a_2.b;
            val type = ModelType.UNKNOWN;
            // This path always fails, so the task ends with an error.
            throw NullPointerException()

        } catch (exception: RuntimeException) {
            taskCompletionSource.setException(
                MlKitException(
                    13,
                    "Internal error has occurred when executing ML Kit tasks",
                    exception
                )
            )
        }

    }

    private fun dispatchWebViewMessage() {
        val webViewManager = target as g_2;
        val reactContext = webViewManager.g;
        if (reactContext == null) {
            return
        } else {
            val webView = source as WebView;

            val createWebViewEvent =
                reactContext.a(webView, webView.url)
            createWebViewEvent.putString("data", payload as String?)
            if (webViewManager.f != null) {

                val createMap = WritableNativeMap();
                createMap.putMap("nativeEvent", createWebViewEvent);
                createMap.putString("messagingModuleName", webViewManager.e)
                webViewManager.f?.onMessage(createMap);
            } else {
                webViewManager.a(
                    webView, q40.g_2(
                        q_2.a(
                            webView
                        ), createWebViewEvent
                    )
                )
            }
        }
    }

    private fun dispatchStringViewEvent() {
        val event = ia0.d_2.a(
            (source as ViewGroup).id, payload as String?
        )
        (target as ReactContext).getNativeModule(
            UIManagerModule::class.java
        )!!.getEventDispatcher().g(event);

    }

    private fun dispatchBridgeViewEvent() {
        val event = ia0.b_2.a(
            (source as ViewGroup).id, payload as ha0.b_2
        )
        (target as ReactContext).getNativeModule(
            UIManagerModule::class.java
        )!!.getEventDispatcher().g(event)
    }

    private fun dispatchLayoutViewEvent() {
        val event = ia0.f_2.a(
            (source as ViewGroup).id, payload as la0.b_2
        )
        (target as ReactContext).getNativeModule(
            UIManagerModule::class.java
        )!!.getEventDispatcher().g(event);
    }

    private fun sendDefaultEventParams() {
        val parcel = source;
        val analytics = target as p2_2;
        val service = analytics.d
        if (service == null) {
            analytics.zzj().f.b("Failed to send default event parameters to service")
            return
        }
        try {
            com.bumptech.glide.d_2.p(parcel as zzo)
            service.a(payload as Bundle?, parcel)
        } catch (remoteException: RemoteException) {
            analytics.zzj().f.c("Failed to send default event parameters to service", remoteException)
        }
    }
}
