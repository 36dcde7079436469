/*
 * Contract: accepts tests a target class, convert turns a value into a target Type.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeConverter {

  boolean accepts(Class targetType);

  Object convert(Object value, Type targetType);
}
