/*
 * Orders values by casting both to Comparable and calling compareTo, and rejects null arguments.
 */
package unnamed;

import com.google.common.collect.Ordering;
import java.io.Serializable;
import java.util.Objects;

/**
 * An ordering that uses the natural order of the values.
 */
public final class NaturalOrdering
    extends Ordering
    implements Serializable {
  public static final NaturalOrdering INSTANCE = new NaturalOrdering();

  @Override
  public final int compare(Object left, Object right) {
    Comparable<Object> leftValue = (Comparable<Object>) left;
    Comparable<Object> rightValue = (Comparable<Object>) right;
    // A null argument throws NullPointerException instead of being ordered; a non-Comparable
    // argument fails earlier with ClassCastException at the cast.
    Objects.requireNonNull(leftValue);
    Objects.requireNonNull(rightValue);
    return leftValue.compareTo(rightValue);
  }

  @Override
  public final String toString() {
    return "Ordering.natural()";
  }
}
