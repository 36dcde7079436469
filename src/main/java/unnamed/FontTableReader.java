package unnamed;

import com.itextpdf.io.font.otf.OtfClass;
import com.itextpdf.io.font.otf.OtfReadCommon;
import com.itextpdf.io.font.otf.PosLookupRecord;
import com.itextpdf.io.font.otf.SubstLookupRecord;
import com.itextpdf.io.source.RandomAccessFileOrArray;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * Reads the parts of an OpenType layout table (GSUB, GPOS) that the lookups of this package read:
 * offsets, coverages, class definitions and lookup records, from the font file it wraps.
 */
public class FontTableReader implements Serializable {
    public final RandomAccessFileOrArray input;

    public FontTableReader(RandomAccessFileOrArray input) {
        this.input = input;
    }

    /** Reads {@code count} offsets and makes them absolute by adding {@code base}. */
    public int[] readOffsets(int count, int base) throws IOException {
        return OtfReadCommon.readUShortArray(input, count, base);
    }

    public int[] readUShortArray(int count) throws IOException {
        return OtfReadCommon.readUShortArray(input, count);
    }

    public List readCoverage(int offset) throws IOException {
        return OtfReadCommon.readCoverageFormat(input, offset);
    }

    public void readCoverages(int[] offsets, List coverages) throws IOException {
        OtfReadCommon.readCoverages(input, offsets, coverages);
    }

    public OtfClass readClassDefinition(int offset) throws IOException {
        return OtfClass.create(input, offset);
    }

    public SubstLookupRecord[] readSubstLookupRecords(int count) throws IOException {
        return OtfReadCommon.readSubstLookupRecords(input, count);
    }

    public PosLookupRecord[] readLookupRecords(int count) throws IOException {
        return OtfReadCommon.readPosLookupRecords(input, count);
    }
}
