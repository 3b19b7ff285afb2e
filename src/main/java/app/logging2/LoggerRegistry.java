/*
 * Hands out one DelegatingLogger per name, all sharing this registry's single event queue;
 * getLogger is synchronized, so two threads asking for a new name get the same instance.
 */
package app.logging2;

import app.logapi.AppLogger;
import app.logapi.LoggerFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class LoggerRegistry implements LoggerFactory {

    public final ConcurrentHashMap<String, AppLogger> loggers = new ConcurrentHashMap<>();
    public final LinkedBlockingQueue<Object[]> eventQueue = new LinkedBlockingQueue<>();

    public volatile boolean forceNop = false;

    @Override
    public final synchronized AppLogger getLogger(String name) {
        DelegatingLogger logger = (DelegatingLogger) loggers.get(name);
        if (logger == null) {
            // forceNop is read only here, so changing it affects loggers created afterwards, not
            // existing ones.
            logger = new DelegatingLogger(name, eventQueue, forceNop);
            loggers.put(name, logger);
        }
        return logger;
    }
}
