/*
 * Carries downloaded file bytes and a file name as an ApiResult.
 */
package app.physicalcard.order

import app.request.ApiResult

// File Response
data class FileResponse(val fileData: ByteArray, val fileName: String = "orderhistroy.xlsx") : ApiResult() {

    /**
     * Prints the array contents rather than the array reference.
     */
    override fun toString(): String {
        return "FileResponse(fileData=${fileData.contentToString()}, fileName=$fileName)"
    }
}
