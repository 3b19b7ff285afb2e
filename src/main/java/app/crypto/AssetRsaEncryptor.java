/*
 * Encrypts a string with RSA-OAEP under the public key of an X.509 certificate kept in the app
 * assets, returning Base64 text, or null when any step fails.
 */
package app.crypto;

import android.content.Context;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.ApbLogger;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.apache.commons.codec.binary.Base64;

public abstract class AssetRsaEncryptor {
    public static String encryptWithAssetKey(Context context, String data) {
        try {
            // The certificate is read from the assets and parsed again on every call.
            byte[] bytes = AppUtil.readAllBytes(context.getAssets().open("public_key.der"));
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate cert = cf
                    .generateCertificate(new ByteArrayInputStream(bytes));
            PublicKey publicKey = cert.getPublicKey();

            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            // Both the OAEP digest and the MGF1 digest are set to SHA-256 here instead of being
            // left to provider defaults.
            OAEPParameterSpec oaepParameterSpec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParameterSpec);

            // Input is UTF-8; with a 2048-bit key, OAEP with SHA-256 takes at most 256 - 2*32 - 2
            // = 190 bytes, and longer input fails into the catch.
            byte[] outputBytes = cipher.doFinal(data.getBytes("UTF-8"));
            return new String(Base64.encodeBase64(outputBytes));
        } catch (Exception e) {
            // Every failure, from opening the asset to encrypting, is only logged, so callers must
            // handle the null result.
            ApbLogger.d("RsaEncDecUtil", "Failed to encrypt", e);
        }
        return null;
    }
}
