package app.merchant.http

import app.auth.session.ServerUrls
import io.reactivex.disposables.CompositeDisposable

/**
 * editMerchantUrl is read once at construction; later changes to ServerUrls do not reach existing
 * instances.
 */
class MerchantEditConfig {
    val lock = CompositeDisposable()

    // Throws UninitializedPropertyAccessException while the URL has not been set yet
    val editMerchantUrl: String = ServerUrls.EDIT_MERCHANT_URL
}
