/*
 * A finite field of 929 elements, generated by 3, with exp and log tables built once in the
 * constructor. multiply and inverse work by adding or negating discrete logarithms instead of
 * doing modular arithmetic directly. The shared instance is created when the class initialises,
 * together with zero and one series objects that point back to this field.
 */
package app.math.gf;

import poly.ElementSeries;

public final class Gf929Field {
    public static final Gf929Field instance;
    public final int[] expTable;
    public final int[] logTable;
    public final ElementSeries zero;
    public final ElementSeries one;

    public Gf929Field() {
        // Both tables have 929 slots. expTable[928] wraps back to 1, which inverse(1) needs, since
        // it reads index 928.
        this.expTable = new int[929];
        this.logTable = new int[929];
        // Powers of the generator 3 modulo 929 and their discrete logarithms
        int x = 1;
        for (int i = 0; i < 929; i++) {
            this.expTable[i] = x;
            x = (x * 3) % 929;
        }
        // Only the 928 nonzero elements get a logarithm; logTable[0] stays 0, so callers must
        // handle zero before using a log.
        for (int i2 = 0; i2 < 928; i2++) {
            this.logTable[this.expTable[i2]] = i2;
        }
        this.zero = new ElementSeries(this, new int[1]);
        this.one = new ElementSeries(this, new int[]{1});
    }

    static {
        instance = new Gf929Field();
    }

    public final int multiply(int a, int b) {
        // Zero is tested first because its log slot reads 0, which would otherwise look like 1.
        // For example, multiply(3, 9) gives logs 1 + 2 = 3 and returns expTable[3] = 27.
        return (a == 0 || b == 0) ? 0 : this.expTable[(this.logTable[a] + this.logTable[b]) % 928];
    }

    public final int inverse(int a) {
        int i;
        if (a == 0) {
            throw new ArithmeticException();
        }
        // Computes 928 - log(a), the exponent of a's inverse. For a = 3 this is 927, and
        // expTable[927] = 310, because 3 × 310 = 930 ≡ 1.
        i = 929 - this.logTable[a] - 1;
        return this.expTable[i];
    }
}
