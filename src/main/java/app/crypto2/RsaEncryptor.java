/*
 * Encrypts a string with RSA-OAEP (SHA-256, MGF1) under an X.509-encoded public key and returns
 * the ciphertext as Base64 text. Any failure, checked or not, escapes unchanged as an undeclared
 * exception.
 */
package app.crypto2;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

public abstract class RsaEncryptor {

    private static final String TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    public static String encrypt(String plainText, byte[] publicKeyString) {
        try {
            // Expects DER SubjectPublicKeyInfo bytes; bad bytes make generatePublic throw
            // InvalidKeySpecException.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyString);
            Cipher cipherA = Cipher.getInstance(TRANSFORMATION);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            cipherA.init(Cipher.ENCRYPT_MODE, publicKey);
            // OAEP with SHA-256 limits input to key bytes minus 66, e.g. 256 - 2*32 - 2 = 190
            // bytes for a 2048-bit key; longer UTF-8 text makes doFinal throw.
            byte[] encryptedData = cipherA.doFinal(plainText.getBytes("UTF-8"));
            // false disables chunking, so the output is one line with no 76-char breaks.
            byte[] resultBytes = Base64.encodeBase64(encryptedData, false);
            if (resultBytes == null) {
                return null;
            }
            try {
                return new String(resultBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException("UTF-8: " + e);
            }
        } catch (Throwable e) {
            // rethrow never returns; the throw keyword only satisfies the compiler, as T is
            // inferred as RuntimeException here.
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
