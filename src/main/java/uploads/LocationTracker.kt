package uploads

import app.callbacks.ResponseCallbackAdapter
import app.deferred.Deferrable
import app.identity.upload.PoaUploadRequest
import app.network8.SingleSourceFactory
import dto.PoaUpdateRequest
import io.reactivex.internal.operators.single.a_2
import java.io.File

/**
 * The source of the e-sign registration screen's proof-of-address update: the correspondence
 * address with up to three document images (a null image is left out) goes to PoaUploadRequest,
 * and the answer reaches the subscriber through the emitter. [processor] is the screen's request
 * factory.
 */
class LocationTracker(
    @JvmField val processor: SingleSourceFactory,
    @JvmField val request: PoaUpdateRequest,
    @JvmField val firstImage: File?,
    @JvmField val secondImage: File?,
    @JvmField val thirdImage: File?
) : Deferrable {

    override fun subscribe(emitter: a_2) {
        PoaUploadRequest(request, firstImage, secondImage, thirdImage, ResponseCallbackAdapter(emitter, 0)).execute()
    }
}
