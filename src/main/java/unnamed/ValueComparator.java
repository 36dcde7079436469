/*
 * Compares booleans, strings, longs and doubles as classified by ValueType.of, and falls back to
 * the enum order of ValueType when the kinds differ.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders values by their type first and by their value when the types match.
 */
public final class ValueComparator implements Comparator {

  @Override
  public final int compare(Object obj1, Object obj2) {
    ValueType type1 = ValueType.of(obj1);
    ValueType type2 = ValueType.of(obj2);
    int result;
    if (type1 == type2) {
      // Ordinals 0 to 3 are cast as Boolean, String, Long and Double; for example, the Longs 3 and
      // 5 give a negative result.
      switch (type1.ordinal()) {
        case 0:
          result = ((Boolean) obj1).compareTo((Boolean) obj2);
          break;
        case 1:
          result = ((String) obj1).compareTo((String) obj2);
          break;
        case 2:
          result = ((Long) obj1).compareTo((Long) obj2);
          break;
        case 3:
          // Double.compareTo ranks NaN above every other value and -0.0 below 0.0.
          result = ((Double) obj1).compareTo((Double) obj2);
          break;
        default:
          throw null;
      }
    } else {
      result = type1.compareTo(type2);
    }
    return result;
  }
}
