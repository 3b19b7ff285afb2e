package com.bumptech.glide;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import android.os.Bundle;
import android.util.Base64;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * The JSON fetch of the translation service, the bank payload's cipher, and the safe-parcel reads
 * of the parcelable creators (each the SafeParcelReader call of the same arguments).
 */
public final class f_2 {

    private f_2() {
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

    public static int f0(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static void t(int end, Parcel parcel) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static void d0(int header, Parcel parcel) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static int X(int header, Parcel parcel) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static long Z(int header, Parcel parcel) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static boolean P(int header, Parcel parcel) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static String l(int header, Parcel parcel) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static ArrayList<String> n(int header, Parcel parcel) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    public static byte[] h(int header, Parcel parcel) {
        return SafeParcelReader.createByteArray(parcel, header);
    }

    public static Bundle g(int header, Parcel parcel) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static <T extends Parcelable> T k(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static <T> ArrayList<T> p(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }
}
