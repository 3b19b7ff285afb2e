package galois;

import app.util.CommonUtils2;

/**
 * <p>
 * This class contains utility methods for performing mathematical operations
 * over the Galois Fields. Operations use a given primitive polynomial in
 * calculations.
 * </p>
 *
 * @see GaloisPoly
 */
public final class GaloisField {

	/**
	 * The name suffix is the primitive polynomial in decimal, for example 0x1069 = 4201. FIELD_285
	 * is the only field here with generator base 0.
	 */
	public static final GaloisField FIELD_4201 = new GaloisField(0x1069, 4096,
			1);
	public static final GaloisField FIELD_1033 = new GaloisField(0x409, 1024,
			1);
	public static final GaloisField FIELD_67 = new GaloisField(0x43, 64, 1);
	public static final GaloisField FIELD_19 = new GaloisField(0x13, 16, 1);
	public static final GaloisField FIELD_285 = new GaloisField(0x11D, 256, 0);
	public static final GaloisField FIELD_301 = new GaloisField(0x12D, 256, 1);

	public static final GaloisField PRIMARY_FIELD = FIELD_301;
	public static final GaloisField SMALL_FIELD = FIELD_67;

	public final int size;
	public final int primitive;
	public final int generatorBase;
	public final int[] expTable;
	public final int[] logTable;
	public final GaloisPoly zero;
	public final GaloisPoly one;

	/**
	 * Create a representation of GF(size) using the given primitive polynomial.
	 *
	 * @param primitive
	 *            irreducible polynomial whose coefficients are represented by
	 *            the bits of an int, where the least-significant bit represents
	 *            the constant coefficient
	 * @param size
	 *            the size of the field
	 * @param gfBase
	 *            the factor b in the generator polynomial can be 0- or 1-based
	 *            (g(x) = (x+a^b)(x+a^(b+1))...(x+a^(b+2t-1))).
	 */
	public GaloisField(int primitive, int size, int gfBase) {
		this.primitive = primitive;
		this.size = size;
		this.generatorBase = gfBase;

		// Each entry is the previous one times alpha = 2. When the value reaches size, it is XORed
		// with the primitive and masked below size. For example, in FIELD_19 doubling 8 gives 16,
		// and 16 ^ 0x13 = 3.
		expTable = new int[size];
		logTable = new int[size];
		int x = 1;
		for (int i = 0; i < size; i++) {
			expTable[i] = x;
			x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
			if (x >= size) {
				x ^= primitive;
				x &= size - 1;
			}
		}
		// This stops at size - 1 because, for a primitive polynomial, expTable[size - 1] is 1
		// again and would overwrite logTable[1] = 0.
		for (int i = 0; i < size - 1; i++) {
			logTable[expTable[i]] = i;
		}
		// logTable[0] == 0 but this should never be used
		zero = new GaloisPoly(this, new int[] { 0 });
		one = new GaloisPoly(this, new int[] { 1 });
	}

	/**
	 * @return the monomial representing coefficient * x^degree
	 */
	public final GaloisPoly buildMonomial(int degree, int coefficient) {
		if (degree < 0) {
			throw new IllegalArgumentException();
		}
		if (coefficient == 0) {
			return zero;
		}
		// Coefficients run from the highest power down, so the coefficient goes first and degree
		// zeros follow.
		int[] coefficients = new int[degree + 1];
		coefficients[0] = coefficient;
		return new GaloisPoly(this, coefficients);
	}

	/**
	 * @return multiplicative inverse of a
	 */
	public final int inverse(int a) {
		if (a == 0) {
			throw new ArithmeticException();
		}
		// The inverse is alpha^(size - 1 - log a). For a = 1 this reads expTable[size - 1], which
		// is 1.
		return expTable[size - logTable[a] - 1];
	}

	/**
	 * @return product of a and b in GF(size)
	 */
	public final int multiply(int a, int b) {
		if (a == 0 || b == 0) {
			return 0;
		}
		int logSum = logTable[a] + logTable[b];
		// Two logs can sum to 2 * (size - 2), so the sum is reduced modulo the group order size -
		// 1.
		return expTable[logSum % (size - 1)];
	}

	@Override
	public final String toString() {
		return CommonUtils2.appendAndBuild(new StringBuilder("GF(0x").append(Integer.toHexString(primitive)).append(','),
				size, ')');
	}
}
