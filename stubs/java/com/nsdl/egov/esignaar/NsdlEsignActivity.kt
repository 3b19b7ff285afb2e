package com.nsdl.egov.esignaar

import android.app.Activity
import android.os.Bundle

/**
 * STAND-IN for NSDL's Aadhaar e-Sign SDK (its sign-in and signing service), which no registry here
 * serves: the screen that would take the "msg" sign request to the e-Sign service closes at once
 * with RESULT_CANCELED and no "signedResponse", so nothing is signed.
 */
class NsdlEsignActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
