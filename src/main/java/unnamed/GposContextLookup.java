/*
 * Reads an OpenType GPOS contextual positioning lookup (the log calls it lookup type 7) from the
 * font reader. The constructor starts subtable reading, and readSubTable seeks to each subtable
 * and dispatches on its format word. Only format 2, the class-based form, is parsed, into a
 * ClassContextSubTable that is appended to subtables. Formats 1 and 3 are logged as unsupported
 * and skipped, and 0 or any other value throws.
 */
package unnamed;

import com.itextpdf.io.font.otf.OtfClass;
import com.itextpdf.io.font.otf.PosLookupRecord;
import com.itextpdf.io.util.MessageFormatUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GposContextLookup extends LookupTable {
   public static final Logger log = LoggerFactory.getLogger(GposContextLookup.class);
   private static final long serialVersionUID = 4596977183462695970L;
   public List subtables = new ArrayList();

   public GposContextLookup(FontTableReader reader, int lookupFlag, int[] subTableLocations) throws IOException {
      super(reader, lookupFlag, subTableLocations);
      // The subtables initializer runs only after super returns, so any subtable reading that
      // happened before this point would add to a null list.
      this.readSubTables();
   }

   @Override
   public void readSubTable(int index) throws IOException {
      this.reader.input.seek(index);
      short lookupFormat = this.reader.input.readShort();
      switch (lookupFormat) {
         case 0 -> throw new IllegalArgumentException("Bad subtable format identifier: 0");
         case 1 -> {
         }
         case 2 -> {
            this.readFormat2(index);
            return;
         }
         case 3 -> {
         }
         default -> throw new IllegalArgumentException("Bad subtable format identifier: " + (int) lookupFormat);
      }
      // Only formats 1 and 3 reach this line, because their empty cases fall out of the switch.
      log.warn(MessageFormatUtil.format("Subtable format {0} of GPOS Lookup Type {1} is not supported yet", (int) lookupFormat, 7));
   }

   public void readFormat2(int index) throws IOException {
      int coverageOffset = this.reader.input.readUnsignedShort();
      int classDefOffset = this.reader.input.readUnsignedShort();
      // The header after the format word holds the coverage offset, the class definition offset
      // and the class set count, in that order; the offsets are relative to the subtable start at
      // index.
      int classSetCount = this.reader.input.readUnsignedShort();
      int[] classSetOffsets = this.reader.readOffsets(classSetCount, index);
      HashSet coverage = new HashSet(this.reader.readCoverage(coverageOffset + index));
      OtfClass classDefinition = this.reader.readClassDefinition(index + classDefOffset);
      ClassContextSubTable subtable = new ClassContextSubTable(this.reader, this.lookupFlag, coverage, classDefinition);
      List rules = new ArrayList(classSetCount);

      for (int i = 0; i < classSetCount; ++i) {
         int classSetOffset = classSetOffsets[i];
         List ruleset;
         // A zero offset means that class has no rules. A null entry is still added so that each
         // list position keeps matching its class value.
         if (classSetOffset != 0) {
            this.reader.input.seek(classSetOffset);
            int ruleCount = this.reader.input.readUnsignedShort();
            // The class set is reached by seeking straight to its offset, so that position is the
            // base for its rule offsets.
            int[] ruleOffsets = this.reader.readOffsets(ruleCount, classSetOffsets[i]);
            ruleset = new ArrayList(ruleCount);

            for (int j = 0; j < ruleCount; ++j) {
               this.reader.input.seek(ruleOffsets[j]);
               int glyphCount = this.reader.input.readUnsignedShort();
               int recordCount = this.reader.input.readUnsignedShort();
               // Only glyphCount - 1 input classes are read, because the first glyph is matched
               // through the coverage set and the position of its class set.
               int[] inputClasses = this.reader.readUShortArray(glyphCount - 1);
               PosLookupRecord[] records = this.reader.readLookupRecords(recordCount);
               ruleset.add(new ClassContextSubTable.Rule(subtable, inputClasses, records));
            }
         } else {
            ruleset = null;
         }

         rules.add(ruleset);
      }

      subtable.setRuleSets(rules);
      this.subtables.add(subtable);
   }
}
