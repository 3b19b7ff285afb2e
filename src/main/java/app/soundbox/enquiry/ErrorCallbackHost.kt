package app.soundbox.enquiry

/** A soundbox screen whose failed request only takes its loader down (CallbackDispatcher kind 3). */
interface ErrorCallbackHost {
    fun hideLoader()
}
