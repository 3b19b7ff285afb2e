package app.network;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pridelor.merchant.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The merchant app's Application base: holds the process-wide instance and context and the Volley
 * queue that the onboarding tasks send their requests through.
 */
public abstract class RequestManager extends Application {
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
}
