/*
 * Builds a multipart request that sends the front and back identity images with a JSON request
 * body to the identities endpoint. The reply is parsed as OvdResponse and passed to the callback.
 * Headers and timeout are set in the constructor, so each instance is ready to send.
 */
package app.identity.upload;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtil;

import app.callbacks.ResponseCallbackAdapter;
import app.network3.MultipartRequest;
import dto.OvdDetailsRequest;
import dto.OvdResponse;

import java.io.File;
import java.util.HashMap;

public final class IdentityUploadRequest extends MultipartRequest {

    /**
     * Read once when the class is initialised, so a changed API base URL is not picked up.
     */
    public static final String baseUrl3 = ApblApplication.getApiBaseUrl();

    public IdentityUploadRequest(OvdDetailsRequest request, File frontImage, File backImage,
                                 ResponseCallbackAdapter callback) {
        super(baseUrl3,
                "api/v1/sba/customers/identities",
                OvdResponse.class,
                callback);
        addJsonBody(request, "REQ_BODY");
        addFileBody(frontImage, "POI_FRONT_IMAGE");
        addFileBody(backImage, "POI_BACK_IMAGE");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtil.buildUserAgent());
        // Each new request instance gets its own random ContentId.
        headers.put("ContentId", AppUtil.generateRandomId());
        headers.put("Channel", "RAPP");
        addParams(headers);
        // Overrides the base class timeout after construction; 60 * 1000 gives 60000.
        super.timeout = 60 * 1000;
    }
}
