/*
 * Builds a multipart request that sends one customer image together with a JSON request body to
 * the identity image endpoint. The reply is parsed as LocationResponse and reported through the
 * given callback. All request setup happens in the constructor, so each instance is a fully
 * configured single upload.
 */
package app.identity.upload;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtil;

import app.callbacks.ResponseCallbackAdapter;
import app.network3.MultipartRequest;
import dto.CustomerImageLocationRequest;
import dto.LocationResponse;

import java.io.File;
import java.util.HashMap;

public final class CustomerImageUploadRequest extends MultipartRequest {

    /**
     * Static final, so the API base URL is read once at class initialisation and later changes to
     * it are not seen.
     */
    public static final String baseUrl4 = ApblApplication.getApiBaseUrl();

    public CustomerImageUploadRequest(CustomerImageLocationRequest request, File customerImage,
                                      ResponseCallbackAdapter callback) {
        super(baseUrl4,
                "/api/v1/sba/customers/identities/image",
                LocationResponse.class,
                callback);
        addJsonBody(request, "REQ_BODY");
        addFileBody(customerImage, "CUSTOMER_IMAGE");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtil.buildUserAgent());
        // A fresh random ContentId is generated for each new request instance.
        headers.put("ContentId", AppUtil.generateRandomId());
        headers.put("Channel", "RAPP");
        addParams(headers);
        // Assigned after the super constructor returns, so it replaces whatever timeout that
        // constructor set; 60 * 1000 = 60000.
        super.timeout = 60 * 1000;
    }
}
