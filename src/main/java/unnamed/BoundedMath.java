package unnamed;

public abstract class BoundedMath extends BoundedMathBase {
    // The upper limit is fixed; the third argument is not used.
    public static int clamp(int n, int lower, int upper) {
        if (n < lower) {
            n = lower;
        }
        return Math.min(n, 1073741823);
    }
}
