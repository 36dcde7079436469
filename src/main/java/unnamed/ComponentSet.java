package unnamed;

import java.io.Serializable;

/**
 * A weight for each component of a {@link ComponentSpaces.Multi} (as {@link DefaultWidthFont}).
 */
public abstract class ComponentSet implements Serializable {
    private static final long serialVersionUID = 1L;

    public final ComponentSpaces.Multi space;
    public final float[] weights;

    public ComponentSet(ComponentSpaces.Multi space, float[] weights) {
        this.space = space;
        this.weights = weights;
    }
}
