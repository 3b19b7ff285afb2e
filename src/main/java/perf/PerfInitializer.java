/*
 * The constructor does all the startup work in order. It calls ensureActive on the app handle and
 * records a debug flag and the context in ConfigStore. It then registers AppLifecycleTracker for
 * activity lifecycle callbacks and adds a PerfCallback start listener. If start-trace settings are
 * given, it schedules an AppStartTrace task on the executor. Finally it starts gauge collection on
 * the SessionManager.
 */
package perf;

import android.app.Application;
import android.content.Context;

import appcore.AppHandle;
import appcore.StartupInfo;

import appstate.AppLifecycleTracker;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.util.i;

import java.util.concurrent.Executor;

import perfconfig.ConfigStore;

import choreographer.TaskRunner;

@SuppressWarnings("unused")
public final class PerfInitializer {

    public PerfInitializer(AppHandle firebaseApp, StartupInfo appStartTraceSettings, Executor executor) {

        firebaseApp.ensureActive();
        Context appContext = firebaseApp.context;

        ConfigStore configResolver  = ConfigStore.getInstance();
        boolean isDebugAppFinal = i.a(appContext);
        // The flag is written to ConfigStore's static state, while the context goes to the
        // singleton's cache.
        ConfigStore.state.debugApp = isDebugAppFinal;
        configResolver.cache.setContext(appContext);

        AppLifecycleTracker appStateMonitor  = AppLifecycleTracker.getInstance();
        // Locking the tracker means concurrent constructions register the callbacks at most once.
        // The flag is set only when the application context is an Application; otherwise nothing
        // is registered and a later construction tries again.
        synchronized (appStateMonitor) {

            // Lifecycle callbacks are registered only once
            if (!appStateMonitor.registered) {

                Context appContext2 = appContext.getApplicationContext();
                if (appContext2 instanceof Application) {

                    Application application = (Application) appContext2;
                    application.registerActivityLifecycleCallbacks(appStateMonitor);
                    appStateMonitor.registered = true;
                }
            }
        }

        appStateMonitor.addStartListener(new PerfCallback());

        // The settings object is only checked for null here. Passing null skips the start trace
        // entirely.
        if (appStartTraceSettings != null) {

            AppStartTrace appStartTrace = AppStartTrace.b();
            appStartTrace.f(appContext);
            executor.execute(new TaskRunner(appStartTrace, 12));
        }

        // Enables gauge collection
        SessionManager.getInstance().initializeGaugeCollection();
    }
}
