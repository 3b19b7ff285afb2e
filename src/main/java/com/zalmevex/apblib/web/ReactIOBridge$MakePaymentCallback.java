/*
 * Callback that receives a Bundle when a payment is initiated from web content.
 */
package com.zalmevex.apblib.web;

import android.os.Bundle;

public interface ReactIOBridge$MakePaymentCallback {
    void onPaymentInitiatedFromWeb(Bundle bundle);
}
