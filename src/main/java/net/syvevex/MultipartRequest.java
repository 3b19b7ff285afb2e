/*
 * Sends a Volley POST whose body is an Apache multipart entity. Callers add parts to
 * multipartBuilder and then call buildEntity, after which Volley reads the body and content type
 * from entity. buildEntity must run first, because getBody and getBodyContentType dereference
 * entity, which starts out null.
 */
package net.syvevex;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.network6.CombinedResponseListener;
import app.network6.GsonRequest;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public final class MultipartRequest extends GsonRequest {
    public final MultipartEntityBuilder multipartBuilder = MultipartEntityBuilder.create();
    public HttpEntity entity;

    public MultipartRequest(String url, Class responseClass, CombinedResponseListener listener, boolean flag) {
        super(1, url, null, responseClass, listener, flag);
    }

    public final void buildEntity() {
        this.multipartBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        this.entity = this.multipartBuilder.build();
        HashMap hashMap = new HashMap();
        // The entity's content type, which carries the multipart boundary, is copied into the
        // headers together with a Content-Encoding of gzip.
        hashMap.put(this.entity.getContentType().getName(), this.entity.getContentType().getValue());
        hashMap.put("Content-Encoding", "gzip");
        super.addHeaders(hashMap);
    }

    @Override
    public final void addHeaders(HashMap hashMap) {
        super.addHeaders(hashMap);
    }

    @Override
    public final byte[] getBody() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            this.entity.writeTo(byteArrayOutputStream);
        } catch (IOException unused) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public final String getBodyContentType() {
        return this.entity.getContentType().getValue();
    }

    @Override
    public final Map getParams() throws AuthFailureError {
        return super.getParams();
    }
}
