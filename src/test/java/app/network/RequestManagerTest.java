package app.network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridelor.merchant.feature.splash.model.ConfigNonceDto;
import com.ralbevex.onboarding.data.MetaAndData;
import com.valtarix.BuildConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The app's request queue reaches its merchant server (the stand-in, stubs/server) under the app's own URL. The
 * JDK's TLS serves it: Robolectric's Conscrypt, once installed, stays first among the JVM's providers for the
 * tests after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RequestManagerTest.MerchantApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RequestManagerTest {

    public static class MerchantApp extends RequestManager {
    }

    @Test
    public void appConfigComesBackFromTheMerchantServer() throws Exception {
        JSONObject[] answer = new JSONObject[1];
        VolleyError[] error = new VolleyError[1];
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET,
                BuildConfig.DOMAIN_MERCHANT_APP + "merchant-auth/v1/getAppConfig", null,
                response -> answer[0] = response, e -> error[0] = e) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("app", "MAPP");
                return headers;
            }
        };
        RequestManager.getInstance().addToRequestQueue(request);
        for (long end = System.currentTimeMillis() + 30000; answer[0] == null && error[0] == null
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(error[0]);
        MetaAndData<ConfigNonceDto> config = new Gson().fromJson(answer[0].toString(),
                new TypeToken<MetaAndData<ConfigNonceDto>>() { }.getType());
        assertTrue(config.isSuccessful());
        assertNotNull(config.getData().getNonce());
    }
}
