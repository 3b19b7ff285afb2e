/*
 * Volley listener pair for a shop category request. Both the JSON result and a VolleyError are
 * logged under ShopCategoryTask and wrapped in a ShopCategoryResponse posted to
 * MainThreadHolder.mainThreadConsumer, so subscribers handle a single type.
 */
package app.onboarding3;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pridelor.promoter.response.ShopCategoryResponse;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import com.zalmevex.apblib.util.MainThreadHolder;
import app.log.DialogUtils2;

public final class ShopCategoryTask implements Callable<Object>, Response.Listener, Response.ErrorListener {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        throw null;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        DialogUtils2.info("ShopCategoryTask", "Error : " + volleyError.getMessage());
        MainThreadHolder.mainThreadConsumer.post(new ShopCategoryResponse(volleyError));
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        // A response that is not a JSONObject throws ClassCastException here, before any logging
        // or posting.
        JSONObject json = (JSONObject) response;
        DialogUtils2.info("ShopCategoryTask", "Response is : " + json.toString());
        MainThreadHolder.mainThreadConsumer.post(new ShopCategoryResponse(json));
    }
}
