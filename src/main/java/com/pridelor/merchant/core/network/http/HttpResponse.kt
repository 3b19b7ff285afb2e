/*
 * Wraps a Retrofit result or a thrown error as a status plus an optional body. A successful
 * response keeps its body and gets a success status with NONE's code. A failed response or a
 * throwable is turned into a status by an IErrorParser, which is DefaultErrorParser when none is
 * given.
 */
package com.pridelor.merchant.core.network.http

import com.pridelor.merchant.core.network.IErrorParser
import com.pridelor.merchant.core.network.util.DefaultErrorParser
import com.pridelor.merchant.core.network.util.ErrorParserUtil
import com.pridelor.merchant.core.network.util.ResponseConfig

import retrofit2.Response

class HttpResponse<D> {
    var status: HttpResponseStatus? = null
    var data: D? = null

    constructor()

    constructor(throwable: Throwable) : this(throwable, DefaultErrorParser())

    constructor(throwable: Throwable, errorParser: IErrorParser?) {
        // The parser is asserted non-null, so passing null throws here.
        status = errorParser!!.parseFailure(throwable)
    }

    constructor(status: HttpResponseStatus, data: D?) {
        this.status = status
        this.data = data
    }

    constructor(response: Response<D>) : this(response, DefaultErrorParser())

    constructor(response: Response<D>, parser: IErrorParser?) {
        if (response.isSuccessful) {
            data = response.body()
            status = HttpResponseStatus()
            status!!.isSuccess = true
            status!!.errorCode = ResponseConfig.ResponseError.NONE.code
        } else {
            status = ErrorParserUtil.getResponseStatus(response, parser)
        }
    }

}
