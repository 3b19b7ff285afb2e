/*
 * Builds a multipart request that uploads one file to the retailer portal's document service. The
 * content is tagged as retailer content in both the query string and the form parameters.
 */
package app.network5

import app.async2.ApbResponseListener
import app.datepicker.ResponseDtoH
import app.network3.MultipartRequest
import com.zalmevex.apblib.ApblApplication
import java.io.File
import java.util.HashMap

class FileUploadRequest(file: File, callback: ApbResponseListener) :
    MultipartRequest(
        baseUrl5,
        "api/v1/dms/file-upload?actorType=RET",
        ResponseDtoH::class.java,
        callback
    ) {

    companion object {
        /**
         * Read once, when the companion is first initialised, so every later upload reuses that
         * first portal URL.
         */
        val baseUrl5 = ApblApplication.getRetailerPortalUrl()
    }

    init {
        addFileBody(file, "file")
        val params = HashMap<String, String>()
        params["actorType"] = "RET"
        params["contentId"] = "001"
        addParams(params)
        // A longer wait is allowed because the request carries a whole file.
        timeout = 60000
    }
}
