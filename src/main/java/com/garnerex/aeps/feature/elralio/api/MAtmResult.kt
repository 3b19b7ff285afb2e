/*
 * A sealed result wrapper for mAtm calls. Success carries data and a hash, and Error carries a
 * message with optional data and code. Loading and DoNothing leave all four fields null.
 */
package com.garnerex.aeps.feature.elralio.api

sealed class MAtmResult<T>(
    val data: T? = null,
    val message: String? = null,
    val code: String? = null,
    val hash: String? = null
) {
    class Success<T>(data: T, hash: String?) : MAtmResult<T>(
        data = data,
        message = "", code = "", hash = hash
    )

    class Error<T>(message: String, data: T? = null, code: String? = null) :
        MAtmResult<T>(data, message, code)

    class Loading<T> : MAtmResult<T>()
    class DoNothing<T> : MAtmResult<T>()


}
