package app.webbridge

/** The web view screen as the JavaScript bridge's host for pages opened outside the web view. */
interface BrowserHost
