package app.viewmodel

import app.viewmodels.FingerprintViewModel

/**
 * The Aadhaar Pay login's fingerprint check of AadhaarAuthFragment: the AEPS landing's
 * FingerprintViewModel under the names that screen observes, the answer's data in liveDataResult
 * and the error text in liveDataError.
 */
class AadhaarAuthViewModel : FingerprintViewModel() {
    val liveDataResult get() = authData
    val liveDataError get() = errorData
}
