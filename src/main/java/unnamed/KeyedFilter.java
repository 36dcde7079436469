/*
 * Filter that tests objects with matches and names itself by a key and a label.
 */
package unnamed;

public interface KeyedFilter extends BaseFilter {
    boolean matches(Object obj);

    String getKey();

    String getLabel();
}
