/*
 * SQL-style NULL value: any NullValue matches any other, and all hash to -1.
 */
package unnamed;

/** The {@code NULL} value. */
public abstract class NullValue extends Value {

  @Override
  public boolean matches(final Value value) {
    return value instanceof NullValue;
  }

  @Override
  public int hashCode() {
    return -1;
  }

  @Override
  public String toString() {
    return "NULL";
  }
}
