package app.webview2

/*
 * The roles a web screen plays for UtilityWebAppInterface's page calls; the screen (UtilityWebViewFragment)
 * is handed to the bridge under each role it answers.
 */

interface ScanCallbacks

interface FileCallbacks

interface ProfileCallbacks

interface NavigationCallbacks

interface PrintCallbacks {
    fun printReceiptUsingThermalPrinter(json: String?)
}

interface SessionCallbacks

interface DeviceCallbacks
