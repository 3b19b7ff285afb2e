package app.logging2;

import app.logapi.LoggerFactory;
import app.logprovider.LoggingProvider;
import app.jalbevex.callbacks.JalbevexResponseHandler;

/**
 * Its factory is a fixed JalbevexResponseHandler, initialize does nothing, and the reported API
 * version is a constant.
 */
public final class DefaultLoggerProvider implements LoggingProvider {

    public final JalbevexResponseHandler loggerFactory = new JalbevexResponseHandler(6);

    public DefaultLoggerProvider() {
        new com.google.firebase.concurrent.f_2(18);
    }

    @Override
    public final String getApiVersion() {
        return "1.8.99";
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final LoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

}
