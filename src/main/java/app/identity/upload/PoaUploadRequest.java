/*
 * Builds a multipart request that sends up to three address-proof images plus a JSON request body
 * to the poa endpoint. The reply is parsed as PoaResponse and delivered through the callback. The
 * constructor adds every part, header and timeout, so no further setup is needed.
 */
package app.identity.upload;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtil;

import app.callbacks.ResponseCallbackAdapter;
import app.network3.MultipartRequest;
import dto.PoaResponse;
import dto.PoaUpdateRequest;

import java.io.File;
import java.util.HashMap;

public final class PoaUploadRequest extends MultipartRequest {

    /**
     * Static final, so the API base URL is fixed when the class is first initialised.
     */
    public static final String baseUrl2 = ApblApplication.getApiBaseUrl();

    public PoaUploadRequest(PoaUpdateRequest request, File poaImage1, File poaImage2, File poaImage3 ,
                            ResponseCallbackAdapter callback) {
        super(baseUrl2,
                "/api/v1/sba/customers/identities/poa",
                PoaResponse.class,
                callback);
        addJsonBody(request, "REQ_BODY");
        // The three files go under separate part names, POA_IMAGE_1 to POA_IMAGE_3, in argument
        // order.
        addFileBody(poaImage1, "POA_IMAGE_1");
        addFileBody(poaImage2, "POA_IMAGE_2");
        addFileBody(poaImage3, "POA_IMAGE_3");
        HashMap<String, String> headers = new HashMap<>();

        headers.put("User-Agent", AppUtil.buildUserAgent());
        headers.put("ContentId", AppUtil.generateRandomId());
        headers.put("Channel", "RAPP");
        addParams(headers);
        // Replaces the timeout left by the super constructor; 60 * 1000 = 60000.
        super.timeout = 60 * 1000;
    }
}
