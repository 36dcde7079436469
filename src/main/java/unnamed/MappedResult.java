/*
 * Extends BaseResult with a map. Nests SegmentData, a record of offsets, lengths, indices and
 * items arrays.
 */
package unnamed;

import java.util.Map;

public class MappedResult extends BaseResult {
    private static final long serialVersionUID = 4252117327329368679L;

    public static class SegmentData extends DataRecord {
        private static final long serialVersionUID = 6962160437871819250L;

        public int[] offsets;
        public int[] lengths;
        public int[] indices;
        public SegmentItem[] items;

        /**
         * Stores the given array references without copying them.
         */
        public SegmentData(final int[] offsets, final int[] lengths, final int[] indices, final SegmentItem[] items) {
            this.offsets = offsets;
            this.lengths = lengths;
            this.indices = indices;
            this.items = items;
        }
    }

    public Map map;

    public MappedResult(TokenList tokens, int totalLength, Map segmentData) {
        super(tokens, totalLength);
        map = segmentData;
    }
}
