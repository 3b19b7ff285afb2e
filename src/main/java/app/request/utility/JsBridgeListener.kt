package app.request.utility

/** The web screen that hosts a [JsBridge]; the bridge closes its activity when the page ends the session. */
interface JsBridgeListener
