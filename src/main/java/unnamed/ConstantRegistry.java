package unnamed;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class ConstantRegistry {
    public static Map indexByKey() {
        final Field[] declaredFields = Category.class.getDeclaredFields();
        final Map map = new HashMap<>(declaredFields.length);

        try {
            for (final Field field : declaredFields) {
                // public static final fields of the category type
                if ((field.getModifiers() & 0x19) == 0x19 && field.getType().equals(Category.class)) {
                    final Category category = (Category) field.get(null);
                    map.put(category.getKey(), category);
                }
            }
            return map;
        } catch (final Exception e) {
            return null;
        }
    }
}
