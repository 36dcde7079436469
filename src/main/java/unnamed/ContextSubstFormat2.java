package unnamed;

import com.itextpdf.io.font.otf.OtfClass;
import com.itextpdf.io.font.otf.SubstLookupRecord;
import java.util.List;
import java.util.Set;

/**
 * A contextual substitution subtable of format 2 ({@link ContextSubstitution}): the glyphs it covers,
 * their classes, and for each class the rules of class sequences that start with it.
 */
public class ContextSubstFormat2 {
    public final FontTableReader reader;
    public final int lookupFlag;
    public final Set coverage;
    public final OtfClass classDefinition;
    public List classRules;

    public ContextSubstFormat2(FontTableReader reader, int lookupFlag, Set coverage, OtfClass classDefinition) {
        this.reader = reader;
        this.lookupFlag = lookupFlag;
        this.coverage = coverage;
        this.classDefinition = classDefinition;
    }

    public void setClassRules(List classRules) {
        this.classRules = classRules;
    }

    /** A rule: the classes of the glyphs that follow the first, and the substitutions to make. */
    public static class ClassRule {
        public final ContextSubstFormat2 subtable;
        public final int[] classSequence;
        public final SubstLookupRecord[] substLookupRecords;

        public ClassRule(ContextSubstFormat2 subtable, int[] classSequence, SubstLookupRecord[] substLookupRecords) {
            this.subtable = subtable;
            this.classSequence = classSequence;
            this.substLookupRecords = substLookupRecords;
        }
    }
}
