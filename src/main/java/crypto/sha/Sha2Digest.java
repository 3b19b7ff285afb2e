/*
 * Computes SHA-384 or SHA-512 on top of LongBlockDigest, which holds the eight 64-bit registers
 * h1..h8. The variant passed to the constructor picks the starting registers, the output size and
 * the name: 0 selects the 48-byte form, and any other value the 64-byte one. doFinal calls finish,
 * writes the registers and resets.
 */
package crypto.sha;

import bytes.ByteArrays;

public final class Sha2Digest extends LongBlockDigest {
    public final int variant;

    public Sha2Digest(int i) {
        // Set before reset(), since reset() switches on it to choose the starting registers.
        this.variant = i;
        reset();
    }

    @Override
    public final int getDigestSize() {
        // Any variant other than 0, not only 1, falls to the 64-byte default.
        switch (this.variant) {
            case 0: {
                return 0x30;
            }
            default: {
                return 0x40;
            }
        }
    }

    @Override
    public final int doFinal(int offset, byte[] out) {
        switch (this.variant) {
            case 0: {
                finish();
                // Six registers at 8-byte steps fill offset through offset + 47; h7 and h8 are not
                // written.
                ByteArrays.putLong(out, offset, this.h1);
                ByteArrays.putLong(out, offset + 8, this.h2);
                ByteArrays.putLong(out, offset + 16, this.h3);
                ByteArrays.putLong(out, offset + 24, this.h4);
                ByteArrays.putLong(out, offset + 32, this.h5);
                ByteArrays.putLong(out, offset + 40, this.h6);
                reset();
                return 0x30;
            }
            default: {
                finish();
                // Eight registers fill offset through offset + 63.
                ByteArrays.putLong(out, offset, this.h1);
                ByteArrays.putLong(out, offset + 8, this.h2);
                ByteArrays.putLong(out, offset + 16, this.h3);
                ByteArrays.putLong(out, offset + 24, this.h4);
                ByteArrays.putLong(out, offset + 32, this.h5);
                ByteArrays.putLong(out, offset + 40, this.h6);
                ByteArrays.putLong(out, offset + 48, this.h7);
                ByteArrays.putLong(out, offset + 56, this.h8);
                // Returns the registers to this variant's starting values for the next message.
                reset();
                return 0x40;
            }
        }
    }

    @Override
    public final String getAlgorithmName() {
        switch (this.variant) {
            case 0: {
                return "SHA-384";
            }
            default: {
                return "SHA-512";
            }
        }
    }

    @Override
    public final void reset() {
        switch (this.variant) {
            case 0: {
                super.reset();
                // Each variant loads its own eight fixed starting values, so the two variants
                // start from different registers.
                this.h1 = -3766243637369397544L;
                this.h2 = 7105036623409894663L;
                this.h3 = -7973340178411365097L;
                this.h4 = 1526699215303891257L;
                this.h5 = 7436329637833083697L;
                this.h6 = -8163818279084223215L;
                this.h7 = -2662702644619276377L;
                this.h8 = 5167115440072839076L;
                return;
            }
            default: {
                super.reset();
                this.h1 = 7640891576956012808L;
                this.h2 = -4942790177534073029L;
                this.h3 = 4354685564936845355L;
                this.h4 = -6534734903238641935L;
                this.h5 = 5840696475078001361L;
                this.h6 = -7276294671716946913L;
                this.h7 = 2270897969802886507L;
                this.h8 = 6620516959819538809L;
                return;
            }
        }
    }
}
