package com.google.firebase.messaging

import app.callbacks.ResponseCallbackAdapter
import app.deferred.Deferrable
import app.identity.upload.IdentityUploadRequest
import app.network8.SingleSourceFactory
import dto.OvdDetailsRequest
import io.reactivex.internal.operators.single.a_2
import java.io.File

/**
 * The source of the identity document upload (kind 2, OnboardPoiFragment): the document's details
 * and its front and back images go to IdentityUploadRequest, and the answer reaches the subscriber
 * through the emitter. [presenter] is the screen's request factory.
 */
class t_2(
    @JvmField val presenter: SingleSourceFactory,
    @JvmField val request: OvdDetailsRequest,
    @JvmField val frontImage: File?,
    @JvmField val backImage: File?,
    @JvmField val kind: Int
) : Deferrable {

    override fun subscribe(emitter: a_2) {
        IdentityUploadRequest(request, frontImage, backImage, ResponseCallbackAdapter(emitter, kind)).execute()
    }
}
