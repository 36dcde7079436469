package unnamed;

import com.google.android.exoplayer2.Format;

public final class Scte35Reader implements SectionPayloadHandler {

    public SampleOutput output;
    public TimeAdjuster timestampAdjuster;
    public boolean formatWritten;

    public Scte35Reader() {
    }

    @Override
    public void a(ParsableBytes data) {
        int sampleSize;
        if (!this.formatWritten) {
            if (timestampAdjuster.e() == -9223372036854775807L) {
                return;
            } else {
                this.output.c(Format.n(null, "application/x-scte35", this.timestampAdjuster.e()));
                this.formatWritten = true;
            }
        }
        sampleSize = data.a();
        this.output.a(data, sampleSize);
        this.output.b(this.timestampAdjuster.d(), 1, sampleSize, 0, null);
    }

    @Override
    public void b(TimeAdjuster timestampAdjuster, OutputProvider extractorOutput, PayloadReaderTypes.IdGenerator idGenerator) {
        this.timestampAdjuster = timestampAdjuster;
        idGenerator.a();
        this.output = extractorOutput.s(idGenerator.c(), 4);
        this.output.c(Format.o(idGenerator.b(), "application/x-scte35", null, -1, null));
    }
}
