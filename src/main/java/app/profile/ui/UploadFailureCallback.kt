package app.profile.ui

import kotlin.jvm.internal.Lambda

/**
 * The parent argument is not stored in any field.
 */
class UploadFailureCallback(
    parent: AddNewDocumentFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // No value of the expected type is ever created, so any call fails
        throw if (p1 == null) NullPointerException("it") else ClassCastException()
    }
}
