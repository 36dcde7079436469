/*
 * Three-float vector that is multiplied by an iText 3x3 Matrix and compared by value.
 */
package unnamed;

import com.itextpdf.kernel.geom.Matrix;
import java.util.Arrays;

public class Vector3 {
    public final float[] values = {0, 0, 0};

    public Vector3(float val0, float val1, float val2) {
        values[0] = val0;
        values[1] = val1;
        values[2] = val2;
    }

    /**
     * Treats this as a row vector times the matrix, whose nine entries are read row by row. A
     * translation e, f in entries 6 and 7 moves (x, y, 1) to (x+e, y+f, 1).
     */
    public Vector3 multiply(Matrix matrix) {
        float v0 = values[0] * matrix.get(0) + values[1] * matrix.get(3) + values[2] * matrix.get(6);
        float v1 = values[0] * matrix.get(1) + values[1] * matrix.get(4) + values[2] * matrix.get(7);
        float v2 = values[0] * matrix.get(2) + values[1] * matrix.get(5) + values[2] * matrix.get(8);
        return new Vector3(v0, v1, v2);
    }

    public float get(int index) {
        return values[index];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        Vector3 vector3 = (Vector3) o;

        // Arrays.equals compares floats by their bits, so NaN matches NaN while 0.0 and -0.0
        // differ. hashCode uses the same array hash.
        return Arrays.equals(values, vector3.values);
    }

    @Override
    public int hashCode() {
        return 31 + Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        return values[0] + "," + values[1] + "," + values[2];
    }
}
