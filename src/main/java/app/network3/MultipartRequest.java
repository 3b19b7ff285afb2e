/*
 * Uploads files and JSON parts in one POST. The constructor resolves the URL and creates the
 * underlying multipart request. addFileBody and addJsonBody append parts to that request's
 * multipartBuilder. execute then attaches headers and retry policy, builds the entity and queues
 * it.
 */
package app.network3;

import android.webkit.MimeTypeMap;

import app.network6.CombinedResponseListener;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

import org.apache.http.entity.ContentType;

/**
 * Multipart POST upload. The net.syvevex.MultipartRequest and its URL are fixed in the
 * constructor. Add params, files and JSON parts before execute, because execute attaches the
 * headers and builds the entity.
 */
public class MultipartRequest extends BaseNetworkRequest {

    public net.syvevex.MultipartRequest request;

    public MultipartRequest(String configBaseUrl, String path, Class responseType, CombinedResponseListener listener) {
        this(configBaseUrl, path, responseType, listener, false);
    }

    public MultipartRequest(String configBaseUrl, String path, Class responseType, CombinedResponseListener listener, boolean shouldCache) {
        // POST with a null body, because content comes from the multipart parts, not from the
        // parent's body field.
        super(Request.Method.POST, path, null, responseType, listener, shouldCache);

        // A non-null configBaseUrl makes the URL come from StringHelpers.n over it and path.
        if (configBaseUrl != null) {
            this.url = androidx.compose.foundation.shape.StringHelpers.n(configBaseUrl, path);
        }
        // Falls back to baseUrl plus path when configBaseUrl was null, or when the call above left
        // url null.
        if(this.url == null){
            this.url = this.baseUrl + this.path;
        }
        // Created here, not in execute, so parts can be added to its builder before sending.
        this.request = new net.syvevex.MultipartRequest(this.url, responseType, listener, shouldCache);
    }

    @Override
    public final void addParams(HashMap params) {
        // Entries still go into the inherited header map, which execute attaches as headers.
        super.addParams(params);
    }

    @Override
    public final void execute() {
        // Only connectivity is checked here; the parent's SIM binding check is not applied.
        if (!AppUtils2.isOnline()) {
            this.listener.onErrorResponse(new NotOnlineError());

        } else {
            net.syvevex.MultipartRequest request = this.request;
            request.addHeaders(this.headers);
            request.setRetryPolicy(new DefaultRetryPolicy(this.timeout, this.retryCount, 1F));
            this.request = request;
            // Builds the entity from the parts added so far; a part added after execute is not
            // part of this send.
            this.request.buildEntity();
            ApblApplication.getInstance().addToRequestQueue(this.request);
        }
    }

    public final void addFileBody(File file, String fileTobeUploadedName) {
        net.syvevex.MultipartRequest request = this.request;
        // A null or missing file is skipped with no error, so the upload simply lacks that part.
        if (file != null && file.exists()) {
            String realFileExtension = file.getAbsolutePath();
            // Example: a path ending in "photo.jpg" gives "jpg", which MimeTypeMap maps to
            // "image/jpeg". An extension it does not know gives a null type, and the part falls
            // back to DEFAULT_BINARY.
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(realFileExtension);
            String mimeType = null;
            if(fileExtension != null){
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            }
            ContentType contentType = mimeType != null ? ContentType.create(mimeType) : ContentType.DEFAULT_BINARY;
            String fileName = file.getName();
            // The part is named fileTobeUploadedName and carries the file's own name as its
            // filename.
            request.multipartBuilder.addBinaryBody(fileTobeUploadedName, file,contentType, fileName);
        }
    }

    public final void addJsonBody(Object body, String fieldName) {
        net.syvevex.MultipartRequest request = this.request;
        // The JSON is sent as-is as a text part, without the "nameValuePairs" unwrapping the
        // parent applies to bodies.
        String requestBody = new Gson().toJson(body);
        request.multipartBuilder.addTextBody(fieldName, requestBody);


    }



}
