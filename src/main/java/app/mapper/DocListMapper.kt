package app.mapper

import app.network3.BaseNetworkRequest
import com.android.volley.Request
import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * The retailer's document groups for the documents screen (DocViewModel.loadDocuments): the spec
 * that the screen's single sends with its own callback. The path is inferred.
 */
class DocListMapper :
    BaseNetworkRequest(Request.Method.GET, "ret-docs/api/v1/documents", null, CommonResponseDTO::class.java, null)
