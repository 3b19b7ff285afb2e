/*
 * Encrypts a string with AES in GCM mode and returns the ciphertext as Base64, using a
 * caller-supplied Base64 key and one IV shared by every call.
 */
package app.crypto;

import com.garnerex.retailer.core.Keys;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesGcmEncryptor {

    /**
     * Read from Keys once, when the class is initialised, and reused unchanged by each call to
     * encrypt; it must be Base64 text.
     */
    public static final String iv = Keys.instance.getGcmIv();

    public static String encrypt(String data, String key)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // Encoded with the platform default charset.
        byte[] dataInBytes = data.getBytes();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A 128-bit tag is appended to the ciphertext, so a 5-byte input yields 21 bytes and 28
        // Base64 characters.
        GCMParameterSpec spec = new GCMParameterSpec(128, Base64.getDecoder().decode(iv));
        // The key must decode to 16, 24 or 32 bytes or init throws InvalidKeyException; it is
        // decoded twice, once for the bytes and once for the length.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key),
                0, Base64.getDecoder().decode(key).length, "AES"), spec);
        byte[] encrypt = cipher.doFinal(dataInBytes);
        return Base64.getEncoder().encodeToString(encrypt);
    }
}
