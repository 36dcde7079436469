package unnamed;

import java.io.Serializable;

/**
 * The base of the records that a {@link MappedResult} keeps (as its SegmentData).
 */
public class DataRecord implements Serializable {
    private static final long serialVersionUID = 1L;
}
