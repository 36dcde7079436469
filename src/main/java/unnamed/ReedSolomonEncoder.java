/*
 * Reed–Solomon encoder over a Galois field. It overwrites the last ecBytes slots of a data array,
 * in place, with check symbols. Generator polynomials are built on demand and cached by degree, so
 * later encodes reuse earlier products.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ReedSolomonEncoder {

    public final GaloisField field;

    /**
     * Index d holds the degree-d generator, and index 0 is the constant 1. Entries are only
     * appended, so the list stays contiguous.
     */
    public final List<GaloisPolynomial> generators;

    public ReedSolomonEncoder(GaloisField galoisField) {
        this.field = galoisField;
        ArrayList arrayList = new ArrayList();
        this.generators = arrayList;
        arrayList.add(new GaloisPolynomial(galoisField, new int[]{1}));
    }

    public final GaloisPolynomial buildGenerator(int degree) {
        if (degree >= this.generators.size()) {
            List<GaloisPolynomial> list = this.generators;
            GaloisPolynomial lastGenerator = list.get(list.size() - 1);
            for (int size = this.generators.size(); size <= degree; size++) {
                GaloisField galoisField = this.field;
                // Each new degree multiplies the previous generator by the factor with
                // coefficients 1 and exp(size - 1 + generatorBase). From a cache of size 1,
                // buildGenerator(3) appends degrees 1, 2 and 3.
                lastGenerator = lastGenerator.multiply(new GaloisPolynomial(galoisField, new int[]{1, galoisField.exp(size - 1 + galoisField.generatorBase())}));
                this.generators.add(lastGenerator);
            }
        }
        return this.generators.get(degree);
    }

    public void encode(int[] toEncode, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        GaloisPolynomial generator = buildGenerator(ecBytes);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        // Shifts the data polynomial up by ecBytes places and divides it by the generator. The
        // coefficients of the remainder are the check symbols.
        int[] coefficients = new GaloisPolynomial(this.field, infoCoefficients).multiplyByMonomial(ecBytes, 1).divide(generator)[1].getCoefficients();
        // The remainder can have fewer than ecBytes coefficients. With 10 slots, 4 check symbols
        // and a 3-coefficient remainder, index 6 is zeroed and indexes 7 to 9 get the remainder.
        int numZeroCoefficients = ecBytes - coefficients.length;
        for (int i2 = 0; i2 < numZeroCoefficients; i2++) {
            toEncode[dataBytes + i2] = 0;
        }
        System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.length);
    }
}
