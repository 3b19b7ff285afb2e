/*
 * Blocks every request before it is sent when the app reports that SIM binding is required. In
 * that case it posts the SIM binding error message and throws SimBindingException. Otherwise the
 * request proceeds as an unchanged rebuilt copy.
 */
package com.garnerex.aeps.feature.elralio.api

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.AppUtils2 as AppUtils
import com.garnerex.aeps.feature.elralio.repository.SimBindingException
import okhttp3.Interceptor
import okhttp3.Response
import app.retailer.util.AppUtils2
import java.io.IOException
import java.lang.ref.WeakReference

class MAtmSimBindingCheckInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if(AppUtils.isSimBindingRequired(WeakReference(ApblApplication.appContext))){
            AppUtils2.postErrorMessage(ResponseError.SIM_BINDING_ERROR.message)
            throw SimBindingException()
        }
        // newBuilder().build() copies the request without altering headers, method or body.
        return chain.proceed(chain.request().newBuilder().build())
    }
}
