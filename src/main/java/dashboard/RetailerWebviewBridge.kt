package dashboard

/**
 * The JavaScript object that WebViewFragment adds to its pages as "RetailerWebviewReact".
 */
class RetailerWebviewBridge
