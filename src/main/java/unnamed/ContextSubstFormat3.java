package unnamed;

import com.itextpdf.io.font.otf.SubstLookupRecord;
import java.util.List;

/**
 * A contextual substitution subtable of format 3 ({@link ContextSubstitution}): one rule of a coverage
 * for each glyph of the context.
 */
public class ContextSubstFormat3 {
    public final FontTableReader reader;
    public final int lookupFlag;
    public final CoverageRule rule;

    public ContextSubstFormat3(FontTableReader reader, int lookupFlag, CoverageRule rule) {
        this.reader = reader;
        this.lookupFlag = lookupFlag;
        this.rule = rule;
    }

    /** The rule: the set of glyphs each place of the context may hold, and the substitutions to make. */
    public static class CoverageRule {
        public final List coverages;
        public final SubstLookupRecord[] substLookupRecords;

        public CoverageRule(List coverages, SubstLookupRecord[] substLookupRecords) {
            this.coverages = coverages;
            this.substLookupRecords = substLookupRecords;
        }
    }
}
