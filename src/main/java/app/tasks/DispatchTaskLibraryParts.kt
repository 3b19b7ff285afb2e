package app.tasks

import android.app.job.JobParameters
import com.zalmevex.apblib.IntentProcessor
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.appcheck.internal.e_2
import com.google.firebase.concurrent.a_2
import com.google.firebase.concurrent.f_2
import com.google.firebase.concurrent.h
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.protobuf.t_2
import com.google.zxing.ResultMetadataType
import a0.FrameGroups
import aw.TokenResult
import dx.PerfPrefsCache
import dz.ScanResult2
import app.core.CaptureCallback
import app.dto2.PickerResponseUtils
import hw.DeferredEventProvider
import hw.LazyEventSet
import lp.n_2
import nx.MetricDispatcher
import nx.PendingMetric
import ox.TraceMessage
import ox.TraceMessageBuilder
import qw.DispatchedEvent
import qw.EventSubscriber
import tw.CrashlyticsEvent
import tw.CrashlyticsListener
import app.calviren.DispatchRunnable
import xo.PriorityThreadFactory
import zk.EntropyMixer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Callable

// Library parts of DispatchTask.kt, moved here unchanged: they call library internals (the React Native instance manager and Fabric, Firebase, datatransport, the image picker and zxing CaptureManager) that the libraries on the class path hold.
private object DispatchTaskLibraryParts {
/*
 * so a mismatched pair fails with ClassCastException at run time. Any id outside 0 to 28 falls
 * into the barcode result branch.
 */
    // Hands the event to the provider exactly once and notifies the listener that waited for it.
    private fun provideOnce() {
        val provider = target as DeferredEventProvider
        val event = argument as CrashlyticsEvent
        // A second call finds the delegate already set and throws, so the event is provided at
        // most once.
        if (provider.delegate !== DeferredEventProvider.NOT_PROVIDED) {
            throw IllegalStateException("provide() can be called only once.")
        }
        // The handler is taken and cleared under the lock, but handle() runs after the lock is
        // released, so listener code never runs while holding the provider's monitor.
        val crashlyticsListener: CrashlyticsListener = synchronized(provider) {
            val listener = provider.handler
            provider.handler = null
            provider.delegate = event
            listener
        }
        crashlyticsListener.handle(event)
    }

    // Queues the event until the set is built, afterwards adds its value directly.
    private fun addToSet() {
        val eventSet = target as LazyEventSet
        val event = argument as CrashlyticsEvent
        synchronized(eventSet) {
            // A null values means the set is not built yet, so the event is kept as a provider and
            // resolved later. Otherwise get() is called now, inside the lock.
            if (eventSet.values == null) {
                eventSet.providers.add(event)
            } else {
                eventSet.values.add(event.get())
            }
        }
    }

            10 -> {
                val threadFactory = target as PriorityThreadFactory
                val runnable = argument as Runnable
                try {
                    Process.setThreadPriority(threadFactory.priority)
                } catch (th: Throwable) {
                    // the priority change is best-effort, the task runs regardless
                }
                runnable.run()
            }

            11 -> {
                val manager = target as n_2
                val initParams = argument as FrameGroups
                ReactMarker.logMarker(ReactMarkerConstants.REACT_CONTEXT_THREAD_END)
                // waits until a running teardown has finished
                synchronized(manager.u) {
                    // The loop rechecks the flag after every wakeup, and an interrupt is
                    // swallowed, so the thread keeps waiting until u is false.
                    while (manager.u) {
                        try {
                            (manager.u as java.lang.Object).wait()
                        } catch (e: InterruptedException) {
                        }
                    }
                }
                // t is set before the context is created. On failure it is reset to false, d is
                // cleared, and the exception goes to j instead of being thrown.
                manager.t = true
                val context: ReactContext = try {
                    // Lower values mean higher priority, so -4 raises this thread above default
                    // while the JS VM starts.
                    Process.setThreadPriority(-4)
                    ReactMarker.logMarker(ReactMarkerConstants.VM_INIT)
                    manager.b((initParams.first as JavaScriptExecutorFactory).create(), initParams.second as JSBundleLoader)
                } catch (e: Exception) {
                    manager.t = false
                    manager.d = null
                    manager.j.handleException(e)
                    return
                }
                try {
                    manager.d = null
                    ReactMarker.logMarker(ReactMarkerConstants.PRE_SETUP_REACT_CONTEXT_START)
                    val uiTask = DispatchRunnable(manager, 9)
                    // Setup on the native modules queue thread (branch 12) is posted before the
                    // UI-thread task, and both run after d is cleared.
                    context.runOnNativeModulesQueueThread(DispatchTask(12, manager, context))
                    UiThreadUtil.runOnUiThread(uiTask)
                } catch (e: Exception) {
                    manager.j.handleException(e)
                }
            }

            12 -> {
                val manager = target as n_2
                val reactContext = argument as ReactApplicationContext
                try {
                    // Exceptions from p are routed to j rather than escaping on the native modules
                    // queue thread.
                    manager.p(reactContext)
                } catch (e: Exception) {
                    manager.j.handleException(e)
                }
            }

            13 -> {
                SurfaceMountingManager.b(target as SurfaceMountingManager, argument as View)
            }

            14 -> {
                val jobService: JobService = target as JobInfoSchedulerService
                // false asks the scheduler not to reschedule the job.
                jobService.jobFinished((argument as JobParameters?), false)
            }

            15 -> {
                e_2.b(target as e_2, argument as TaskCompletionSource<String>)
            }

            16 -> {
                e_2.a(target as e_2, argument as TokenResult)
            }

            17 -> {
                provideOnce()
            }

            18 -> {
                addToSet()
            }

            19 -> {
                val entry = target as Map.Entry<*, *>
                val event = argument as DispatchedEvent
                (entry.key as EventSubscriber).onEvent(event)
            }

            20 -> {
                val executorConfig = target as a_2
                val r1 = argument as Runnable
                // The priority and StrictMode policy are applied to the running thread before the
                // task. A null policy leaves the current one in place.
                Process.setThreadPriority(executorConfig.c)
                val r0: StrictMode.ThreadPolicy? = executorConfig.d
                if (r0 != null) {
                    StrictMode.setThreadPolicy(r0)
                }
                r1.run()
            }

            21 -> {
                val callable = target as Callable<*>
                val future = argument as f_2
                try {
                    // The outcome always lands in future.b: the value on success, or any Exception
                    // from call(). Throwables that are not Exceptions propagate.
                    val result = callable.call()
                    (future.b as h<Any?>).set(result)
                } catch (e: Exception) {
                    (future.b as h<Any?>).setException(e)
                }
            }

            23 -> {
                val messaging = target as FirebaseMessaging
                val completionSource = argument as TaskCompletionSource<Any?>
                try {
                    // Success or an Exception both complete the source, so a waiting task does not
                    // hang on an Exception.
                    completionSource.setResult(messaging.a())
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }

            24 -> {
                val source = target as com.google.firebase.messaging.o
                val completionSource = argument as TaskCompletionSource<Any?>
                try {
                    completionSource.setResult(source.a())
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }

            25 -> {
                val prefsCache = target as PerfPrefsCache
                val context = argument as Context?
                if (prefsCache.sharedPreferences == null && context != null) {
                    prefsCache.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }

            26 -> {
                val appStartTrace = target as AppStartTrace
                val builder: t_2 = argument as TraceMessageBuilder
                val traceMessage = builder.g() as TraceMessage
                val state = ApplicationProcessState.FOREGROUND_BACKGROUND
                // The trace is always reported with FOREGROUND_BACKGROUND as the process state.
                appStartTrace.b.c(traceMessage, state)
            }

            27 -> {
                val pending = argument as PendingMetric
                (target as MetricDispatcher).dispatch(pending.first, pending.second)
            }

            28 -> {
                val picker = target as com.imagepicker.c_2
                val uris = argument as List<*>
                try {
                    // A RuntimeException is reported through the same callback as an "others"
                    // error. The callback is cleared afterwards in both cases.
                    picker.c.invoke(PickerResponseUtils.buildResponse(uris, picker.d, picker.b))
                } catch (e: RuntimeException) {
                    picker.c.invoke(PickerResponseUtils.buildError("others", e.message))
                } finally {
                    picker.c = null
                }
            }

            else -> {
                val callback = target as CaptureCallback
                val barcodeResult = argument as com.journeyapps.barcodescanner.b_2
                val captureManager = callback.owner as com.journeyapps.barcodescanner.i
                val returnImage = captureManager.d
                val activity: Activity = captureManager.a
                var capturedImage: String? = null
                // A frame image is saved only when captureManager.d is set. Otherwise
                // capturedImage stays null and no path is added.
                if (returnImage) {
                    val sourceData = barcodeResult.b
                    val frame: EntropyMixer = sourceData.a_4
                    val rect = Rect(0, 0, frame.width, frame.height)
                    val image = YuvImage(frame.data, sourceData.b, frame.width, frame.height, null)
                    val stream = ByteArrayOutputStream()
                    // The YUV frame is encoded at quality 90, then decoded with inSampleSize 2,
                    // halving each side: 1280x720 becomes 640x360.
                    image.compressToJpeg(rect, 90, stream)
                    val bytes = stream.toByteArray()
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                    val rotation = sourceData.c
                    // A rotation of 0 skips the extra bitmap copy. Other values are degrees
                    // applied to the decoded bitmap.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix,
                            false)
                    }
                    try {
                        // The image goes to the activity cache directory at quality 100. An
                        // IOException is only logged, and the result is still returned without an
                        // image path.
                        val file = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                        val outputStream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        outputStream.close()
                        capturedImage = file.absolutePath
                    } catch (e: IOException) {
                        Log.w("i", "Unable to create temporary file and store bitmap! " + e)
                    }
                }
                val intent1: Intent = Intent("com.google.zxing.client.android.SCAN")
                intent1.addFlags(524288)
                intent1.putExtra("SCAN_RESULT", barcodeResult.a.text)
                val result: ScanResult2 = barcodeResult.a
                intent1.putExtra("SCAN_RESULT_FORMAT", result.format.toString())
                val rawBytes: ByteArray? = result.rawBytes
                // Null or empty raw bytes are left out of the intent.
                if (rawBytes != null && rawBytes.size > 0) {
                    intent1.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                // Each metadata entry is added only when present, so receivers must treat every
                // extra below as optional.
                val metadata = result.metadata as Map<ResultMetadataType, Any?>?
                if (metadata != null) {
                    val type = ResultMetadataType.UPC_EAN_EXTENSION
                    if (metadata.containsKey(type)) {
                        intent1.putExtra(
                            "SCAN_RESULT_UPC_EAN_EXTENSION",
                            metadata[type].toString()
                        )
                    }
                    val orientation = metadata[ResultMetadataType.ORIENTATION] as Number?
                    if (orientation != null) {
                        intent1.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }
                    val errorCorrectionLevel = metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                    if (errorCorrectionLevel != null) {
                        intent1.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel)
                    }

                    val byteSegments = metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray>?
                    if (byteSegments != null) {
                        // Segments are numbered from 0 in iteration order:
                        // SCAN_RESULT_BYTE_SEGMENTS_0, SCAN_RESULT_BYTE_SEGMENTS_1, and so on.
                        var segmentIndex = 0
                        for (segment in byteSegments) {
                            intent1.putExtra(
                                "SCAN_RESULT_BYTE_SEGMENTS_" + segmentIndex,
                                segment
                            )
                            segmentIndex++
                        }
                    }
                }
                if (capturedImage != null) {
                    intent1.putExtra("SCAN_RESULT_IMAGE_PATH", capturedImage)
                }
                // -1 is RESULT_OK. The result is set before captureManager.a() is called.
                activity.setResult(-1, intent1)
                captureManager.a()
            }


    // Kind 22, moved here too: no source posts it, and its IntentProcessor is no class of the tree.
    private fun kind22(target: Any?, argument: Any?) {
            run {
                // The cast only checks the target's type. processIntent is called statically on
                // the intent.
                target as IntentProcessor
                IntentProcessor.processIntent(argument as Intent)
            }
    }
}
