/*
 * Wraps a padded AES-CBC cipher, keyed with a key and IV, for streaming data through processBytes
 * and then finishing with doFinal. The constructor flag picks the direction, so the same class
 * also decrypts. Both methods share the buffered cipher, so calls must come in order: any number
 * of processBytes calls, then one doFinal.
 */
package app.crypto3;

import org.spongycastle.crypto.engines.AESFastEngine;
import org.spongycastle.crypto.modes.CBCBlockCipher;
import org.spongycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.params.ParametersWithIV;

public final class AesCbcEncryptor {
    public final PaddedBufferedBlockCipher cipher;

    public AesCbcEncryptor(boolean forEncryption, byte[] key, byte[] iv) {
        AESFastEngine engine = new AESFastEngine();
        this.cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(engine));
        this.cipher.init(forEncryption, new ParametersWithIV(new KeyParameter(key), iv));
    }

    public final byte[] processBytes(int offset, int length, byte[] input) {
        // Only whole blocks are emitted here. With nothing buffered, 20 input bytes yield 16 and
        // keep 4 back, and the array is null when no block completes.
        int updateOutputSize = this.cipher.getUpdateOutputSize(length);
        byte[] output = updateOutputSize > 0 ? new byte[updateOutputSize] : null;
        this.cipher.processBytes(input, offset, length, output, 0);
        return output;
    }

    public final byte[] doFinal() {
        PaddedBufferedBlockCipher paddedBufferedBlockCipher = this.cipher;
        // This size is an upper bound. When decryption strips padding, doFinal writes fewer bytes,
        // and the copy below trims the array to the count actually written.
        int outputSize = paddedBufferedBlockCipher.getOutputSize(0);
        byte[] output = new byte[outputSize];
        int doFinal;
        try {
            doFinal = paddedBufferedBlockCipher.doFinal(output, 0);
            if (doFinal == outputSize) {
                return output;
            }
        } catch (Exception e) {
            // on failure no output is returned; the error is passed to the caller
            throw new IllegalStateException(e);
        }
        byte[] trimmed = new byte[doFinal];
        System.arraycopy(output, 0, trimmed, 0, doFinal);
        return trimmed;
    }
}
