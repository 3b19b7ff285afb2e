package app.request.utility

/** Set on a [JsBridge] when its host can answer the page's location checks. */
interface JsLocationListener
