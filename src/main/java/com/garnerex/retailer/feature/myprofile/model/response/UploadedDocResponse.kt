package com.garnerex.retailer.feature.myprofile.model.response

import java.io.Serializable

/**
 * The retailer's uploaded documents. A documentsListDto is one document of that list, handed to the
 * add-document screen in its "DATA" argument.
 */
class UploadedDocResponse {
    class documentsListDto : Serializable
}
