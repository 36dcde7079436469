/*
 * Aligns two strings by Needleman-Wunsch global alignment and uses the result to find the
 * stretches of the target that differ from the source. The constructor scores the first row and
 * column, fillMatrix scores the rest and links each cell to its predecessor, and backtrack follows
 * those links to build alignedSource and alignedTarget. renderInto and buildReplacementMap then
 * split those strings into differing runs. The steps must run in that order, as the two static
 * helpers do.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.elsatro.jlpt.utils.DictStringUtils;

import java.util.HashMap;

public class SequenceAligner {

	/**
	 * The constructor takes match, mismatch, gap, which differs from the field order.
	 */
	public static class Penalties {

		public int match;
		public int gap;
		public int mismatch;

		public Penalties(int cpmatch, int cpmismatch, int cpgap){
			match    = cpmatch;
			mismatch = cpmismatch;
			gap      = cpgap;
		}

	}

	public final String sourceText;
	public final String targetText;
	public final String readings;

	/**
	 * Index 0 of each normalized string is the matrix's gap row or column and is never copied into
	 * the alignment.
	 */
	public final String normalizedSource;
	public final String normalizedTarget;

	public final int matchScore;
	public final int mismatchScore;
	public final int gapScore;

	// NW
	public Cell[][] matrix;

	public float leftPadding = 0;
	public float topPadding = 0;

	public float rightPadding = 0;
	public float bottomPadding = 0;

	public String alignedSource = "";
	public String alignedTarget = "";

	public int distance;

	/**
	 * The constructor takes source before target, the reverse of this method's parameter order.
	 */
	public static void renderDiff(
		final TextView holder2,
		final SpannableStringBuilder ssb,
		final String target,
		final String source,
		final String pReadings,
		final HashMap map
		)
	{
		SequenceAligner q = new SequenceAligner( source, target, pReadings );
		q.fillMatrix();
		q.backtrack();

		q.renderInto(holder2, ssb, map);
	}

	public static HashMap diffToMap(
		final String target,
		final String source,
		final String pReadings
		)
	{
		SequenceAligner q = new SequenceAligner( source, target, pReadings );
		q.fillMatrix();
		q.backtrack();
		return q.buildReplacementMap();
 	}

 	/**
 	 * Places each differing target run in targetText, searching from the end of the previous run
 	 * and copying the text between unchanged. Kana-only runs are appended plain. Other runs are
 	 * highlighted with para's replacement if present, else with the source run at the same index,
 	 * or with an empty string when the target has more runs. Nothing is appended when ssb is null.
 	 */
 	public void renderInto(
 		final TextView holder2,
 		SpannableStringBuilder ssb,
 		HashMap para )
 	{
		char[] map1 = alignedSource.toCharArray();
		char[] map2 = alignedTarget.toCharArray();
		// Positions where both sequences agree (same character, hiragana/katakana pair, or long vowel mark) become separators
		for (int i1=0, l = alignedSource.length() ; i1 < l ; i1++){
			// A hiragana plus 0x60 is its katakana form, e.g. U+3042 + 0x60 = U+30A2, so such a
			// swap counts as agreement.
			if (!(
					(map1[i1] != map2[i1])
					&&
					( map1[i1] + 0x60 != map2[i1] )
					&&
					( map1[i1] != 0x30fc || !DictStringUtils.isVowel(map2[i1]))
					)){
				map1[i1] = '\u02ca';
				map2[i1] = '\u02ca';
		  }
		}
		String r1 = (new String(map1)).replaceAll(String.valueOf('\u02c7'),"");
		String r2 = (new String(map2)).replaceAll(String.valueOf('\u02c7'),"");
		String collisionblocker = "" + String.valueOf('\u02ca');
		while( r1.contains(collisionblocker) ) {
			r1 = r1.replaceAll(collisionblocker, String.valueOf('\u02ca'));
		}
		while( r2.contains(collisionblocker) ) {
			r2 = r2.replaceAll(collisionblocker, String.valueOf('\u02ca'));
		}
		if ( ssb != null ){
			// split drops trailing empty strings but keeps a leading one, so the run counts may
			// differ; com[i1] is read only when alt has no more runs than com.
			String[] alt = r2.split( String.valueOf('\u02ca') );
			String[] com = r1.split( String.valueOf('\u02ca') );
			int n2_start = 0;
			int n2_end = 0;
			for (int i1=0, l = alt.length ; i1 < l ; i1++){
					n2_end = this.targetText.indexOf( alt[i1], n2_start );
					if ( n2_end > n2_start )
						ssb.append( this.targetText.substring(n2_start, n2_end ) );
					if ( DictStringUtils.isOnlyKana( alt[i1] ) ){
						ssb.append( alt[i1] );
					} else {
						if ( para.containsKey( alt[i1] ) ){
							DictStringUtils.appendHighlightSpan(holder2, ssb, alt[i1], (String)para.get(alt[i1]), readings  );
						} else {
							if ( alt.length <= com.length ){
								DictStringUtils.appendHighlightSpan(holder2, ssb, alt[i1], com[i1], readings   );
							} else {
								DictStringUtils.appendHighlightSpan(holder2, ssb, alt[i1], ""    , readings   );
							}
						}
					}
					n2_start = n2_end + alt[i1].length() ;
			}
			if ( n2_start < this.targetText.length() ){
				ssb.append( this.targetText.substring( n2_start )  );
			}
		}
}

 	/**
 	 * Pairs each non-kana target run with the source run at the same index, using the same marking
 	 * and splitting as renderInto. The map stays empty when the target has more runs than the
 	 * source, and a repeated run keeps its last pairing.
 	 */
 	public HashMap buildReplacementMap(  )
 	{
		char[] map1 = alignedSource.toCharArray();
		char[] map2 = alignedTarget.toCharArray();

		// Positions where both sequences agree (same character, hiragana/katakana pair, or long vowel mark) become separators
		for (int i1=0, l = alignedSource.length() ; i1 < l ; i1++){
			if (!(
					(map1[i1] != map2[i1])
					&&
					( map1[i1] + 0x60 != map2[i1] )
					&&
					( map1[i1] != 0x30fc || !DictStringUtils.isVowel(map2[i1]))
					)){
				map1[i1] = '\u02ca';
				map2[i1] = '\u02ca';
		  }
		}
		String r1 = (new String(map1)).replaceAll(String.valueOf('\u02c7'),"");
		String r2 = (new String(map2)).replaceAll(String.valueOf('\u02c7'),"");
		String collisionblocker = "" + String.valueOf('\u02ca');
		while( r1.contains(collisionblocker) ) {
			r1 = r1.replaceAll(collisionblocker, String.valueOf('\u02ca'));
		}
		while( r2.contains(collisionblocker) ) {
			r2 = r2.replaceAll(collisionblocker, String.valueOf('\u02ca'));
		}
		HashMap deck = new HashMap();
		{
			String[] alt = r2.split( String.valueOf('\u02ca') );
			String[] com = r1.split( String.valueOf('\u02ca') );
			int n2_start = 0;
			int n2_end = 0;
			for (int i1=0, l = alt.length ; i1 < l ; i1++){
					n2_end = this.targetText.indexOf( alt[i1], n2_start   );
					if ( DictStringUtils.isOnlyKana( alt[i1] ) ){

					} else {
							if (alt.length <= com.length)
								deck.put( alt[i1], com[i1] );
					}

					n2_start =  n2_end + alt[i1].length() ;
			}
		}
		return deck;
 	}

 	/**
 	 * Fills only row 0 and column 0, with cumulative gap penalties 0, -2, -4 and so on; every
 	 * other cell stays null until fillMatrix.
 	 */
 	public SequenceAligner(
 			String msource,
 			String mtarget,
 			String readings
 	) {
 			Penalties v = new Penalties( 2, -1, -2 );
			sourceText = msource;
			targetText = mtarget;
			this.readings = readings;
			normalizedSource = StringDecoder.decode("","") + msource;
			normalizedTarget = StringDecoder.decode("","") + mtarget;
			matchScore    = v.match   ;
			mismatchScore = v.mismatch;
			gapScore      = v.gap     ;
			matrix = new Cell[normalizedSource.length()][normalizedTarget.length()];
			int i;
			for (i = 0 ; i < normalizedSource.length() ; i++) {
				matrix[i][0] = new Cell( (i * gapScore), i, 0 );
			}
			for (i = 0 ; i < normalizedTarget.length() ; i++) {
				matrix[0][i] = new Cell( (i * gapScore), 0, i );
			}
	}

	/**
	 * Row-by-row order ensures the upper, left and diagonal neighbours exist when computeCell
	 * reads them.
	 */
	public Cell fillMatrix() {
			for (int i = 1 ; i < normalizedSource.length() ; i++) {
				for (int j = 1 ; j < normalizedTarget.length() ; j++) {
					matrix[i][j] = computeCell(i, j);
				}
			}
			distance = matrix[normalizedSource.length() - 1][normalizedTarget.length() - 1].score;
			return matrix[normalizedSource.length() - 1][normalizedTarget.length() - 1];
	}

	public int matchScoreAt( int pi, int pj  ) {
		if ( normalizedSource.charAt(pi) == normalizedTarget.charAt(pj)){
			return matchScore;
		}else
			return mismatchScore;
	}

	/**
	 * Prepends characters while following previous links. A diagonal step adds to both strings, an
	 * upward step only to alignedSource and a leftward step only to alignedTarget, with no gap
	 * symbol. Stops at the first cell without a predecessor, which lies in row 0 or column 0
	 * because computeCell always sets one.
	 */
	public Cell traceAlignment(Cell matrix_instance) {
			while (true) {
					if (matrix_instance.previous == null) {
							return matrix_instance;
					} if (matrix_instance.row - matrix_instance.previous.row == 1 && matrix_instance.column - matrix_instance.previous.column == 1){
							// Diagonale match ou mismatch
							if (normalizedSource.charAt(matrix_instance.row) == normalizedTarget.charAt(matrix_instance.column)) {
									alignedSource  = normalizedSource.charAt((matrix_instance.row)   ) + alignedSource;
									alignedTarget = normalizedTarget.charAt((matrix_instance.column)) + alignedTarget;
							} else {
									alignedSource  = normalizedSource.charAt((matrix_instance.row)   ) + alignedSource;
									alignedTarget = normalizedTarget.charAt((matrix_instance.column)) + alignedTarget;
							}
					} else if (matrix_instance.row - matrix_instance.previous.row == 1) {
							// Top
							alignedSource = normalizedSource.charAt((matrix_instance.row)) + alignedSource;
							alignedTarget = "" + alignedTarget;
					} else if (matrix_instance.column - matrix_instance.previous.column == 1) {
							// Left
							alignedSource = "" + alignedSource;
							alignedTarget	 = normalizedTarget.charAt((matrix_instance.column)) + alignedTarget ;
					}
					matrix_instance = matrix_instance.previous;
			}
	}

	/**
	 * When a trace stops on row 0 or column 0 before the origin, that cell is linked to its
	 * neighbour toward [0][0] and tracing resumes, so unaligned leading characters are still
	 * added. It prepends to the aligned strings, so run it once per instance.
	 */
	public void backtrack() {
			Cell tmp = traceAlignment(matrix[normalizedSource.length() - 1][normalizedTarget.length() - 1]);
			while (tmp.row != 0 || tmp.column != 0) {
					if (tmp.row != 0 && tmp.column == 0) {
							tmp.previous = matrix[tmp.row - 1][tmp.column];
					} else if (tmp.row == 0 && tmp.column != 0) {
							tmp.previous = matrix[tmp.row][tmp.column - 1];
					}
					tmp = traceAlignment(tmp);
			}
	}

	/**
	 * Ties prefer diagonal, then upper, then left. E.g. with equal characters and diagonal, upper
	 * and left scores of 0, -2 and -2, the candidates are 2, -4 and -4, so the cell scores 2 and
	 * links diagonally to the stored matrix cell.
	 */
	public Cell computeCell(int i, int j) {
			Cell clorax  = new Cell( (matrix[i - 1][j - 1].score + matchScoreAt(i, j)), i, j ); // Diagonal
			Cell clorobe = new Cell( (matrix[i - 1][j].score + gapScore), i, j ); // Top
			Cell clorK   = new Cell( (matrix[i][j - 1].score + gapScore), i, j ); // Left
			Cell m = new Cell( (Math.max(clorax.score, Math.max(clorobe.score, clorK.score))), i, j );

			if (clorax.scoreDiff(m) == 0 ){
					m.previous = matrix[i - 1][j - 1];
			} else if (clorobe.scoreDiff(m) == 0) {
					m.previous = matrix[i - 1][j];
			} else {
					m.previous = matrix[i][j - 1];
			}
			return m;
	}

	public static class Cell implements Comparable{

			public int score;
			public int row;
			public int column;
			public Cell previous;

			public Cell( int pscore, int i, int j){
				row = i;
				column = j;
				score = pscore;
				previous = null;
			}

			public int scoreDiff(Cell m) {
				return score - m.score;
			}

			@Override
			public int compareTo(Object o) {
				return scoreDiff((Cell)o);
			}

			@Override
			public String toString() {
				return "" + score;
			}
	 }

}
