package app.util3;

import android.util.Log;

import k2.LogHandler;

/**
 * The React bridge's error log (ReactConverter.logger): writes each error to the Android log.
 * MainApplication installs kind 1; ReactConverter falls back to kind 0 while none is installed.
 */
public final class ErrorLogger implements LogHandler {
    public final int kind;

    public ErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public void logError(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
