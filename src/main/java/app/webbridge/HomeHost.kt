package app.webbridge

/** The web view screen as the JavaScript bridge's way back to the home screen. */
interface HomeHost
