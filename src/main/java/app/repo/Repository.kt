package app.repo

import app.api.RetDocsApi
import holder.IntHolder

/**
 * The retailer documents service of a screen's view model. Built as (IntHolder(26), 7): every
 * argument at its default, so each repository has its own service.
 */
open class Repository(holder: IntHolder?, mask: Int) {
    @JvmField
    val api: Any = RetDocsApi()
}
