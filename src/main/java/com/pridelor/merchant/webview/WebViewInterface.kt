package com.pridelor.merchant.webview

import android.os.Bundle

interface WebViewInterface {
    /**
     * Interface to get callback for making payment.
     */
    interface MakePaymentCallback {
        /**
         * Callback in case of passing data from web to native system.
         */
        fun onPaymentInitiatedFromWeb(mBundle: Bundle)
    }
}
