package com.valtarix

import androidx.lifecycle.LiveData
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.retailer.util.AppUtils2
import app.util4.NetworkConnectivityLiveData
import com.android.volley.RequestQueue
import com.karumi.dexter.Dexter
import com.zalmevex.apblib.ApblApplication
import java.lang.reflect.Method
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import task.state.TaskStateStore
import testing.RdService

/**
 * The app as every test runs it: Robolectric starts this subclass of the manifest's application (its Test-prefixed
 * name), the app's own start unchanged, and calls afterTest after each test. The tests share one process, whose
 * statics outlive a test; what a test leaves there is undone here, as the app's process ending would:
 * - the screens still open are closed: their fragments leave the app's bus (MainThreadHolder) and stop observing
 *   the biometric device's results (BiometricDeviceController.resultFlow gives each result to its first observer
 *   only), which the next test's screens would not get otherwise;
 * - Dexter starts afresh: it holds one permission request at a time in a static, freed only as its own screen
 *   closes, so a request left open refused every later test's;
 * - the build is the tests' debug build again (the splash sets the release build's isProduction);
 * - the network counts as secure again, as at the process's start (a Wi-Fi check sets the static flag);
 * - no fingerprint device is attached (RdService);
 * - TaskStateStore's LiveData hold no remote config answer (a new screen's observer got the last test's answer,
 *   e.g. an empty settlement time, before its own);
 * - Play's integrity and update libraries make their service connection afresh: each keeps the one it made first
 *   in a static (IntegrityManagerFactory, AppUpdateManagerFactory), and a binding that a test ended before its
 *   connection arrived held every later test's request waiting for it;
 * - the app's requests still queued or under way are dropped with their queue (ApblApplication's Volley queue, a
 *   static): a late one otherwise went out in the next test before its sign-in, and its session-expired answer
 *   signed that test's retailer out;
 * - no retailer session-out is pending (AppUtils2.errorEvent, a static LiveData): every later retailer screen
 *   (LocationActivity) got the last test's session expiry or logout as it opened, and finished at once.
 */
class TestMainApplication : MainApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        Stage.values().filter { it != Stage.DESTROYED }.flatMap { monitor.getActivitiesInStage(it) }.forEach {
            ReflectionHelpers.getField<ActivityController<*>>(shadowOf(it), "controller").close()
        }
        ReflectionHelpers.setStaticField(Dexter::class.java, "instance", null)
        ApblApplication.isProduction = false
        NetworkConnectivityLiveData.secureNetworkFlag = true
        RdService.detach()
        val notSet = ReflectionHelpers.getStaticField<Any>(LiveData::class.java, "NOT_SET")
        with(TaskStateStore) {
            listOf(completedLiveData, errorLiveData, progressLiveData, statusLiveData, resultLiveData,
                AppUtils2.errorEvent).forEach {
                ReflectionHelpers.setField(it, "mData", notSet)
                ReflectionHelpers.setField(it, "mPendingData", notSet)
                ReflectionHelpers.setField(it, "mVersion", -1)
            }
        }
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.play.core.integrity.z"), "a", null)
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.play.core.appupdate.zzb"), "zza", null)
        ApblApplication.instance?.requestQueue?.run { cancelAll(RequestQueue.RequestFilter { true }); stop() }
        ApblApplication.instance?.requestQueue = null
    }
}
