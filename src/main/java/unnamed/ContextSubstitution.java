/*
 * Parses an OpenType contextual substitution lookup into one subtable object per subtable, kept in
 * subtables in the order read. The constructor calls readSubTables after the superclass
 * constructor. readSubTable seeks to a subtable, reads its format number and dispatches to the
 * matching parser. Format 1 maps each covered glyph to rules made of glyph sequences, format 2
 * matches rules by glyph class, and format 3 uses one coverage table per input position.
 */
package unnamed;

import com.itextpdf.io.font.otf.OtfClass;
import com.itextpdf.io.font.otf.SubstLookupRecord;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ContextSubstitution extends LookupTable {
	private static final long serialVersionUID = 1499367592878919320L;

	/**
	 * Filled by the format parsers; each entry is a ContextSubstFormat1, ContextSubstFormat2 or
	 * ContextSubstFormat3.
	 */
	public List subtables = new ArrayList();

	public ContextSubstitution(FontTableReader reader, int scriptListOffset, int[] featureIndices) throws IOException {
		super(reader, scriptListOffset, featureIndices);
		// Parsing runs during construction, so a malformed table makes the constructor throw.
		readSubTables();
	}

	@Override
	public void readSubTable(int lookupTableOffset) throws IOException {
		reader.input.seek(lookupTableOffset);
		// The format number is the first field; the chosen parser continues reading from the
		// stream position right after it.
		short substFormat = reader.input.readShort();
		if (substFormat == 1)
			readFormat1(lookupTableOffset);
		else if (substFormat == 2)
			readFormat2(lookupTableOffset);
		else if (substFormat == 3)
			readFormat3(lookupTableOffset);
		else
			throw new IllegalArgumentException("Bad substFormat: " + substFormat);
	}

	/**
	 * currentPosition is the start of the subtable, against which its relative offsets are
	 * resolved.
	 */
	public void readFormat1(int currentPosition) throws IOException {
		final Map currentSubtable = new HashMap();
		int coverageOffset = reader.input.readUnsignedShort();
		int subRuleSetCount = reader.input.readUnsignedShort();
		// The returned offsets are seeked to directly below, so they are absolute positions
		// already based on currentPosition.
		int[] subRuleSetOffsets = reader.readOffsets(subRuleSetCount, currentPosition);
		List coverage = reader.readCoverage(currentPosition + coverageOffset);
		for (int i = 0; i < subRuleSetCount; i++) {
			reader.input.seek(subRuleSetOffsets[i]);
			int subRuleCount = reader.input.readUnsignedShort();
			int[] subRuleOffsets = reader.readOffsets(subRuleCount, subRuleSetOffsets[i]);
			List rules = new ArrayList(subRuleCount);
			for (int j = 0; j < subRuleCount; j++) {
				reader.input.seek(subRuleOffsets[j]);
				int glyphCount = reader.input.readUnsignedShort();
				int substCount = reader.input.readUnsignedShort();
				// glyphCount includes the first glyph, which the coverage already supplies, so
				// only the remaining glyphs are stored; for example, a 3-glyph rule stores 2.
				int[] inputSequence = reader.readUShortArray(glyphCount - 1);
				SubstLookupRecord[] substLookupRecords = reader
						.readSubstLookupRecords(substCount);
				rules.add(new ContextSubstFormat1.SubstRule(inputSequence,
						substLookupRecords));
			}
			// Rule set i belongs to the i-th covered glyph; a coverage with fewer entries than
			// subRuleSetCount makes get throw.
			currentSubtable.put(coverage.get(i), rules);
		}
		subtables.add(new ContextSubstFormat1(reader, lookupFlag, currentSubtable));
	}

	public void readFormat2(int currentPosition) throws IOException {
		final HashSet currentSubtable;
		int coverageOffset = reader.input.readUnsignedShort();
		int classDefOffset = reader.input.readUnsignedShort();
		int subClassSetCount = reader.input.readUnsignedShort();
		int[] subClassSetOffsets = reader.readOffsets(subClassSetCount, currentPosition);
		currentSubtable = new HashSet(reader.readCoverage(currentPosition + coverageOffset));
		OtfClass glyphClassDef = reader.readClassDefinition(currentPosition + classDefOffset);
		// Built before its rules because every ClassRule takes the subtable; the rules are
		// attached afterwards through setClassRules.
		ContextSubstFormat2 subtable = new ContextSubstFormat2(reader, lookupFlag, currentSubtable, glyphClassDef);
		List classSequenceRules = new ArrayList(subClassSetCount);
		for (int i = 0; i < subClassSetCount; i++) {
			List rules = null;
			// A zero offset means the class has no rules; null is still added so that list index
			// equals class number.
			if (subClassSetOffsets[i] != 0) {
				reader.input.seek(subClassSetOffsets[i]);
				int subClassRuleCount = reader.input.readUnsignedShort();
				int[] subClassRuleOffsets = reader.readOffsets(subClassRuleCount, subClassSetOffsets[i]);
				rules = new ArrayList(subClassRuleCount);
				for (int j = 0; j < subClassRuleCount; j++) {
					reader.input.seek(subClassRuleOffsets[j]);
					int glyphCount = reader.input.readUnsignedShort();
					int substCount = reader.input.readUnsignedShort();
					// As in format 1, the first class comes from the starting glyph, so glyphCount
					// - 1 classes are read.
					int[] classSequence = reader.readUShortArray(glyphCount - 1);
					SubstLookupRecord[] substLookupRecords = reader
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
		int glyphCount = reader.input.readUnsignedShort();
		int substCount = reader.input.readUnsignedShort();
		// The substitution records follow the coverage offsets directly in the stream, so they are
		// read before any coverage table is visited.
		int[] coverageOffsets = reader.readOffsets(glyphCount, currentPosition);
		SubstLookupRecord[] substLookupRecords = reader
				.readSubstLookupRecords(substCount);
		List coverage = new ArrayList(glyphCount);
		reader.readCoverages(coverageOffsets, coverage);
		ContextSubstFormat3.CoverageRule lookup = new ContextSubstFormat3.CoverageRule(coverage, substLookupRecords);
		subtables.add(new ContextSubstFormat3(reader, lookupFlag, lookup));
	}

}
