package app.api.request3

import app.api.model.NoticeListInput
import app.api.model.NoticeListResponse
import app.syrolio.ResponseCallback
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication

class NoticeListRequest(inputDTO: NoticeListInput, responseListener: ResponseCallback) : BaseNetworkRequest(
    1,
    "v1/user/notice/list",
    inputDTO,
    NoticeListResponse::class.java,
    responseListener,
    true,
    true
) {
    /**
     * Sets the retailer portal host after the base constructor has run.
     */
    init {
        baseUrl = ApblApplication.getRetailerPortalUrl()
    }
}
