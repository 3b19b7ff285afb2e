package model

import com.google.gson.annotations.SerializedName
import com.zalmevex.apblib.dto.GenericRequestDTO
import com.zalmevex.apblib.util.AppUtil

/** Body of the help search call: the searched text and the help tab, beside the common fields. */
class SearchRequest : GenericRequestDTO() {
    @SerializedName("requestId")
    var requestId: String? = null

    @SerializedName("searchText")
    private var searchText: String? = null

    @SerializedName("appVersion")
    var version: String? = null

    @SerializedName("tabName")
    var tabName: String? = null

    @SerializedName("actorType")
    private var actorType: String? = null

    @SerializedName("channelsName")
    private var channelsName: String? = null

    fun setSearchText(text: String?) {
        searchText = text
    }

    /** The channel and the retailer actor that every help request carries. */
    fun applyDefaults() {
        setChannel("RAPP")
        actorType = "RET"
    }

    /** The call-centre channel name and, where none is set yet, a new front-end session id. */
    fun prepare() {
        channelsName = "callcenter"
        if (feSessionId == null) feSessionId = AppUtil.generateRandomId()
    }
}
