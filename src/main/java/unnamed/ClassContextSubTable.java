package unnamed;

import com.itextpdf.io.font.otf.OtfClass;
import com.itextpdf.io.font.otf.PosLookupRecord;
import java.util.List;
import java.util.Set;

/**
 * A contextual positioning subtable of format 2 ({@link GposContextLookup}): the glyphs it covers,
 * their classes, and for each class the rules of class sequences that start with it.
 */
public class ClassContextSubTable {
    public final FontTableReader reader;
    public final int lookupFlag;
    public final Set coverage;
    public final OtfClass classDefinition;
    public List ruleSets;

    public ClassContextSubTable(FontTableReader reader, int lookupFlag, Set coverage, OtfClass classDefinition) {
        this.reader = reader;
        this.lookupFlag = lookupFlag;
        this.coverage = coverage;
        this.classDefinition = classDefinition;
    }

    public void setRuleSets(List ruleSets) {
        this.ruleSets = ruleSets;
    }

    /** A rule: the classes of the glyphs that follow the first, and the positionings to apply. */
    public static class Rule {
        public final ClassContextSubTable subtable;
        public final int[] inputClasses;
        public final PosLookupRecord[] records;

        public Rule(ClassContextSubTable subtable, int[] inputClasses, PosLookupRecord[] records) {
            this.subtable = subtable;
            this.inputClasses = inputClasses;
            this.records = records;
        }
    }
}
