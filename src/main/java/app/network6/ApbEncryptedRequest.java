/*
 * Sends a POST whose JSON body holds only an "encData" field: the caller's JSON encrypted with
 * AES-GCM under a key and IV drawn fresh for each request object. getHeaders sends that key and IV
 * as trackingId1 and trackingId2, each RSA-OAEP encrypted with the public key from a bundled
 * certificate, along with access token, device, session and optional location headers. The key is
 * created once per instance and used by both the constructor and getHeaders, so the body and
 * headers of one request always match. Replies become a JSONObject, with arrays or non-JSON text
 * wrapped under "data", and go to the stored listener.
 */
package app.network6;

import android.content.res.AssetManager;
import android.os.Build;
import android.util.Base64;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DeviceInfo;
import com.zalmevex.apblib.util.ApbLogger;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import analytics.AppHelpers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.MGF1ParameterSpec;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import text.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ErrorListener;

public final class ApbEncryptedRequest extends Request {
    /**
     * Field initializers run right after super(), so both values exist before the constructor body
     * encrypts with them; 256 bits gives 32 raw bytes, or 44 Base64 characters.
     */
    public final String aesKey = generateRandomKey(256);
    /**
     * 128 bits gives a 16-byte IV, which GCMParameterSpec takes as it is.
     */
    public final String aesIv = generateRandomKey(128);
    public final boolean formEncoded;
    public final Response.Listener listener;
    public final String requestBody;
    public final HashMap extraHeaders;
    /**
     * Stays the empty string; only getParams reads it.
     */
    public final String encryptedBody = "";
    /**
     * Sent as the "product" header in getHeaders.
     */
    public String product = "";

    /**
     * Encrypts the payload once, here. If encryptAes returns null, org.json's put drops the key
     * and the body becomes "{}". Both listener parameters have the ErrorListener type, and the
     * first is stored as the success listener.
     */
    public ApbEncryptedRequest(String url, String jsonrequest, String product, ErrorListener listener,
                               ErrorListener errorlistener, HashMap extraHeaders) throws JSONException {
        super(Method.POST, url, errorlistener);
        // Replies for this request are never served from Volley's cache.
        this.setShouldCache(false);
            String encData = null;
            try {
                encData = encryptAes(aesKey, jsonrequest, aesIv);
            }catch (Exception e){}

        this.listener = listener;
        this.product = product;
        JSONObject jo = new JSONObject();
        jo.put("encData", encData);
        requestBody = jo.toString();
        this.extraHeaders = extraHeaders;
        this.formEncoded = false;
    }

    /**
     * Returns the Base64 text, without line breaks, of bitLength/8 bytes from SecureRandom. For
     * example, 256 yields 32 bytes and a 44-character string, while a length such as 100 throws
     * before any bytes are drawn.
     */
    public static String generateRandomKey(int bitLength) {
        if (bitLength % 8 != 0) {
            throw new IllegalArgumentException("Bit length must be a multiple of 8.");
        }

        int byteLength = bitLength / 8;
        SecureRandom secureRandom = new SecureRandom();
        byte[] key = new byte[byteLength];
        secureRandom.nextBytes(key);

        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /**
     * Reads the DER X.509 certificate from the app assets on every call and encrypts the UTF-8
     * bytes of the message, which here is the Base64 text of the key or IV rather than its raw
     * bytes. OAEP adds random padding, so two calls on the same input give different output. The
     * result is as long as the RSA modulus, e.g. 256 bytes and 344 Base64 characters for a
     * 2048-bit key, which also caps the message at 190 bytes. Any failure is logged and yields
     * null.
     */
    public static String encryptRsa(String message) {
        try {
            // Load the server's public key
            AssetManager assetManager = ApblApplication.appContext.getAssets();
            InputStream inputStream = assetManager.open("public_key.der");
            byte[] publicKeyBytes = AppUtil.readAllBytes(inputStream);

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate certificate = certificateFactory.generateCertificate(new ByteArrayInputStream(publicKeyBytes));
            PublicKey publicKey = certificate.getPublicKey();
            // Create a cipher for RSA/ECB/OAEPWithSHA-256AndMGF1Padding
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");

            // Set up the OAEP parameters to use SHA-256
            OAEPParameterSpec oaepParams = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);

            // The explicit spec pins SHA-256 for MGF1 as well as for the main digest.
            cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams);

            // Encrypt the message
            byte[] encryptedBytes = cipher.doFinal(message.getBytes("UTF-8"));

            // Return the encrypted message as a Base64 encoded string
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // Log the error if any exception occurs
            ApbLogger.error("EncryptionError", "Error encrypting message:", e);
            return null;
        }
    }

    /**
     * Decodes the Base64 key and IV, requires a 16, 24 or 32-byte key, and encrypts with AES-GCM
     * and a 128-bit tag. The output is the ciphertext with the 16-byte tag appended, so a 10-byte
     * plaintext becomes 26 bytes and 36 Base64 characters. The key-size exception is caught by the
     * same catch, so every failure returns null after logging.
     */
    public String encryptAes(final String aesKeyString, String decryptedText, String aesIvString) {
        try {
            byte[] key = Base64.decode(aesKeyString, Base64.NO_WRAP);
            byte[] iv = Base64.decode(aesIvString, Base64.NO_WRAP);
            int keySize = key.length;
            // Check if the key length is supported for AES algorithm
            if (keySize == 16 || keySize == 24 || keySize == 32) {
            } else {
                throw new IllegalArgumentException("Unsupported AES key size: " + keySize);
            }
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, iv); // 128-bit authentication tag length
            // Initialize the cipher for encryption with GCM mode
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, gcmSpec);
            // Encrypt the message
            byte[] encryptedData = cipher.doFinal(decryptedText.getBytes(StandardCharsets.UTF_8));
            // Return the encrypted data (including the authentication tag) as Base64
            return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        } catch (Exception e) {
            // Log the error if any exception occurs
            ApbLogger.error("EncryptionError", "Error encrypting message:", e);
            return null;
        }
    }

    /**
     * Logs the error and, for a ServerError that carries a response, the body text decoded with
     * the charset from its headers. super.deliverError must still run so that the error listener
     * is called.
     */
    @Override
    public void deliverError(VolleyError error) {
        AppHelpers.logVolleyMessage(error, new StringBuilder("error = "), "BankRequest2");
        NetworkResponse response = error.networkResponse;
        if (error instanceof ServerError && response != null) {
            try {
                String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                ApbLogger.info("BankRequest2", "error Response = " + res);
            } catch (UnsupportedEncodingException e1) {
                ApbLogger.info("BankRequest2", "error= ");
            }
        }

        super.deliverError(error);
    }

    /**
     * The cast holds because parseNetworkResponse only succeeds with a JSONObject.
     */
    @Override
    public void deliverResponse(Object response) {
        JSONObject json = (JSONObject) response;
        ApbLogger.debug("BankRequest2", " deliver Response = " + json);
        listener.onResponse(json);
    }

    /**
     * The constructor sets formEncoded to false, so this returns the UTF-8 bytes of the
     * {"encData": ...} body built there.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            String jsonString = requestBody;
            if (formEncoded)
                return super.getBody();
            else
                return jsonString == null ? null : jsonString.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            ApbLogger.debug("PAYMENT_REQUEST", "Unsupported Encoding while trying to get the bytes of " + requestBody + " using utf-8");
            return null;
        }
    }

    /**
     * Follows the same flag as getBody, so the declared type matches the bytes sent.
     */
    @Override
    public String getBodyContentType() {
        if (formEncoded)
            return "application/x-www-form-urlencoded";
        else
            return "application/json";
    }

    /**
     * Builds a new map on each call, so the RSA step runs again and the trackingId values differ
     * per call while still decrypting to the same key and IV.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<String, String>();
        if (formEncoded) {
            map.put("Content-Type", "application/x-www-form-urlencoded");
            map.put("x-access-token", AppUtils2.getAccessToken());
        }
        // Location headers and olm-id are added only when a location result is stored.
        String locationRet = AppUtils2.getLocationRet();
        if (!StringUtils.isNullOrEmpty(locationRet)) {
            map.put("location-ret", locationRet);
            map.put("latitude", AppUtils2.getLatitude());
            map.put("longitude", AppUtils2.getLongitude());
            map.put("location-cap-time", AppUtils2.getLocationCapTime());
            /*location headers ends*/

            /*olm-id header*/
            map.put("olm-id", AppUtils2.getPreference("OLM_ID",""));
        }
        map.put("User-Agent", AppUtil.buildUserAgent());

        /* device and session headers */
        map.put("UUID", AppUtils2.getPreference("imei",""));
        map.put("deviceUUID", AppUtils2.getPreference("imei",""));
        map.put("feSessionId", AppUtil.getFeSessionId());
        map.put("actorType", "RET");
        map.put("Channel", "RAPP");

        /*other headers*/
        if (AppUtils2.getPreference("mobileNo","") != null && AppUtils2.getPreference("mobileNo","").length() > 0) {
            map.put("mobileNo", AppUtils2.getPreference("mobileNo",""));
        }
        map.put("DEVICE-NAME", StringUtils.join("/", Build.MANUFACTURER, Build.MODEL));
        map.put("requestIp", DeviceInfo.getIpAddress2());
        String androidOS = Build.VERSION.RELEASE;
        map.put("OSVERSION", androidOS);
        map.put("osVersion", androidOS);
        int aOSAPILevel = Build.VERSION.SDK_INT;
        map.put("OSAPILEVEL", "" + aOSAPILevel);
        map.put("osApiLevel", "" + aOSAPILevel);
        map.put("APB-APPVERSION", "25.9.36");
        // deviceDetails is sent only when both the provider code and the model ID are non-empty,
        // as "provider/model".
        if (AppUtils2.getPreference("rdProviderCode","") != null && AppUtils2.getPreference("rdProviderCode","").length() > 0 && AppUtils2.getPreference("rdModelID","") != null && AppUtils2.getPreference("rdModelID","").length() > 0) {
            map.put("deviceDetails", AppUtils2.getPreference("rdProviderCode","") + "/" + AppUtils2.getPreference("rdModelID",""));
        }
        if (AppUtils2.getPreference("rdServiceID","") != null && AppUtils2.getPreference("rdServiceID","").length() > 0) {
            map.put("rdServiceID", AppUtils2.getPreference("rdServiceID",""));
        }
        if (AppUtils2.getPreference("rdServiceVersion","") != null && AppUtils2.getPreference("rdServiceVersion","").length() > 0) {
            map.put("rdServiceVersion", AppUtils2.getPreference("rdServiceVersion",""));
        }
        if (AppUtils2.getPreference("rdCode","") != null && AppUtils2.getPreference("rdCode","").length() > 0) {
            map.put("rdCode", AppUtils2.getPreference("rdCode",""));
        }
        map.put("custType", "RET");
        String encTrackId2;
        try {
            // the AES key and IV travel RSA-encrypted so the server can decrypt the body
            encTrackId2 = encryptRsa(aesKey);
            map.put("trackingId1", encTrackId2);
            encTrackId2 = encryptRsa(aesIv);
            map.put("trackingId2", encTrackId2);
            map.put("x-access-token", AppUtils2.getAccessToken());
            map.put("product", product);
            map.put("segment", "SCM");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        map.put("appVersion", "25.9.36");
        // Extra headers go in last, so a caller's entry replaces any header of the same name set
        // above, the token included.
        if(extraHeaders!=null){
            for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) extraHeaders.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }

        // the access token is left out of the log
        Map<String, String> loggedHeaders = new HashMap<String, String>(map);
        loggedHeaders.remove("x-access-token");
        ApbLogger.debug("BankRequest2", "request headerEnc:" + loggedHeaders);
        return map;
    }

    @Override
    public Map getParams() throws AuthFailureError {
        Map params = new HashMap();
        String val = Base64.encodeToString(encryptedBody.getBytes(), 2);
        params.put("encData", val);
        return super.getParams();
    }

    /**
     * Decodes with the response charset, or UTF-8 when none is given, then normalizes the body. An
     * object passes unchanged, an array such as [1,2] becomes {"data":[1,2]}, and other text such
     * as OK becomes {"data":"OK"}. An unknown charset yields a ParseError.
     */
    @Override
    public Response parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            boolean isJson = false;
            try {
                new JSONObject(jsonString);
                isJson = true;
            } catch (JSONException ex) {
                try {
                    jsonString = new JSONObject().put("data", new JSONArray(jsonString)).toString();
                    isJson = true;
                } catch (JSONException ex1) {
                    isJson = false;
                }
            }
            // a body that is not JSON is wrapped under "data"
            if (!isJson) {
                JSONObject jobj = new JSONObject();
                jobj.put("data", jsonString);
                jsonString = jobj.toString();
            }
            // Cache headers are parsed even though caching is off for this request.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
