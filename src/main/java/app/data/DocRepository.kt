package app.data

import androidx.compose.foundation.gestures.snapping.StatelessLambdas
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import app.repo.Repository
import com.android.volley.Request
import com.zalmevex.apblib.dto.CommonResponseDTO
import holder.IntHolder
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.internal.operators.single.SingleFlatMapCompletable

/** The documents screen's repository (DocViewModel; DocUploadFragment names it RequestConfig). */
class DocRepository(holder: IntHolder?, mask: Int) : Repository(holder, mask) {

    /**
     * Tells the service that the retailer skips the forced upload this time (the path is
     * inferred); completes when the answer is successful, fails with the app's text otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    fun skipDocuments(): SingleFlatMapCompletable<Any> {
        val source = Single.create<Any> { emitter ->
            BaseNetworkRequest(Request.Method.POST, "ret-docs/api/v1/documents/skip", HashMap<String, Any>(),
                CommonResponseDTO::class.java, ResponseCallback(io.reactivex.internal.operators.single.a_2(emitter), 21)).execute()
        }
        val answer = SingleMap(source, StatelessLambdas(11))
        return SingleFlatMapCompletable(SingleResumeNext(answer, StatelessLambdas(12) as Function<Throwable, SingleSource<Any>>), StatelessLambdas(4) as Function<Any, CompletableSource>)
    }
}
