/*
 * Links an OkHttp call to its NetworkFetcher and overrides a() to cancel that call. When a() runs
 * on the main thread, the cancel goes through the fetcher's cancellationExecutor.
 */
package app.network11

import android.os.Looper
import app.calviren.DispatchRunnable
import com.facebook.imagepipeline.producers.e_2
import okhttp3.Call

class CancelableCall(call: Call, fetcher: NetworkFetcher) : e_2() {
    @JvmField
    val call: Call
    @JvmField
    val fetcher: NetworkFetcher

    init {
        this.call = call
        this.fetcher = fetcher
    }

    /**
     * Threads with no looper get null here and cancel directly.
     */
    override fun a() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Cancelling on the main thread is handed off to the fetcher's executor
            fetcher.cancellationExecutor.execute(DispatchRunnable(this.call, 8))
        } else {
            this.call.cancel()
        }
    }
}
