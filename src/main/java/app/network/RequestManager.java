package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pridelor.merchant.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import aes.AesCipher;
import com.ralbevex.onboarding.OnBoardingApp;
import app.crypto.RsaOaepEncryptor;

import org.json.JSONObject;

/**
 * The merchant app's Application base: holds the process-wide instance and context and the Volley
 * queue that the onboarding tasks send their requests through. It is the onboarding module's
 * OnBoardingApp too, so the merchant app sets that module's user type and URLs.
 */
public abstract class RequestManager extends OnBoardingApp {
    public static RequestManager instance;
    public static Context context;

    /** Called when the stored session is cleared; none is set unless a screen registers one. */
    public SessionExpireListener sessionExpireListener;
    private RequestQueue requestQueue;

    public interface SessionExpireListener {
        void onSessionExpire();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }

    public static synchronized RequestManager getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    /** The server certificate bundled in res/raw, the only one the API clients trust. */
    public Certificate getCertificate(Context context) throws CertificateException, IOException {
        try (InputStream in = context.getResources().openRawResource(R.raw.retailerapp_airtelbank_com)) {
            return CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    /** A socket factory whose trust store holds only getCertificate's certificate. */
    public SSLSocketFactory getSslSocket(Context context) throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", getCertificate(context));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);
        return sslContext.getSocketFactory();
    }

    /**
     * The encrypted form of a request body: "data" is the payload under a fresh AES key and IV,
     * "key" that key and IV as JSON under the apbpublic.key asset's RSA key. Null when the
     * encryption fails, so the request goes out without parameters.
     */
    public Map<String, String> buildParams(Context context, String payload) {
        try {
            String aesKey = AesCipher.randomKey(32);
            String aesIv = System.currentTimeMillis() + AesCipher.ivSuffix();
            JSONObject keyJson = new JSONObject();
            keyJson.put("aesKey", aesKey);
            keyJson.put("aesIv", aesIv);
            byte[] publicKey;
            try (InputStream in = context.getAssets().open("apbpublic.key")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                for (int read; (read = in.read(chunk)) != -1; ) {
                    out.write(chunk, 0, read);
                }
                publicKey = out.toByteArray();
            }
            Map<String, String> params = new HashMap<>();
            params.put("data", AesCipher.encrypt(aesKey, payload, aesIv));
            params.put("key", RsaOaepEncryptor.encrypt(keyJson.toString(), publicKey));
            return params;
        } catch (Exception e) {
            Log.e("RequestManager", "Failed to encrypt the request body", e);
            return null;
        }
    }
}
