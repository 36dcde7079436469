/*
 * Joins two long arrays into a new array, treating a null array as empty.
 */
package unnamed;

public abstract class LongArrays {

  public static long[] concat(long[] first, long... second) {
    if (first == null) {
      first = new long[]{};
    }
    if (second == null) {
      second = new long[]{};
    }
    // For example, {1, 2} and {3} give {1, 2, 3}, and two nulls give an empty array.
    long[] result = new long[first.length + second.length];
    System.arraycopy(first, 0, result, 0, first.length);
    System.arraycopy(second, 0, result, first.length, second.length);
    return result;
  }
}
