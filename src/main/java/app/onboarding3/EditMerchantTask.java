/*
 * Volley callback object for a merchant profile edit. Each outcome, a VolleyError or a JSON
 * response, is logged and wrapped in an EditMerchantResponse, which is then posted to
 * MainThreadHolder.mainThreadConsumer for whatever is registered there. Neither constructor keeps
 * its arguments.
 */
package app.onboarding3;

import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pridelor.promoter.profileedit.EditMerchantResponse;
import com.ralbevex.onboarding.data.ShopPhotosDetails;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import com.zalmevex.apblib.util.MainThreadHolder;
import app.log.DialogUtils2;

public final class EditMerchantTask implements Callable<Object>, Response.Listener, Response.ErrorListener {
    public EditMerchantTask(Bundle bundle) {
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        throw null;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        DialogUtils2.info("EditMerchantTask", "Error : " + volleyError.getMessage());
        MainThreadHolder.mainThreadConsumer.post(new EditMerchantResponse(volleyError));
    }

    /**
     * The cast is unchecked: a response that is not a JSONObject throws ClassCastException before
     * anything is posted.
     */
    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        DialogUtils2.info("EditMerchantTask", "Response is : " + json.toString());
        MainThreadHolder.mainThreadConsumer.post(new EditMerchantResponse(json));
    }

    public EditMerchantTask(ShopPhotosDetails shopPhotosDetails, Bundle bundle) {
    }
}
