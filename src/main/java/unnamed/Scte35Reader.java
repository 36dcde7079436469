/*
 * Section reader that passes each SCTE-35 section through unchanged as one sample on its own
 * track. init must run first to supply the timestamp adjuster and output track. consume drops data
 * until the adjuster knows its offset, then writes the final format once. Each sample is tagged
 * with the last adjusted timestamp.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.SectionPayloadReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

public final class Scte35Reader implements SectionPayloadReader {

    public TrackOutput output;
    public TimestampAdjuster timestampAdjuster;
    public boolean formatWritten;

    public Scte35Reader() {
    }

    @Override
    public void consume(ParsableByteArray data) {
        int sampleSize;
        if (!this.formatWritten) {
            // The constant equals ExoPlayer's C.TIME_UNSET. Sections arriving before the offset is
            // known are dropped, not queued.
            if (timestampAdjuster.getTimestampOffsetUs() == -9223372036854775807L) {
                return;
            } else {
                this.output.format(new Format.Builder().setSampleMimeType("application/x-scte35").setSubsampleOffsetUs(this.timestampAdjuster.getTimestampOffsetUs()).build());
                this.formatWritten = true;
            }
        }
        sampleSize = data.bytesLeft();
        this.output.sampleData(data, sampleSize);
        // Flag 1 marks each sample as a key frame. The size and zero offset cover exactly the
        // bytes just written.
        this.output.sampleMetadata(this.timestampAdjuster.getLastAdjustedTimestampUs(), 1, sampleSize, 0, null);
    }

    @Override
    public void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        this.timestampAdjuster = timestampAdjuster;
        // generateNewId must run before getTrackId and getFormatId, which read the generated id.
        idGenerator.generateNewId();
        this.output = extractorOutput.track(idGenerator.getTrackId(), 4);
        // Sets an initial format without a subsample offset; consume replaces it once the offset
        // is known.
        this.output.format(Format.createSampleFormat(idGenerator.getFormatId(), "application/x-scte35"));
    }
}
