/*
 * Integer division and base-2 logarithm under an explicit RoundingMode, rounding the exact result
 * in the chosen direction instead of Java's truncation toward zero.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class IntMath {
    public static int divide(int p, int q, RoundingMode mode) {
        // Dereferencing mode makes a null mode fail with NullPointerException even when the
        // division is exact.
        mode.getClass();
        if (q == 0) {
            throw new ArithmeticException("/ by zero");
        } else {
            int div = p / q;
            int rem = p - q * div;
            if (rem == 0) {
                return div;
            } else {
                // signum is 1 when p and q share a sign and -1 otherwise, which is the step a
                // rounded quotient takes away from zero; for 7 / 2 it is 1, for -7 / 2 it is -1.
                int signum = 1 | (p ^ q) >> 31;
                boolean increment;
                switch (mode) {
                    case UNNECESSARY:
                        // If the check returns, control falls through to DOWN and the truncated
                        // quotient is kept.
                        RoundingChecks.checkRoundingUnnecessary(false);
                    case DOWN:
                        increment = false;
                        break;
                    case CEILING:
                        increment = signum > 0;
                        break;
                    case FLOOR:
                        increment = signum < 0;
                        break;
                    case UP:
                        increment = true;
                        break;
                    case HALF_DOWN:
                    case HALF_UP:
                    case HALF_EVEN:
                        int absRem = Math.abs(rem);
                        // Compares the remainder with half the divisor without dividing: for 7 /
                        // 2, |rem| 1 minus (2 - 1) is 0, a tie, so HALF_EVEN bumps the odd
                        // quotient 3 to 4 while HALF_DOWN keeps 3.
                        int cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                        if (cmpRemToHalfDivisor == 0) {
                            increment = mode == RoundingMode.HALF_UP ||
                                    mode == RoundingMode.HALF_EVEN & (div & 1) != 0;
                        } else {
                            increment = cmpRemToHalfDivisor > 0;
                        }
                        break;
                    default:
                        throw new AssertionError();
                }
                return increment ? div + signum : div;
            }
        }
    }

    public static int log2(int x, RoundingMode mode) {
        if (x <= 0) {
            throw new IllegalArgumentException("x (0) must be > 0");
        } else {
            switch (mode) {
                case UNNECESSARY:
                    RoundingChecks.checkRoundingUnnecessary((x - 1 & x) == 0);
                case DOWN:
                case FLOOR:
                    // The floor log is the index of the highest set bit: x = 10 has 28 leading
                    // zeros, giving 3.
                    return 31 - Integer.numberOfLeadingZeros(x);
                case CEILING:
                case UP:
                    // Using x - 1 rounds up except at exact powers of two: x = 10 gives 32 - 28 =
                    // 4, and x = 8 gives 32 - 29 = 3.
                    return 32 - Integer.numberOfLeadingZeros(x - 1);
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN:
                    int leadingZeros = Integer.numberOfLeadingZeros(x);
                    // Adds one to the floor when x is greater than the fixed constant shifted
                    // right by x's leading-zero count, read from the sign bit of the difference.
                    int cmp = -1257966797 >>> leadingZeros;
                    int logFloor = 31 - leadingZeros;
                    return logFloor + (cmp - x >>> 31);
                default:
                    throw new AssertionError();
            }
        }
    }
}
