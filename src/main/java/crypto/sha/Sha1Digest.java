/*
 * Computes a SHA-1 digest. processWord packs each 4-byte group into the next of 16 buffered words
 * and, on the sixteenth, runs processBlock, which expands them to 80 words, runs 80 compression
 * steps and adds the result into the five state registers. processLength places the 64-bit message
 * length in the last two words. doFinal calls finish(), writes the 20-byte result, then resets for
 * the next message.
 */
package crypto.sha;

import bytes.ByteArrays;
import app.util.CommonUtils2;

import digestcore.BlockDigest;

public final class Sha1Digest extends BlockDigest {
    private static final int DIGEST_LENGTH = 20;
    public int stateA;
    public int stateB;
    public int stateC;
    public int stateD;
    public int stateE;
    /**
     * Slots 0–15 hold the current block; processBlock rebuilds slots 16–79 from them.
     */
    public final int[] words;
    /**
     * Number of words buffered so far, 0 to 15 between calls; processBlock sets it back to 0.
     */
    public int wordIndex;

    public Sha1Digest() {
        // Created before reset(), which clears every slot and would fail on a null array.
        this.words = new int[80];
        reset();
    }

    @Override
    public final int getDigestSize() {
        return DIGEST_LENGTH;
    }

    @Override
    public final int doFinal(int offset, byte[] out) {
        finish();
        // Five 4-byte values fill out from offset through offset + 19, so out needs at least
        // offset + 20 bytes.
        ByteArrays.putInt(this.stateA, offset, out);
        ByteArrays.putInt(this.stateB, offset + 4, out);
        ByteArrays.putInt(this.stateC, offset + 8, out);
        ByteArrays.putInt(this.stateD, offset + 12, out);
        ByteArrays.putInt(this.stateE, offset + 16, out);
        reset();
        return DIGEST_LENGTH;
    }

    @Override
    public final void processBlock() {
        // Each new word is the XOR of the words 3, 8, 14 and 16 places back, rotated left one bit;
        // a mix of 0x80000001 becomes 0x00000003.
        for (int i = 16; i < 80; i++) {
            int[] w = this.words;
            int mixed = ((w[i - 3] ^ w[i - 8]) ^ w[i - 14]) ^ w[i - 16];
            w[i] = (mixed << 1) | (mixed >>> 31);
        }
        int[] w = this.words;
        int a = this.stateA;
        int b = this.stateB;
        int c = this.stateC;
        int d = this.stateD;
        int e = this.stateE;
        int k = 0;
        // Steps 0–19, five per pass, use the choose function, which takes bits of c where b is set
        // and bits of d where it is clear. Rather than shifting a..e after each step, the five
        // steps rename the registers, and they line up again at the end of the pass. b rotates
        // left 30, written as a right rotation by 2. k ends at 20.
        for (int round = 0; round < 4; round++) {
            int t1 = CommonUtils2.sumFourInts(((a << 5) | (a >>> 27)) + ((c & b) | (~b & d)), w[k], 1518500249, e);
            int t2 = (b >>> 2) | (b << 30);
            int t3 = CommonUtils2.sumFourInts(((t1 << 5) | (t1 >>> 27)) + ((t2 & a) | (~a & c)), w[k + 1], 1518500249, d);
            int t4 = (a >>> 2) | (a << 30);
            int t5 = CommonUtils2.sumFourInts(((t3 << 5) | (t3 >>> 27)) + ((t4 & t1) | (~t1 & t2)), w[k + 2], 1518500249, c);
            e = (t1 >>> 2) | (t1 << 30);
            b = CommonUtils2.sumFourInts(((t5 << 5) | (t5 >>> 27)) + ((e & t3) | (~t3 & t4)), w[k + 3], 1518500249, t2);
            d = (t3 >>> 2) | (t3 << 30);
            a = CommonUtils2.sumFourInts(((b << 5) | (b >>> 27)) + ((d & t5) | (~t5 & e)), w[k + 4], 1518500249, t4);
            c = (t5 >>> 2) | (t5 << 30);
            k += 5;
        }
        // Steps 20–39 use the parity function and the second constant; k ends at 40.
        for (int round = 0; round < 4; round++) {
            int t1 = CommonUtils2.sumFourInts(((a << 5) | (a >>> 27)) + (b ^ c ^ d), w[k], 1859775393, e);
            int t2 = (b >>> 2) | (b << 30);
            int t3 = CommonUtils2.sumFourInts(((t1 << 5) | (t1 >>> 27)) + (a ^ t2 ^ c), w[k + 1], 1859775393, d);
            int t4 = (a >>> 2) | (a << 30);
            int t5 = CommonUtils2.sumFourInts(((t3 << 5) | (t3 >>> 27)) + (t1 ^ t4 ^ t2), w[k + 2], 1859775393, c);
            e = (t1 >>> 2) | (t1 << 30);
            b = CommonUtils2.sumFourInts(((t5 << 5) | (t5 >>> 27)) + (t3 ^ e ^ t4), w[k + 3], 1859775393, t2);
            d = (t3 >>> 2) | (t3 << 30);
            a = CommonUtils2.sumFourInts(((b << 5) | (b >>> 27)) + (t5 ^ d ^ e), w[k + 4], 1859775393, t4);
            c = (t5 >>> 2) | (t5 << 30);
            k += 5;
        }
        // Steps 40–59 use the majority of b, c and d; its place around + is swapped, which leaves
        // the int sum unchanged. k ends at 60.
        for (int round = 0; round < 4; round++) {
            int t1 = CommonUtils2.sumFourInts(((b & c) | (b & d) | (c & d)) + ((a << 5) | (a >>> 27)), w[k], -1894007588, e);
            int t2 = (b >>> 2) | (b << 30);
            int t3 = CommonUtils2.sumFourInts(((a & t2) | (a & c) | (t2 & c)) + ((t1 << 5) | (t1 >>> 27)), w[k + 1], -1894007588, d);
            int t4 = (a >>> 2) | (a << 30);
            int t5 = CommonUtils2.sumFourInts(((t1 & t4) | (t1 & t2) | (t4 & t2)) + ((t3 << 5) | (t3 >>> 27)), w[k + 2], -1894007588, c);
            e = (t1 >>> 2) | (t1 << 30);
            b = CommonUtils2.sumFourInts(((t3 & e) | (t3 & t4) | (e & t4)) + ((t5 << 5) | (t5 >>> 27)), w[k + 3], -1894007588, t2);
            d = (t3 >>> 2) | (t3 << 30);
            a = CommonUtils2.sumFourInts(((t5 & d) | (t5 & e) | (d & e)) + ((b << 5) | (b >>> 27)), w[k + 4], -1894007588, t4);
            c = (t5 >>> 2) | (t5 << 30);
            k += 5;
        }
        int round = 0;
        // Steps 60–79 use parity again with the fourth constant, and k reaches 80.
        while (round <= 3) {
            int t1 = CommonUtils2.sumFourInts(((a << 5) | (a >>> 27)) + (b ^ c ^ d), w[k], -899497514, e);
            int t2 = (b >>> 2) | (b << 30);
            int t3 = CommonUtils2.sumFourInts(((t1 << 5) | (t1 >>> 27)) + (a ^ t2 ^ c), w[k + 1], -899497514, d);
            int t4 = (a >>> 2) | (a << 30);
            int t5 = CommonUtils2.sumFourInts(((t3 << 5) | (t3 >>> 27)) + (t1 ^ t4 ^ t2), w[k + 2], -899497514, c);
            e = (t1 >>> 2) | (t1 << 30);
            b = CommonUtils2.sumFourInts(((t5 << 5) | (t5 >>> 27)) + (t3 ^ e ^ t4), w[k + 3], -899497514, t2);
            d = (t3 >>> 2) | (t3 << 30);
            a = CommonUtils2.sumFourInts(((b << 5) | (b >>> 27)) + (t5 ^ d ^ e), w[k + 4], -899497514, t4);
            c = (t5 >>> 2) | (t5 << 30);
            round++;
            k += 5;
        }
        // Adding the working values back chains this block's result onto all earlier ones.
        this.stateA += a;
        this.stateB += b;
        this.stateC += c;
        this.stateD += d;
        this.stateE += e;
        // Only slots 0–15 need zeroing; the next expansion overwrites 16–79.
        this.wordIndex = 0;
        for (int i = 0; i < 16; i++) {
            this.words[i] = 0;
        }
    }

    @Override
    public final void processLength(long bitLength) {
        // The length needs slots 14 and 15, so with 15 words buffered that block is compressed
        // first and the length lands in a zeroed block.
        if (this.wordIndex > 14) {
            processBlock();
        }
        int[] w = this.words;
        // The high half goes in slot 14 and the low half in slot 15; a 1000-bit message gives 0
        // and 1000.
        w[14] = (int) (bitLength >>> 32);
        w[15] = (int) bitLength;
    }

    @Override
    public final void processWord(int offset, byte[] in) {
        // Big-endian packing puts in[offset] in the top byte. The & 255 masks stop sign extension
        // of the lower three bytes, while << 24 pushes the top byte's extra bits out. Bytes 01 02
        // 03 04 give 0x01020304.
        this.words[this.wordIndex] = (in[offset] << 24) | ((in[offset + 1] & 255) << 16) | ((in[offset + 2] & 255) << 8) | (in[offset + 3] & 255);
        int next = this.wordIndex + 1;
        this.wordIndex = next;
        if (next == 16) {
            processBlock();
        }
    }

    @Override
    public final String getAlgorithmName() {
        return "SHA-1";
    }

    @Override
    public final void reset() {
        super.reset();
        this.stateA = 1732584193;
        this.stateB = -271733879;
        this.stateC = -1732584194;
        this.stateD = 271733878;
        this.stateE = -1009589776;
        this.wordIndex = 0;
        // Clears all 80 slots so nothing of an earlier message remains.
        for (int i = 0; i != this.words.length; i++) {
            this.words[i] = 0;
        }
    }
}
