package app.webbridge

/**
 * The web view screen as the JavaScript bridge's session host: the bridge closes the session by
 * finishing it.
 */
interface WebViewHost
