package app.frames

import app.callbacks.ResponseCallbackAdapter
import app.deferred.Deferrable
import app.identity.upload.CustomerImageUploadRequest
import app.network8.SingleSourceFactory
import dto.CustomerImageLocationRequest
import io.reactivex.internal.operators.single.a_2
import java.io.File

/**
 * The source of the account-opening photo upload (kind 1, CustomerImageFragment): the customer's
 * photo goes with its location body to CustomerImageUploadRequest, and the answer reaches the
 * subscriber through the emitter. [presenter] is the screen's request factory.
 */
class FrameGroups(
    @JvmField val kind: Int,
    @JvmField val presenter: SingleSourceFactory,
    @JvmField val request: CustomerImageLocationRequest,
    @JvmField val image: File
) : Deferrable {

    override fun subscribe(emitter: a_2) {
        CustomerImageUploadRequest(request, image, ResponseCallbackAdapter(emitter, kind)).execute()
    }
}
