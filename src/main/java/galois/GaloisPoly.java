package galois;

/**
 * <p>
 * Represents a polynomial whose coefficients are elements of a
 * {@link GaloisField}.
 * </p>
 *
 * @see GaloisField
 */
public final class GaloisPoly {

	public final GaloisField field;
	public final int[] coefficients;

	/**
	 * @param field
	 *            the {@link GaloisField} instance representing the field to use
	 *            to perform computations
	 * @param coefficients
	 *            array coefficients as ints representing elements of GF(size),
	 *            arranged from most significant (highest-power term) coefficient
	 *            to least significant
	 * @throws IllegalArgumentException
	 *             if argument is empty
	 */
	public GaloisPoly(GaloisField field, int[] coefficients) {
		// An empty array throws. Leading zeros are stripped, an all-zero array becomes {0}, and
		// otherwise the caller's array is stored without a copy.
		if (coefficients.length == 0) {
			throw new IllegalArgumentException();
		}
		this.field = field;
		int coefficientsLength = coefficients.length;
		if (coefficientsLength > 1 && coefficients[0] == 0) {
			// Leading term must be non-zero for anything except the constant polynomial "0"
			int firstNonZero = 1;
			while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
				firstNonZero++;
			}
			if (firstNonZero == coefficientsLength) {
				this.coefficients = new int[] { 0 };
			} else {
				this.coefficients = new int[coefficientsLength - firstNonZero];
				System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
			}
		} else {
			this.coefficients = coefficients;
		}
	}

	/**
	 * Polynomial addition.
	 */
	public final GaloisPoly add(GaloisPoly other) {
		// Both operands must share one field instance, or its equal.
		if (!field.equals(other.field)) {
			throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
		}
		if (isZero()) {
			return other;
		}
		if (other.isZero()) {
			return this;
		}

		int[] smallerCoefficients = coefficients;
		int[] biggerCoefficients = other.coefficients;
		if (smallerCoefficients.length > biggerCoefficients.length) {
			int[] temp = smallerCoefficients;
			smallerCoefficients = biggerCoefficients;
			biggerCoefficients = temp;
		}
		// Coefficients line up at the low end. For lengths 4 and 2, lengthDiff is 2: the first two
		// terms are copied and the last two are XORed, since addition in GF(2^n) is XOR.
		int[] sumDiff = new int[biggerCoefficients.length];
		int lengthDiff = biggerCoefficients.length - smallerCoefficients.length;
		// Copy high-order terms only found in higher-degree polynomial's
		// coefficients
		System.arraycopy(biggerCoefficients, 0, sumDiff, 0, lengthDiff);

		for (int i = lengthDiff; i < biggerCoefficients.length; i++) {
			sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ biggerCoefficients[i];
		}

		// Equal leading terms cancel to zero, and the constructor strips them.
		return new GaloisPoly(field, sumDiff);
	}

	/**
	 * @return evaluation of this polynomial at a given point
	 */
	public final int evaluateAt(int a) {
		if (a == 0) {
			// Just return the x^0 coefficient
			return getCoefficient(0);
		}
		int[] coefficientsLocal = this.coefficients;
		if (a == 1) {
			// Just the sum of the coefficients
			int result = 0;
			int coefficientsLength = coefficientsLocal.length;
			for (int i = 0; i < coefficientsLength; i++) {
				result ^= coefficientsLocal[i];
			}
			return result;
		}
		// This is Horner's method, walking from the highest coefficient down.
		int result = coefficientsLocal[0];
		int coefficientsLength = coefficientsLocal.length;
		for (int i = 1; i < coefficientsLength; i++) {
			result = field.multiply(a, result) ^ coefficientsLocal[i];
		}
		return result;
	}

	public final boolean isZero() {
		// This relies on the constructor invariant that only the zero polynomial has a zero
		// leading coefficient.
		return coefficients[0] == 0;
	}

	public final int getCoefficient(int degree) {
		// Degree counts from the end of the array. A degree below 0 or above the polynomial's
		// degree is out of bounds.
		return coefficients[coefficients.length - 1 - degree];
	}

	/**
	 * @return polynomial that is the product of this one and given coefficient
	 */
	public final GaloisPoly scale(int scalar) {
		if (scalar == 0) {
			return field.zero;
		}
		if (scalar == 1) {
			return this;
		}
		int size = coefficients.length;
		int[] product = new int[size];
		for (int i = 0; i < size; i++) {
			product[i] = field.multiply(coefficients[i], scalar);
		}
		return new GaloisPoly(field, product);
	}

	/**
	 * Polynomial multiplication.
	 */
	public final GaloisPoly multiply(GaloisPoly other) {
		if (!field.equals(other.field)) {
			throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
		}
		if (isZero() || other.isZero()) {
			return field.zero;
		}

		int[] aCoefficients = coefficients;
		int aLength = aCoefficients.length;
		int[] bCoefficients = other.coefficients;
		int bLength = bCoefficients.length;
		// Both arrays run highest power first, so term i times term j lands at index i + j.
		// Lengths 3 and 2 give 4 coefficients.
		int[] product = new int[aLength + bLength - 1];
		for (int i = 0; i < aLength; i++) {
			int aCoeff = aCoefficients[i];
			for (int j = 0; j < bLength; j++) {
				product[i + j] ^= field.multiply(aCoeff, bCoefficients[j]);
			}
		}

		return new GaloisPoly(field, product);
	}

	/**
	 * Multiply polynomial by monomial: coefficient*x^degree
	 *
	 * @return result of multiplication
	 */
	public final GaloisPoly multiplyByMonomial(int degree, int coefficient) {
		if (degree < 0) {
			throw new IllegalArgumentException();
		}
		if (coefficient == 0) {
			return field.zero;
		}
		int[] coefficientsLocal = coefficients;
		int size = coefficientsLocal.length;
		// The degree trailing zeros shift every term up by x^degree.
		int[] product = new int[size + degree];
		for (int i = 0; i < size; i++) {
			product[i] = field.multiply(coefficientsLocal[i], coefficient);
		}
		return new GaloisPoly(field, product);
	}

	@Override
	public final String toString() {
		int length = coefficients.length;
		// Coefficients print as powers of alpha, read from logTable; log 0 prints as 1 and log 1
		// as a.
		StringBuilder result = new StringBuilder(8 * (length - 1));
		for (int degree = length; --degree >= 0;) {
			int coefficient = getCoefficient(degree);
			if (coefficient != 0) {
				if (coefficient < 0) {
					result.append(" - ");
					coefficient = -coefficient;
				} else {
					if (result.length() > 0) {
						result.append(" + ");
					}
				}
				if (degree == 0 || coefficient != 1) {
					if (coefficient == 0) {
						throw new IllegalArgumentException();
					}
					int coefficientLog = field.logTable[coefficient];
					if (coefficientLog == 0) {
						result.append('1');
					} else if (coefficientLog == 1) {
						result.append('a');
					} else {
						result.append("a^");
						result.append(coefficientLog);
					}
				}
				if (degree != 0) {
					if (degree == 1) {
						result.append('x');
					} else {
						result.append("x^");
						result.append(degree);
					}
				}
			}
		}
		return result.toString();
	}
}
