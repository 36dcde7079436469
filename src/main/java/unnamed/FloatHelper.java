package unnamed;

import com.itextpdf.layout.property.FloatPropertyValue;
import com.itextpdf.layout.property.Property;
import com.itextpdf.layout.renderer.IRenderer;

/** Whether a renderer floats (iText's own FloatingHelper is package-private). */
public abstract class FloatHelper {
    public static boolean isFloating(IRenderer renderer) {
        Object kind = renderer.getProperty(Property.FLOAT);
        return kind != null && kind != FloatPropertyValue.NONE;
    }
}
