/*
 * Logger that discards every message and exception, reports itself neither enabled nor supported,
 * and names itself NOP.
 */
package app.logging2;

import app.logbase.BaseLogger;

public final class NopLogger extends BaseLogger {

   /**
    * Single shared instance, which DelegatingLogger returns when it was built with forceNop and
    * has no delegate set yet.
    */
   public static final NopLogger INSTANCE = new NopLogger();


    
    @Override
    public final void logError(String msg) {
        // NOP
    }

    @Override
    public final void logException(String description, Exception e) {
        // NOP
    }

    @Override
    public final void logWarning(String msg) {
        // NOP
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final String getName() {
        return "NOP";
    }

    @Override
    public final void logVerbose(String msg) {
        // NOP
    }

    @Override
    public final void logInfo(String msg) {
        // NOP
    }

    @Override
    public final void logDebug(String msg) {
        // NOP
    }
}
