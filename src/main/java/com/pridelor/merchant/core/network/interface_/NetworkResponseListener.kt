/*
 * Callback receiving a Response wrapper whose payload may be null.
 */
package com.pridelor.merchant.core.network.interface_

interface NetworkResponseListener<T> {

    fun onNetworkResponse(response: Response<T?>);
}
