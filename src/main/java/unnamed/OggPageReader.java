package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.Assertions;
import java.io.IOException;
import java.util.Arrays;

/**
 * Facilitates the extraction of data from OGG pages.
 */
public final class OggPageReader {

    public final PageHeader header;
    public final ByteArrayBuffer payload;
    public int lacingIndex;
    public int segmentIndex;
    public boolean packetComplete;

    public OggPageReader() {
        header = new PageHeader();
        payload = new ByteArrayBuffer(new byte[255 * 255], 0);
        segmentIndex = -1;
    }

    /**
     * Returns the most recently read OGG page header.
     */
    public PageHeader getHeader() {
        return header;
    }

    /**
     * Returns the payload for the most recently read OGG packet.
     */
    public ByteArrayBuffer getPayload() {
        return payload;
    }

    /**
     * Attempts to populate the next OGG packet in the payload buffer from the data source. This method should be
     * repeatedly called until it returns false.
     *
     * @param input The data source to read from.
     * @return Whether a packet was read into the payload buffer. If false then there was no more data to read.
     * @throws IOException If there was a problem reading from the input.
     * @throws InterruptedException If the thread is interrupted during the operation.
     */
    public boolean readPacket(ExtractorInput input)
            throws IOException, InterruptedException {
        Assertions.checkArgument(input != null);
        if (packetComplete) {
            // the previous call returned a full packet; start a new one
            packetComplete = false;
            payload.reset();
        }
        while (!packetComplete) {
            if (segmentIndex < 0) {
                // we should start reading a new page
                if (!header.populate(input, true)) {
                    return false;
                }
                int segmentCount = header.headerSize;
                int payloadSize = 0;

                if ((header.type & 0x01) == 0x01 && payload.limit() == 0) {
                    // the page continues a packet whose start was not read;
                    // skip the segments that contain that packet's data.
                    int calculatedPacketSize = readPacketSize(0);
                    segmentCount += calculatedPacketSize;
                    payloadSize = lacingIndex;
                }

                // Skip the header and any skipped packet data.
                input.skipFully(segmentCount);
                segmentIndex = payloadSize;
            }

            int calculatedPacketSize = readPacketSize(segmentIndex);
            int totalSegments = segmentIndex + lacingIndex;

            if (calculatedPacketSize > 0) {
                if (payload.capacity() < payload.limit() + calculatedPacketSize) {
                    payload.data = Arrays.copyOf(payload.data, payload.limit() + calculatedPacketSize);
                }
                input.readFully(payload.data, payload.limit(), calculatedPacketSize);
                payload.setLimit(payload.limit() + calculatedPacketSize);
                // We have read at least some packet data. The packet is complete unless its last segment has
                // length 255 (== max segment length), which indicates continuation on the following page.
                packetComplete = header.laces[totalSegments - 1] != 0xFF;
            }
            if (totalSegments == header.pageSegmentCount) {
                // set new segmentIndex, if end of the page is reached
                totalSegments = -1;
            }
            segmentIndex = totalSegments;
        }
        return true;
    }

    /**
     * Resets the reader so that the next call to {@link #readPacket(ExtractorInput)} will read from a new page.
     */
    public void reset() {
        header.reset();
        payload.reset();
        segmentIndex = -1;
        packetComplete = false;
    }

    /**
     * Peeks the size of the packet starting from segmentIndex. Leaves {@link #lacingIndex} pointing to the first
     * entry after the size, so that the next peek continues from there.
     *
     * @param segmentIndex The index of the first entry representing the packet.
     * @return The size of the packet.
     */
    public final int readPacketSize(int segmentIndex) {
        lacingIndex = 0;
        int calculatedPacketSize = 0;
        while (segmentIndex + lacingIndex < header.pageSegmentCount) {
            int seg = header.laces[segmentIndex + lacingIndex++];
            calculatedPacketSize += seg;
            if (seg != 255) {
                // packet size will be <= 255 * 255
                break;
            }
        }
        return calculatedPacketSize;
    }

    /**
     * Shrinks the payload buffer if it is larger than what is required to hold the most recently read OGG packet.
     */
    public void ensurePayloadCapacity() {
        byte[] data = payload.data;
        if (data.length == 255 * 255) {
            return;
        }
        payload.data = Arrays.copyOf(data, Math.max(255 * 255, payload.limit()));
    }

}
