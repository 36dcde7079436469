/*
 * Builds a map from each PdfName constant's value to that constant by reflecting over PdfName's
 * public static final fields of type PdfName. Any reflection failure returns null instead of a
 * partial map. When two fields share a value, the last field read wins.
 */
package unnamed;

import com.itextpdf.kernel.pdf.PdfName;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class ConstantRegistry {
    public static Map indexByKey() {
        final Field[] declaredFields = PdfName.class.getDeclaredFields();
        final Map map = new HashMap<>(declaredFields.length);

        try {
            for (final Field field : declaredFields) {
                // public static final fields of the category type
                if ((field.getModifiers() & 0x19) == 0x19 && field.getType().equals(PdfName.class)) {
                    final PdfName category = (PdfName) field.get(null);
                    map.put(category.getValue(), category);
                }
            }
            return map;
        } catch (final Exception e) {
            return null;
        }
    }
}
