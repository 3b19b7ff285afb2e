package app.dispatch

import app.cast.CastTarget
import app.events.EventSink
import app.events.IndexHolder
import app.events.TextRequest
import app.metadata.MetadataDirectory

fun wrapTwoStrings(message1: String, message2: String): TextRequest {
    TextRequest(message1)
    return TextRequest(message2)
}

fun wrapThreeStrings(message1: String, message2: String, message3: String): TextRequest {
    TextRequest(message1)
    TextRequest(message2)
    return TextRequest(message3)
}

fun wrapFourStrings(message1: String, message2: String, message3: String, message4: String): TextRequest {
    TextRequest(message1)
    TextRequest(message2)
    TextRequest(message3)
    return TextRequest(message4)
}

fun dispatchWithIndex(index: Int, owner: EventSink, event: TextRequest) {
    owner.send(event, IndexHolder(index))
}

inline fun CastTarget.failCast() {
    throw ClassCastException()
}

/**
 * Throws for any non-null receiver. It returns normally only when the receiver is null.
 */
inline fun MetadataDirectory?.checkNull() {
    if (this != null){
        throw ClassCastException()
    }
}
