/*
 * Four build environments, each fixing whether debug behaviour and logging are on; only DEBUG has
 * isDebug true, and only PRODUCTION_NO_LOGS turns logging off.
 */
package com.pridelor.promoter.dto;

public enum Env {
    DEBUG(true, true),
    PRODUCTION_LOG_ENABLED(false, true),
    PRODUCTION_NO_LOGS(false, false),
    PRE_PROD(false, true);

    private final boolean isDebug;
    private final boolean isLoggable;

    Env(boolean isDebug, boolean isLoggable) {
        this.isDebug = isDebug;
        this.isLoggable = isLoggable;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isLoggable() {
        return isLoggable;
    }
}
