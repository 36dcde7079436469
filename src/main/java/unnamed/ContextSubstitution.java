package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ContextSubstitution extends LookupTable {
	private static final long serialVersionUID = 1499367592878919320L;

	public List subtables = new ArrayList();

	public ContextSubstitution(FontTableReader reader, int scriptListOffset, int[] featureIndices) throws IOException {
		super(reader, scriptListOffset, featureIndices);
		readSubTables();
	}

	@Override
	public void readSubTable(int lookupTableOffset) throws IOException {
		tableReader.file.seek(lookupTableOffset);
		short substFormat = tableReader.file.readShort();
		if (substFormat == 1)
			readFormat1(lookupTableOffset);
		else if (substFormat == 2)
			readFormat2(lookupTableOffset);
		else if (substFormat == 3)
			readFormat3(lookupTableOffset);
		else
			throw new IllegalArgumentException("Bad substFormat: " + substFormat);
	}

	public void readFormat1(int currentPosition) throws IOException {
		final Map currentSubtable = new HashMap();
		int coverageOffset = tableReader.file.readUnsignedShort();
		int subRuleSetCount = tableReader.file.readUnsignedShort();
		int[] subRuleSetOffsets = tableReader.readOffsets(subRuleSetCount, currentPosition);
		List coverage = tableReader.readCoverage(currentPosition + coverageOffset);
		for (int i = 0; i < subRuleSetCount; i++) {
			tableReader.file.seek(subRuleSetOffsets[i]);
			int subRuleCount = tableReader.file.readUnsignedShort();
			int[] subRuleOffsets = tableReader.readOffsets(subRuleCount, subRuleSetOffsets[i]);
			List rules = new ArrayList(subRuleCount);
			for (int j = 0; j < subRuleCount; j++) {
				tableReader.file.seek(subRuleOffsets[j]);
				int glyphCount = tableReader.file.readUnsignedShort();
				int substCount = tableReader.file.readUnsignedShort();
				int[] inputSequence = tableReader.readUShorts(glyphCount - 1);
				SubstLookupRecord[] substLookupRecords = tableReader
						.readSubstLookupRecords(substCount);
				rules.add(new ContextSubstFormat1.SubstRule(inputSequence,
						substLookupRecords));
			}
			currentSubtable.put(coverage.get(i), rules);
		}
		subtables.add(new ContextSubstFormat1(tableReader, lookupFlag, currentSubtable));
	}

	public void readFormat2(int currentPosition) throws IOException {
		final HashSet currentSubtable;
		int coverageOffset = tableReader.file.readUnsignedShort();
		int classDefOffset = tableReader.file.readUnsignedShort();
		int subClassSetCount = tableReader.file.readUnsignedShort();
		int[] subClassSetOffsets = tableReader.readOffsets(subClassSetCount, currentPosition);
		currentSubtable = new HashSet(tableReader.readCoverage(currentPosition + coverageOffset));
		GlyphClassDefinition glyphClassDef = tableReader.readClassDefinition(currentPosition + classDefOffset);
		ContextSubstFormat2 subtable = new ContextSubstFormat2(tableReader, lookupFlag, currentSubtable, glyphClassDef);
		List classSequenceRules = new ArrayList(subClassSetCount);
		for (int i = 0; i < subClassSetCount; i++) {
			List rules = null;
			if (subClassSetOffsets[i] != 0) {
				tableReader.file.seek(subClassSetOffsets[i]);
				int subClassRuleCount = tableReader.file.readUnsignedShort();
				int[] subClassRuleOffsets = tableReader.readOffsets(subClassRuleCount, subClassSetOffsets[i]);
				rules = new ArrayList(subClassRuleCount);
				for (int j = 0; j < subClassRuleCount; j++) {
					tableReader.file.seek(subClassRuleOffsets[j]);
					int glyphCount = tableReader.file.readUnsignedShort();
					int substCount = tableReader.file.readUnsignedShort();
					int[] classSequence = tableReader.readUShorts(glyphCount - 1);
					SubstLookupRecord[] substLookupRecords = tableReader
							.readSubstLookupRecords(substCount);
					rules.add(new ContextSubstFormat2.ClassRule(subtable, classSequence,
							substLookupRecords));
				}
			}
			classSequenceRules.add(rules);
		}
		subtable.setClassRules(classSequenceRules);
		subtables.add(subtable);
	}

	public void readFormat3(int currentPosition) throws IOException {
		int glyphCount = tableReader.file.readUnsignedShort();
		int substCount = tableReader.file.readUnsignedShort();
		int[] coverageOffsets = tableReader.readOffsets(glyphCount, currentPosition);
		SubstLookupRecord[] substLookupRecords = tableReader
				.readSubstLookupRecords(substCount);
		List coverage = new ArrayList(glyphCount);
		tableReader.readCoverages(coverageOffsets, coverage);
		ContextSubstFormat3.CoverageRule lookup = new ContextSubstFormat3.CoverageRule(coverage, substLookupRecords);
		subtables.add(new ContextSubstFormat3(tableReader, lookupFlag, lookup));
	}

}
