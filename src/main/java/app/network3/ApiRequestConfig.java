/*
 * Abstract holder of a request's URL and response type. Its constructor fixes the method to GET,
 * the body to null and caching to off.
 */
package app.network3;

import com.android.volley.Request;

public abstract class ApiRequestConfig {
    public final int method;
    public final Object body;
    public final Class responseType;
    public final boolean shouldCache;
    public final String url;

    public ApiRequestConfig(String url, Class responseType) {
        this.method = Request.Method.GET;
        this.url = url;
        this.body = null;
        this.responseType = responseType;
        this.shouldCache = false;
    }
}
