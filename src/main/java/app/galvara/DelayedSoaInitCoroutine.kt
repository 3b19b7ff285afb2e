/*
 * Runs as a suspendable action over a fragment. When the fragment's start and end dates and the
 * view model's app context are all present, it sends a request for that date range and sends the
 * reply to the view model. It then waits two seconds and refreshes the downloads in every case,
 * including when the request was skipped.
 */
package app.galvara

import app.upload.viewmodel.ResponseDispatcher
import reactive.DeferredResult
import app.dispatch2.RequestDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import submit.SubmitPayload

class DelayedSoaInitCoroutine(private val evdaLinFragment: ErrorMessageFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val startMs = evdaLinFragment.startDate
        if (startMs != null) {
            val startLong = startMs.toLong()
            val endMs = evdaLinFragment.endDate
            if (endMs != null) {
                val endLong = endMs.toLong()
                val viewModel = evdaLinFragment.mGalvaRaViewModel
                val appContext = viewModel.appContext
                if (appContext != null) {
                    val rangeLambda = SubmitPayload(startLong, endLong)
                    val deferredResult = DeferredResult.create(
                        RequestDispatcher(
                            23,
                            rangeLambda,
                            appContext
                        )
                    )
                    if (deferredResult != null) {
                        deferredResult.subscribe(ResponseDispatcher(viewModel, 15))
                    }
                }
            }
        }
        // delay suspends without blocking the thread. If the scope is cancelled during the wait,
        // the refresh below is never reached.
        delay(2000L)
        evdaLinFragment.mViewSoaDownloadsViewModel.refreshDownloads()
    }
}
