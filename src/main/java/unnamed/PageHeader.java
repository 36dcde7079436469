package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import java.io.EOFException;
import java.io.IOException;

/**
 * The header of an OGG page: its type flags, its size and the lacing values of its segments.
 */
public final class PageHeader {
    private static final int EMPTY_PAGE_HEADER_SIZE = 27;
    private static final int MAX_SEGMENT_COUNT = 255;
    private static final int CAPTURE_PATTERN = 0x4f676753; // "OggS"

    public int type;
    public int pageSegmentCount;
    public int headerSize;
    public final int[] laces = new int[MAX_SEGMENT_COUNT];
    private final byte[] scratch = new byte[MAX_SEGMENT_COUNT];

    public void reset() {
        type = 0;
        pageSegmentCount = 0;
        headerSize = 0;
    }

    /**
     * Peeks the page header at the input's position (the input stays where it is).
     *
     * @param quiet whether to return false rather than throw where the header is cut short or broken
     * @return whether a header was read
     */
    public boolean populate(ExtractorInput input, boolean quiet) throws IOException {
        reset();
        boolean hasEnoughBytes = input.getLength() == -1
                || input.getLength() - input.getPeekPosition() >= EMPTY_PAGE_HEADER_SIZE;
        if (!hasEnoughBytes || !input.peekFully(scratch, 0, EMPTY_PAGE_HEADER_SIZE, true)) {
            if (quiet) {
                return false;
            }
            throw new EOFException();
        }
        int pattern = (scratch[0] & 0xFF) << 24 | (scratch[1] & 0xFF) << 16 | (scratch[2] & 0xFF) << 8 | (scratch[3] & 0xFF);
        if (pattern != CAPTURE_PATTERN || scratch[4] != 0) {
            if (quiet) {
                return false;
            }
            throw new ParserException("unsupported OGG page header");
        }
        type = scratch[5] & 0xFF;
        pageSegmentCount = scratch[26] & 0xFF;
        headerSize = EMPTY_PAGE_HEADER_SIZE + pageSegmentCount;
        input.peekFully(scratch, 0, pageSegmentCount);
        for (int i = 0; i < pageSegmentCount; i++) {
            laces[i] = scratch[i] & 0xFF;
        }
        return true;
    }
}
