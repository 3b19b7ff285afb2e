/*
 * Decrypts AES data in CBC mode block by block, with no padding handling: the constructor keys a
 * decrypting cipher once, and decryptBlocks runs whole blocks through it. The CBC chaining state
 * lives in the shared cipher field, so consecutive calls continue one chain rather than starting a
 * fresh one.
 */
package app.crypto3;

import org.spongycastle.crypto.BlockCipher;
import org.spongycastle.crypto.engines.AESFastEngine;
import org.spongycastle.crypto.modes.CBCBlockCipher;
import org.spongycastle.crypto.params.KeyParameter;

import app.util.CommonUtils2;

public final class AesCbcDecryptor {
    public final BlockCipher cipher;

    public AesCbcDecryptor(byte[] key) {
        AESFastEngine engine = new AESFastEngine();
        this.cipher = new CBCBlockCipher(engine);
        this.cipher.init(false, new KeyParameter(key));
    }

    public final byte[] decryptBlocks(int length, byte[] input) {
        int remaining;
        BlockCipher blockCipher = this.cipher;
        // Length must be a whole number of 16-byte AES blocks: 48 gives three processBlock calls
        // at input and output offsets 0, 16 and 32, while 20 throws.
        if (length % blockCipher.getBlockSize() == 0) {
            byte[] output = new byte[length];
            remaining = length;
            int inputOffset = 0;
            int outputOffset = 0;
            while (remaining > 0) {
                blockCipher.processBlock(input, inputOffset, output, outputOffset);
                remaining -= blockCipher.getBlockSize();
                outputOffset += blockCipher.getBlockSize();
                inputOffset += blockCipher.getBlockSize();
            }
            return output;
        }
        throw new IllegalArgumentException(CommonUtils2.concatInt("Not multiple of block: ", length));
    }
}
