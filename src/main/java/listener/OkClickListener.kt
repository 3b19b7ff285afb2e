package listener

/** The OK-only dialog listener, the same type as app.callback3.OkClickListener. */
typealias OkClickListener = app.callback3.OkClickListener
