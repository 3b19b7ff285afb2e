/*
 * Turns a stream of HttpResponse values into one that fails on a non-success status, retries other
 * errors and delivers results on the Android main thread; compose wraps this as a transformer.
 * setGlobalErrorHandler installs handleGlobalError as RxJava's plugin error handler. A non-success
 * response raises HttpNetworkException, which the retry predicate excludes, so only other errors
 * are retried.
 */
package com.pridelor.merchant.core.network.util;

import com.pridelor.merchant.core.network.HttpNetworkException;
import com.pridelor.merchant.core.network.http.HttpResponse;


import java.io.IOException;
import java.net.SocketException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

public class RxUtils {
    private static String LOGTAG;

    static {
        RxUtils.LOGTAG = "RxUtils";
    }

    public static boolean isNotHttpNetworkException(final Throwable t) {
        // XOR with true negates the instanceof test, so this returns true for every throwable
        // except an HttpNetworkException.
        return t instanceof HttpNetworkException ^ true;
    }

    public static ObservableSource applyNetworkRetry(final Observable observable) {
        return retryAndObserve(observable);
    }

    public static void handleGlobalError(final Throwable t) {
        // IOException is tested along with SocketException, and SocketException is itself an
        // IOException, so any I/O failure returns here.
        if (t instanceof SocketException || t instanceof IOException) {
            return;
        }
        if (t instanceof InterruptedException) {
            return;
        }
        if (t instanceof IllegalStateException) {
            return;
        }
        // Only throwables not matched above reach this test; NullPointerException and
        // IllegalArgumentException are rethrown wrapped in a RuntimeException, and all others are
        // dropped.
        if (!(t instanceof NullPointerException) && !(t instanceof IllegalArgumentException)) {
            return;
        }
        throw new RuntimeException(t);
    }

    public static <T> ObservableTransformer<T, T> compose() {
        return upstream -> applyNetworkRetry(upstream);
    }

    public static HttpResponse checkResponseSuccess(final HttpResponse httpResponse) {
        try {
            return verifySuccess(httpResponse);
        } catch (Throwable t) {
            // The original throwable is rethrown unwrapped, so the predicate in retryAndObserve
            // can still see it as an HttpNetworkException.
            throw sneakyThrow(t);
        }
    }

    private static HttpResponse verifySuccess(final HttpResponse httpResponse) throws Exception {
        if (!httpResponse.getStatus().isSuccess()) {
            throw new HttpNetworkException(httpResponse);
        }
        return httpResponse;
    }

    private static ObservableSource retryAndObserve(final Observable observable) {
        // retry(2) resubscribes at most twice, so an I/O failure can lead to three attempts in
        // all, while a failed status stops after the first.
        return observable.map(response -> checkResponseSuccess((HttpResponse) response)).retry(2L, t -> isNotHttpNetworkException((Throwable) t)).observeOn(AndroidSchedulers.mainThread());
    }

    public static void setGlobalErrorHandler() {
        RxJavaPlugins.setErrorHandler(RxUtils::handleGlobalError);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
