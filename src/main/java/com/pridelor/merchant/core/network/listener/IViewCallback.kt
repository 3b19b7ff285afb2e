/*
 * View callback: success with optional data, or an error with message, code and optional data.
 */
package com.pridelor.merchant.core.network.listener

interface IViewCallback<T> {

    fun onSuccess(dataObject: T?)

    fun onError(errorMessage: String, errorCode: Int, dataObject: T?)

}
