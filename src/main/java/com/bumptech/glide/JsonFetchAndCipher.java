package com.bumptech.glide;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import android.util.Base64;

/**
 * The JSON fetch of the translation service and the bank payload's cipher.
 */
public final class JsonFetchAndCipher {

    private JsonFetchAndCipher() {
    }

    /**
     * Sends body (when not null) to url with method and the non-null headers, up to attempts
     * times until the server answers 200, and returns the answer as JSON; null when no attempt
     * succeeds.
     */
    public static JSONObject c0(String url, String method, String body, int attempts, Map<String, String> headers) {
        for (int attempt = 0; attempt < attempts; attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                connection.setRequestProperty("Content-Type", "application/json");
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        if (header.getValue() != null) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            text.write(buffer, 0, read);
                        }
                    }
                    return new JSONObject(new String(text.toByteArray(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                // The next attempt follows; after the last one null is returned.
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return null;
    }

    /**
     * Encrypts text under the UTF-8 bytes of key with AES (no IV: the bank payload sends only the
     * key); the result is Base64 without wraps.
     */
    public static String s(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
