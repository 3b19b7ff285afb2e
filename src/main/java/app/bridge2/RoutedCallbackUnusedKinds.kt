package app.bridge2

import app.callbacks3.TokenSessionRequest
import app.dto2.RequestDto
import app.netc.ResponseCallback
import io.reactivex.internal.operators.single.a_2
import network.ErrorListener

// Event 0 of RoutedCallback (its constructor and its branch of subscribe), moved here unchanged and
// left out of the build: no source builds RoutedCallback with it, and the token-session request and
// DTO it uses (app.callbacks3.TokenSessionRequest, app.dto2.RequestDto) stand nowhere in the tree.
private class RoutedCallbackUnusedKinds(val event: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) {
    /**
     * Arguments are reordered into slots: first is the token, second the session ID, third the
     * request DTO, fourth the error listener.
     */
    constructor(token: String, requestDto: RequestDto, repository: ErrorListener, feSessionId: String) :
        this(0, token, feSessionId, requestDto, repository)


    fun subscribe(versionCode: a_2) {
        when (this.event) {
            0 -> {
                val token = this.first as String
                val requestDto = this.third as RequestDto
                val feSessionId = this.second as String

                val listener = ResponseCallback(versionCode, 15)
                TokenSessionRequest(token, requestDto, listener, feSessionId).execute()
                return
            }
        }
    }
}
