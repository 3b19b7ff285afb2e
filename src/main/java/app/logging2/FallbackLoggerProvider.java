/*
 * Logging provider whose factory is a LoggerRegistry built per instance; initialize does nothing,
 * and getApiVersion always throws UnsupportedOperationException, so callers must not ask it for a
 * version.
 */
package app.logging2;

import app.logapi.LoggerFactory;
import app.logprovider.LoggingProvider;
import app.prefs.PrefsStore;

public final class FallbackLoggerProvider implements LoggingProvider {

    public final LoggerRegistry loggerFactory = new LoggerRegistry();

    public FallbackLoggerProvider() {
        new com.google.firebase.concurrent.f_2(18);
        new PrefsStore(15);
    }

    @Override
    public final String getApiVersion() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final LoggerFactory getLoggerFactory() {
        return loggerFactory;
    }
}
