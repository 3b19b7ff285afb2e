package app.crypto;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.MGF1ParameterSpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.junit.Test;

public class RsaOaepEncryptorTest {

    @Test
    public void encryptsForTheHolderOfThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();

        String sealed = RsaOaepEncryptor.encrypt("1234|9876543210", pair.getPublic().getEncoded());

        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate(), new OAEPParameterSpec("SHA-256", "MGF1",
                MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(sealed));
        assertEquals("1234|9876543210", new String(plain, StandardCharsets.UTF_8));
    }

    @Test(expected = java.security.spec.InvalidKeySpecException.class)
    public void refusesAKeyThatIsNoPublicKey() {
        RsaOaepEncryptor.encrypt("1234", new byte[] {1, 2, 3});
    }
}
