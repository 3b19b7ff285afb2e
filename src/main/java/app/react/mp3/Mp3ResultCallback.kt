/*
 * Acts as a callback taking a result path and a success flag, and always settles a React Native
 * Promise by resolving it with either a file URI or a fallback value.
 */
package app.react.mp3

import app.dispatch.concatStrings
import app.upload.BiometricFragment
import app.upload.CloseAndCreateEnquiryEvent
import com.facebook.react.bridge.Promise
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are read only when invoke runs, so they see the latest values.
 */
class  Mp3ResultCallback(
    val cachePath: String,
    val deleteSource: Ref.BooleanRef,
    val sourcePath: Ref.ObjectRef<Any?>,
    val promise: Promise,
    val fallback: Ref.ObjectRef<Any?>
) : Function2<String, Boolean, Unit> {
    override fun invoke(mp3Path: String, success: Boolean) {
        val promis = promise
        if (success) {
            val result = concatStrings(
                "file://",
                mp3Path
            )
            BiometricFragment.log("finished: $result")
            CloseAndCreateEnquiryEvent.onFinished(cachePath)
            // The source is deleted only on success when the flag is set, and element must hold a
            // String path.
            if (deleteSource.element) {
                File(sourcePath.element as String).delete()
            }
            promis.resolve(result)
        } else {
            BiometricFragment.log("error: $mp3Path")
            // Failure still resolves instead of rejecting, so the caller gets whatever
            // fallback.element holds, which may be null.
            promis.resolve(fallback.element)
        }
    }
}
