package app.crypto;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;

public class RsaOaepEncryptorTest {

    @Test
    public void encryptsForTheHolderOfThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();

        String sealed = RsaOaepEncryptor.encrypt("1234|9876543210", pair.getPublic().getEncoded());

        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(sealed));
        assertEquals("1234|9876543210", new String(plain, StandardCharsets.UTF_8));
    }

    @Test(expected = java.security.spec.InvalidKeySpecException.class)
    public void refusesAKeyThatIsNoPublicKey() {
        RsaOaepEncryptor.encrypt("1234", new byte[] {1, 2, 3});
    }
}
