package app.webview

/** The payment hub page's host, which WebBridge closes when the page asks it to. */
interface HubActionListener
