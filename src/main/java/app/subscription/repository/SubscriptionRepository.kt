package app.subscription.repository

import com.pridelor.merchant.core.network.model.NetworkRequest
import com.valtarix.BuildConfig
import io.reactivex.disposables.CompositeDisposable

/**
 * Soundbox subscription requests (rental history, battery and SIM status, device language): the
 * merchant server they go to, and the subscriptions of one view model.
 */
class SubscriptionRepository {
    val compositeDisposable = CompositeDisposable()

    companion object {
        @JvmStatic
        fun createNetworkRequest(): NetworkRequest =
            NetworkRequest.Builder.RequestHelper().baseUrl(BuildConfig.DOMAIN_MERCHANT_APP).build()
    }
}
