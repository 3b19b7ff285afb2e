package app.webview

/** The payment hub page's location callback, which WebBridge holds for the page. */
interface HubCallbackListener
