/*
 * Encrypts a string with RSA-OAEP under a caller-supplied X.509-encoded public key and returns
 * Base64 text; any exception, checked or not, is rethrown without wrapping.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

public abstract class RsaOaepEncryptor {

    public static String encrypt(String data, byte[] publickey2) {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(publickey2);
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            KeyFactory kf = KeyFactory.getInstance("RSA");
            // No OAEPParameterSpec is passed, so the MGF1 digest is whatever the provider uses for
            // this transformation.
            cipher.init(Cipher.ENCRYPT_MODE, kf.generatePublic(spec));
            byte[] txt = cipher.doFinal(data.getBytes("UTF-8"));
            // false turns off line chunking, so the output is a single Base64 line.
            byte[] base64 = Base64.encodeBase64(txt, false);
            if (base64 == null) {
                return null;
            }
            try {
                return new String(base64, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException("UTF-8: " + e);
            }
        } catch (Throwable th) {
            // The IllegalStateException thrown above is caught here as well and rethrown as is.
            throw sneakyThrow(th);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the throwable escapes with no throws clause; the
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
