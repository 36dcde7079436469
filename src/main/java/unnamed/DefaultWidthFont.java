/*
 * ComponentSet built from font metrics plus one float weight per component.
 */
package unnamed;

import java.util.Arrays;

/**
 * Uses 1.0 for every component unless values are given.
 */
public class DefaultWidthFont extends ComponentSet {

    private static final long serialVersionUID = -2623878574830631842L;

    public DefaultWidthFont(ComponentSpaces.Multi fontMetrics) {
        // Unit weights are sized from getComponentCount; for example, 3 components get {1.0f,
        // 1.0f, 1.0f}.
        this(fontMetrics, createUnitWeights(fontMetrics.getComponentCount()));
    }

    public DefaultWidthFont(ComponentSpaces.Multi fontMetrics, float[] weights) {
        super(fontMetrics, weights);
    }

    public static float[] createUnitWeights(int size) {
        // Size 0 gives an empty array, and a negative size throws NegativeArraySizeException.
        float[] weights = new float[size];
        Arrays.fill(weights, 1.0f);
        return weights;
    }
}
