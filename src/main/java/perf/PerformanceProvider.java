/*
 * Dependency provider that, on each get call, pulls one value from each of seven injected
 * providers and casts each one to its expected type. It then builds a new TraceConfig from those
 * values. Nothing is kept between calls, so each get asks every provider again and returns a fresh
 * TraceConfig.
 */
package perf;

import appcore.AppHandle;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import components.ComponentRef;

import events.CrashlyticsEvent;

import javax.inject.Provider;

import perfconfig.ConfigStore;

public final class PerformanceProvider implements Provider {

    public final Provider appProvider;
    public final Provider configProvider;
    public final Provider executorProvider;
    public final Provider remoteConfigProvider;
    public final Provider remoteConfigManagerProvider;
    public final Provider configResolverProvider;
    public final Provider sessionManagerProvider;

    /**
     * Position sets meaning: app, first event, executor, second event, remote config manager,
     * config resolver, session manager. Swapping two providers is not caught here but fails with
     * ClassCastException on the first get.
     */
    public PerformanceProvider(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {

        this.appProvider = provider;
        this.configProvider = provider2;
        this.executorProvider = provider3;
        this.remoteConfigProvider = provider4;
        this.remoteConfigManagerProvider = provider5;
        this.configResolverProvider = provider6;
        this.sessionManagerProvider = provider7;
    }

    @Override
    public final Object get() {

        AppHandle firebaseApp = (AppHandle) this.appProvider.get();
        CrashlyticsEvent firstEvent = (CrashlyticsEvent) this.configProvider.get();
        ComponentRef executor = (ComponentRef) this.executorProvider.get();
        CrashlyticsEvent secondEvent = (CrashlyticsEvent) this.remoteConfigProvider.get();
        RemoteConfigManager remoteConfigManager = (RemoteConfigManager) this.remoteConfigManagerProvider.get();
        ConfigStore configResolver = (ConfigStore) this.configResolverProvider.get();
        SessionManager sessionManager = (SessionManager) this.sessionManagerProvider.get();

        // The two CrashlyticsEvent values come from the second and fourth providers and go to
        // TraceConfig in that same order.
        return new TraceConfig(firebaseApp, firstEvent, executor, secondEvent, remoteConfigManager, configResolver, sessionManager);
    }
}
