/*
 * Reads lists, clears fields, or puts objects at a long offset within a target.
 */
package unnamed;

import java.util.List;

public interface FieldAccessor {
  List getList(Object target, long offset);
  void clearField(Object target, long offset);
  void putObject(Object target, Object other, long offset);
}
