package unnamed;

import java.io.Serializable;

/**
 * An item of the segment data of a {@link MappedResult}; the pieces read nothing of it.
 */
public class SegmentItem implements Serializable {
    private static final long serialVersionUID = 1L;
}
