/*
 * Keeps a polynomial over a GaloisField as trimmed coefficients, highest power first, and builds
 * each sum, product and quotient as a new instance. Addition is XOR of aligned coefficients and
 * multiplication goes through the field's multiply. divide runs long division by repeatedly
 * scaling and shifting the divisor with multiplyByMonomial, then subtracting it through
 * addOrSubtract.
 */
package unnamed;

/**
 * A polynomial over a {@link GaloisField}, its coefficients from the highest power down, as the
 * {@link ReedSolomonEncoder} multiplies and divides them.
 */
public final class GaloisPolynomial {
    private final GaloisField field;
    private final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int firstNonZero = 0;
        // Strips leading zeros but stops at the last coefficient, so an all-zero input such as {0,
        // 0} becomes {0}; the leading coefficient is therefore non-zero unless the polynomial is
        // zero.
        while (firstNonZero < coefficients.length - 1 && coefficients[firstNonZero] == 0) {
            firstNonZero++;
        }
        int[] trimmed = new int[coefficients.length - firstNonZero];
        System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
        this.coefficients = trimmed;
    }

    public int[] getCoefficients() {
        return coefficients;
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    /**
     * Relies on the trimming: only the zero polynomial can start with 0.
     */
    public boolean isZero() {
        return coefficients[0] == 0;
    }

    /** The coefficient of x to the power degree. */
    public int getCoefficient(int degree) {
        // Indexes from the end: for {3, 0, 5}, degree 0 gives 5 and degree 2 gives 3.
        return coefficients[coefficients.length - 1 - degree];
    }

    public GaloisPolynomial addOrSubtract(GaloisPolynomial other) {
        int[] smaller = coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length) {
            smaller = other.coefficients;
            larger = coefficients;
        }
        int[] sum = new int[larger.length];
        // In GF(2^n) adding and subtracting are both XOR, and the extra high-order terms of the
        // longer array are copied unchanged; for example, {1, 2, 3} and {4, 5} give {1, 2^4, 3^5}
        // = {1, 6, 6}.
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = smaller[i - lengthDiff] ^ larger[i];
        }
        return new GaloisPolynomial(field, sum);
    }

    public GaloisPolynomial multiply(GaloisPolynomial other) {
        if (isZero() || other.isZero()) {
            return new GaloisPolynomial(field, new int[]{0});
        }
        int[] product = new int[coefficients.length + other.coefficients.length - 1];
        for (int i = 0; i < coefficients.length; i++) {
            for (int j = 0; j < other.coefficients.length; j++) {
                product[i + j] ^= field.multiply(coefficients[i], other.coefficients[j]);
            }
        }
        return new GaloisPolynomial(field, product);
    }

    /** This polynomial times coefficient times x to the power degree. */
    public GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return new GaloisPolynomial(field, new int[]{0});
        }
        // The array is longer by degree, and its trailing zeros become the new low-order terms, so
        // each coefficient moves up by degree powers.
        int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GaloisPolynomial(field, product);
    }

    /** The quotient and the remainder of this polynomial divided by other. */
    public GaloisPolynomial[] divide(GaloisPolynomial other) {
        if (other.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        GaloisPolynomial quotient = new GaloisPolynomial(field, new int[]{0});
        GaloisPolynomial remainder = this;
        int inverseDenominatorLeadingTerm = field.inverse(other.getCoefficient(other.getDegree()));
        // Each pass scales and shifts other so that its leading term equals the remainder's, and
        // XOR then cancels that term, so the remainder's degree falls until it is below other's or
        // the remainder is zero.
        while (remainder.getDegree() >= other.getDegree() && !remainder.isZero()) {
            int degreeDifference = remainder.getDegree() - other.getDegree();
            int scale = field.multiply(remainder.getCoefficient(remainder.getDegree()), inverseDenominatorLeadingTerm);
            GaloisPolynomial term = other.multiplyByMonomial(degreeDifference, scale);
            // This is scale times x to the degreeDifference: scale in the first entry, zeros after
            // it.
            int[] monomial = new int[degreeDifference + 1];
            monomial[0] = scale;
            quotient = quotient.addOrSubtract(new GaloisPolynomial(field, monomial));
            remainder = remainder.addOrSubtract(term);
        }
        return new GaloisPolynomial[]{quotient, remainder};
    }
}
