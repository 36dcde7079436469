package unnamed;

import com.itextpdf.io.font.otf.SubstLookupRecord;
import java.util.Map;

/**
 * A contextual substitution subtable of format 1 ({@link ContextSubstitution}): for each first glyph,
 * the rules that start with it.
 */
public class ContextSubstFormat1 {
    public final FontTableReader reader;
    public final int lookupFlag;
    public final Map rulesByStartGlyph;

    public ContextSubstFormat1(FontTableReader reader, int lookupFlag, Map rulesByStartGlyph) {
        this.reader = reader;
        this.lookupFlag = lookupFlag;
        this.rulesByStartGlyph = rulesByStartGlyph;
    }

    /** A rule: the glyphs that follow the first, and the substitutions to make where they match. */
    public static class SubstRule {
        public final int[] inputGlyphIds;
        public final SubstLookupRecord[] substLookupRecords;

        public SubstRule(int[] inputGlyphIds, SubstLookupRecord[] substLookupRecords) {
            this.inputGlyphIds = inputGlyphIds;
            this.substLookupRecords = substLookupRecords;
        }
    }
}
