/*
 * Builds the notice-list request, sending a NoticeListInput to the retailer portal and parsing the
 * reply as NoticeListResponse for a CombinedResponseListener.
 */
package app.api.request3

import app.api.model.NoticeListInput
import app.api.model.NoticeListResponse
import app.network6.CombinedResponseListener
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication

class NoticeListRequest(inputDTO: NoticeListInput, responseListener: CombinedResponseListener) : BaseNetworkRequest(
    1,
    "v1/user/notice/list",
    inputDTO,
    NoticeListResponse::class.java,
    responseListener,
    true,
    true
) {
    init {
        // This is assigned in init, after the superclass constructor, so it replaces any base URL
        // set there.
        baseUrl = ApblApplication.getRetailerPortalUrl()
    }
}
