/*
 * Handles the OkHttp outcome of one fetch and stamps responseTime on the shared NetworkFetchState.
 * It then hands the body's length and stream to the consumer, or reports failure through
 * fetcher.notifyFailure.
 */
package app.network11

import android.os.SystemClock
import com.bumptech.glide.load.engine.j0_2
import com.facebook.imagepipeline.producers.l1_2
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class FetchCallback(@JvmField val state: NetworkFetchState, @JvmField val fetcher: NetworkFetcher, @JvmField val consumer: l1_2) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            fetcher.notifyFailure(call, e, consumer)
        }

        override fun onResponse(call: Call, response: Response) {
            // The time is stamped before any check, so failed responses also carry a response
            // time.
            val responseNow = SystemClock.elapsedRealtime()
            state.responseTime = responseNow
            val body = response.body
            if (body == null) {
                fetcher.notifyFailure(
                    call,
                    IOException("Response body null: $response"),
                    consumer
                )
                return
            }
            // use closes the body when the block exits, early returns included, so consumer.d must
            // read the stream before it returns.
            body.use {
                try {
                    if (!response.isSuccessful) {
                        fetcher.notifyFailure(call, IOException("Unexpected HTTP code $response"), consumer)
                        return
                    }
                    val contentRangeString = response.header("Content-Range")
                    val contentRange = j0_2.j(contentRangeString)
                    // Only a range other than start 0 to Int.MAX_VALUE is stored on state.
                    if (contentRange != null && (contentRange.start != 0 || contentRange.end != Int.MAX_VALUE)) {
                        state.e = contentRange
                        state.d = 8
                    }
                    // An unknown length of -1 is passed as 0, and lengths above Int.MAX_VALUE are
                    // truncated by toInt().
                    consumer.d(
                        if (body.contentLength() < 0) 0 else body.contentLength().toInt(),
                        body.byteStream()
                    )
                } catch (e: Exception) {
                    fetcher.notifyFailure(call, e, consumer)
                }
            }
        }
    }
