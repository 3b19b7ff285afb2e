/*
 * Encrypts a string with an RSA public key given as X.509-encoded bytes, using OAEP padding with
 * SHA-256 and MGF1, and returns the ciphertext as Base64 text.
 */
package com.ralbevex.onboarding.biometricnetwork;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EncryptionRSA {

    public static String encrypt(String rawText, byte[] rsaPubKey) throws IOException, GeneralSecurityException {
        String plaintext = rawText;
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(rsaPubKey);
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        KeyFactory kf = KeyFactory.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, kf.generatePublic(keySpec));
        // The text is encoded as UTF-8 before encryption. OAEP with SHA-256 caps the input at the
        // key length in bytes minus 66, for example 190 bytes for a 2048-bit key, and longer input
        // makes doFinal throw.
        byte[] encryptedBytes = cipher.doFinal(plaintext.getBytes("UTF-8"));
        byte[] encryptedBase64 = Base64.encode(encryptedBytes, Base64.DEFAULT);

        if (encryptedBase64 == null)
            return null;

        try {
            return new String(encryptedBase64, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8: " + e);
        }
    }

}
