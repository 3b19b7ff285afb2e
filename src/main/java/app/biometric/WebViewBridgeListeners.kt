package app.biometric

/*
 * The roles a screen takes on for WebViewBridge: each bridge call runs only while its listener is
 * set, and the bridge reaches the screen through it.
 */

interface BannerListener

interface PrintListener

interface ShareListener

interface BalanceListener

interface BrowserListener

interface CloseListener {
    fun closeCurrentSession()
}

interface FingerprintListener {
    fun callSiFi2BiometricCapture()
}

interface LocationListener

interface HomeScreenListener {
    fun onHome()
}

interface QrScanListener {
    fun scanQRCode(codeTypes: Array<String>)
}

interface TransitListener

interface FaceAuthListener

interface MitraListener
