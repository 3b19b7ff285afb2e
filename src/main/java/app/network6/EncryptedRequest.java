/*
 * Sends a POST whose JSON body carries an AES-GCM-encrypted payload. The random AES key and IV
 * travel as headers, each RSA-encrypted with the public key of a bundled certificate. The
 * constructor creates the key and IV, encrypts the payload and fixes the body, and getHeaders
 * later encrypts that same key and IV, so both must stay unchanged between those steps. A binary
 * response is saved to a cache file, and any other response must be a JSON object. The listener
 * always gets the raw NetworkResponse, and the static context set by the latest constructor serves
 * every instance.
 */
package app.network6;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyProperties;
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

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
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

import analytics.AppHelpers;
import app.physicalcard.order.DownloadResponseListener;
import text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "FieldCanBeLocal", "rawtypes", "unchecked" })
public final class EncryptedRequest extends Request {

    // Gets the raw NetworkResponse from deliverResponse, whether or not its bytes parse as JSON.
    public final Response.Listener listener;
    public final String payload;
    // Base64 text of 32 random bytes. It is the AES key for the body and, RSA-encrypted, the
    // trackingId1 header.
    public final String aesKey;
    // Base64 text of 16 random bytes used as the GCM nonce, sent RSA-encrypted as trackingId2.
    public final String iv;
    // JSON text holding the single encData field, built once in the constructor and returned by
    // getBody.
    public final String requestBody;
    // Static, so each new request overwrites it for all instances. parseNetworkResponse reads it
    // to find the cache directory.
    public static Context appContext;
    // Set empty here, yet still sent as the product header.
    public final String product;
    // May be null, in which case getHeaders adds no caller headers.
    public final HashMap extraHeaders;

    public EncryptedRequest(String apiUrl, String requestPayload, DownloadResponseListener responseListener, HashMap mHeaders, Context context) throws JSONException {

        super(Method.POST, apiUrl, null);

        // 256 bits gives a 32-byte key and 128 bits a 16-byte nonce, and the 32-byte key passes
        // the size check in encryptAesGcm.
        aesKey = generateRandomBase64(256); // AES-256
        iv = generateRandomBase64(128);     // GCM IV
        payload = "";
        product = "";
        // Responses to this request are kept out of Volley's cache.
        setShouldCache(false);

        String encryptedData = null;

        try {
            // encryptAesGcm returns null on its own failures, and this catch logs anything else,
            // so in either case encryptedData may stay null.
            encryptedData = encryptAesGcm(aesKey, requestPayload, iv);
        } catch (Exception exception) {
            ApbLogger.logException("ExampleRequest2", "Failed to encrypt data.", exception);
        }

        listener = responseListener;

        appContext = context;

        JSONObject finalObj = new JSONObject();
        // The org.json put with a null value removes the key, so a failed encryption yields the
        // body {} and no error is raised.
        finalObj.put("encData", encryptedData);
        requestBody = finalObj.toString();
        extraHeaders = mHeaders;
    }

    // Returns bits/8 SecureRandom bytes as unwrapped Base64. For example, 256 gives 32 bytes, or
    // 44 characters, and 128 gives 16 bytes, or 24 characters. 100 is rejected because it is not a
    // multiple of 8.
    public static String generateRandomBase64(int bits) {
        if (bits % 8 != 0) {
            throw new IllegalArgumentException("Bit length must be a multiple of 8.");
        }
        int byteLength = bits / 8;
        SecureRandom secureRandom = new SecureRandom();
        byte[] randomBytes = new byte[byteLength];
        secureRandom.nextBytes(randomBytes);
        return Base64.encodeToString(randomBytes, Base64.NO_WRAP);
    }

    // Encrypts the UTF-8 bytes of message with RSA-OAEP and returns unwrapped Base64. It reads the
    // public_key.der asset through the application context on every call. Any failure, including a
    // missing asset or unparsable certificate, is logged and yields null, and getHeaders then
    // sends that null as the header value.
    public static String encryptWithRsa(String message) {
        try {
            // Step 1: Load the public key from the .der certificate
            byte[] certificateBytes = AppUtil.readBytes(ApblApplication.appContext.getAssets().open("public_key.der"));
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate certificate = certificateFactory.generateCertificate(new ByteArrayInputStream(certificateBytes));
            PublicKey publicKey = certificate.getPublicKey();

            // Step 2: Initialize RSA Cipher with OAEP padding
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            // Sets SHA-256 for both the main digest and MGF1 with the default empty label, so the
            // MGF1 digest doesn't depend on the provider's default. The receiver must decrypt with
            // the same choices.
            OAEPParameterSpec oaepParams = new OAEPParameterSpec(
                    "SHA-256", // Digest algorithm
                    "MGF1",     // MGF algorithm
                    MGF1ParameterSpec.SHA256, // MGF1 parameter
                    PSource.PSpecified.DEFAULT); // PSource hash

            cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams);

            // Step 3: Encrypt the message
            byte[] encryptedBytes = cipher.doFinal(message.getBytes("UTF-8"));

            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            ApbLogger.logException("EncryptionError", "Error encrypting message:", e);
            return null;
        }
    }

    // Decodes key and IV from Base64 and encrypts the UTF-8 message. It returns Base64 of the
    // ciphertext with the 128-bit GCM tag appended. For example, a 10-byte message gives 26 bytes,
    // which is 36 Base64 characters. Any error is logged and gives null.
    public String encryptAesGcm(String aesBase64Key, String message, String ivBase64) {
        try {
            byte[] keyBytes = Base64.decode(aesBase64Key, Base64.NO_WRAP);
            byte[] ivBytes = Base64.decode(ivBase64, Base64.NO_WRAP);

            // This throw is inside the try, so an unsupported size, say 20 bytes, is logged and
            // gives null like any other failure.
            if (keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) {
                throw new IllegalArgumentException("Unsupported AES key size: " + keyBytes.length);
            }

            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, KeyProperties.KEY_ALGORITHM_AES);

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, ivBytes); // 128-bit auth tag
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, gcmSpec);

            byte[] encryptedBytes = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));

            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            ApbLogger.logException("EncryptionError", "Error encrypting message:", e);
            return null;
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        AppHelpers.logVolleyMessage(error, new StringBuilder("Error = "), "ExampleRequest2");
        NetworkResponse networkResponse = error.networkResponse;
        if (error instanceof ServerError && networkResponse != null) {
            try {
                String res = new String(networkResponse.data,
                        HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                ApbLogger.logError("ExampleRequest2", "Error Response = ".concat(res));
            } catch (UnsupportedEncodingException e) {
                ApbLogger.logError("ExampleRequest2", "Error parsing response.");
            }
        }
        super.deliverError(error);
    }

    @Override
    public void deliverResponse(Object response) {
        // The result is always a NetworkResponse from parseNetworkResponse. The JSON parse only
        // tests the body, and the listener gets the same raw response whether the test passes or
        // throws, so callers must handle JSON and file responses themselves.
        NetworkResponse networkResponse = (NetworkResponse)response;
        Response.Listener listener = this.listener;
        try {
            String jsonString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
            new JSONObject(jsonString);
            listener.onResponse(response);
        } catch (UnsupportedEncodingException | JSONException e) {
            listener.onResponse(response);
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public byte[] getBody() {
        final String preferredCharset = "utf-8";
        try {
            return requestBody == null ? null : requestBody.getBytes(preferredCharset);
        } catch (UnsupportedEncodingException uee) {
            ApbLogger.logMessage("EXAMPLE_PAY_REQUEST", "Unsupported Encoding while trying to get the bytes of " + requestBody
                    + " using " + preferredCharset);
            return null;
        }
    }

    @Override
    public Map getParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap();

        String base64StringEnc = Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP);
        params.put("encData", base64StringEnc);

        return super.getParams();
    }

    @Override
    public Map getHeaders() {
        HashMap headerParams = new HashMap();
        String locationRet = AppUtils2.getLocationRet();
        if (!StringUtils.isEmpty(locationRet)) {
            headerParams.put("location-ret", locationRet);
            headerParams.put("latitude", AppUtils2.getLatitude());
            headerParams.put("longitude", AppUtils2.getLongitude());
            headerParams.put("location-cap-time", AppUtils2.getLocationCapTime());
            headerParams.put("olm-id", AppUtils2.getPreference("OLM_ID",""));
        }
        headerParams.put("User-Agent", AppUtil.buildUserAgent());
        headerParams.put("UUID",AppUtils2.getPreference("imei",""));
        headerParams.put("deviceUUID" ,AppUtils2.getPreference("imei",""));
        headerParams.put("feSessionId", AppUtil.generateRandomId());
        headerParams.put("actorType","RET");
        headerParams.put("Channel","RAPP");
        // Each optional preference is read again for the test and for the put. An absent or empty
        // value leaves the header out rather than sending it blank.
        if(AppUtils2.getPreference("mobileNo","")!=null && AppUtils2.getPreference("mobileNo","").length()>0){
            headerParams.put("mobileNo", AppUtils2.getPreference("mobileNo",""));
        }
        headerParams.put("DEVICE-NAME",StringUtils.join("/",Build.MANUFACTURER, Build.MODEL));
        headerParams.put("requestIp",DeviceInfo.getIpAddress2());
        headerParams.put("OSVERSION", Build.VERSION.RELEASE);
        headerParams.put("osVersion", Build.VERSION.RELEASE);
        headerParams.put("OSAPILEVEL", "" + Build.VERSION.SDK_INT);
        headerParams.put("osApiLevel", "" + Build.VERSION.SDK_INT);
        headerParams.put("APB-APPVERSION", "25.9.36");
        if(AppUtils2.getPreference("rdProviderCode","")!=null && AppUtils2.getPreference("rdProviderCode","").length()>0
                && AppUtils2.getPreference("rdModelID","")!=null && AppUtils2.getPreference("rdModelID","").length()>0){
            // deviceDetails needs both the provider code and the model id, joined by a slash. If
            // only one is stored, the header is left out.
            headerParams.put("deviceDetails",AppUtils2.getPreference("rdProviderCode","") + "/"
                    + AppUtils2.getPreference("rdModelID",""));}
        if(AppUtils2.getPreference("rdServiceID","")!=null && AppUtils2.getPreference("rdServiceID","").length()>0){
            headerParams.put("rdServiceID", AppUtils2.getPreference("rdServiceID",""));
        }
        if(AppUtils2.getPreference("rdServiceVersion","")!=null && AppUtils2.getPreference("rdServiceVersion","").length()>0){
            headerParams.put("rdServiceVersion", AppUtils2.getPreference("rdServiceVersion",""));
        }
        if(AppUtils2.getPreference("rdCode","")!=null && AppUtils2.getPreference("rdCode","").length()>0){
            headerParams.put("rdCode", AppUtils2.getPreference("rdCode",""));
        }
        headerParams.put("custType", "RET");
        try {
            // These carry the same key and IV that encrypted the body. An exception from any call
            // in this block is rethrown unchecked, which fails header building.
            headerParams.put("trackingId1", encryptWithRsa(aesKey));
            headerParams.put("trackingId2", encryptWithRsa(iv));
            headerParams.put("x-access-token", AppUtils2.getAccessToken());
            headerParams.put("product", product);
            headerParams.put("segment", "SCM");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        headerParams.put("appVersion", "25.9.36");
        // Merged last, so caller entries replace built-in headers of the same name.
        if(extraHeaders!=null){
            Set<Map.Entry<String, String>> entrySet = extraHeaders.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                headerParams.put(entry.getKey(), entry.getValue());
            }
        }
        return headerParams;
    }

    @Override
    public Response parseNetworkResponse(NetworkResponse response) {
        String contentType = response.headers.get("Content-Type");
        if (contentType != null && contentType.contains("application/octet-stream")) {
            try {
                // Uses the static context, which belongs to the most recently constructed request.
                // The file path is not passed back with the success result.
                File file = new File(appContext.getCacheDir(), "downloaded_file");

                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(response.data);
                }
                return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                ApbLogger.logException("ExampleRequest2", "Failed to save file.", e);
                // A write failure is logged and reported as a plain VolleyError, not a ParseError.
                return Response.error(new VolleyError("Failed to save file."));
            }
        } else {
            try {
                String jsonString = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));

                JSONObject jsonObject = new JSONObject(jsonString);
                // Re-serializing drops whitespace, so for example {"a": 1} becomes {"a":1}.
                // Status, headers and timing carry over unchanged.
                String trimmedResponse = jsonObject.toString();
                byte[] responseData = trimmedResponse.getBytes(StandardCharsets.UTF_8);
                NetworkResponse trimmedNetworkResponse = new NetworkResponse(response.statusCode,
                        responseData, response.headers, response.notModified, response.networkTimeMs);
                return Response.success(trimmedNetworkResponse,
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (JSONException je) {
                return Response.error(new ParseError(je));
            }
        }
    }
}
