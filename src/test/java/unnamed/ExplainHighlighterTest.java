/*
 * Exercises ExplainHighlighter's static conjugation and its reverse lookup. highlight(word, class)
 * maps form names such as ます形 to the conjugated word, or returns null when the word doesn't fit
 * the class. buildMatchMap(input) goes the other way: it maps each verb class to its form names,
 * and each form name to the candidate dictionary forms that produce the input. The methods return
 * raw HashMap and List types, hence the casts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import unnamed.ExplainHighlighter.HighlightInfo;

/** The verb conjugation behind the word transform screen and the search of inflected words. */
public class ExplainHighlighterTest {

    @Test
    public void conjugatesEachVerbClass() {
        // The godan map is kept for the final size check as well as the form checks.
        HashMap godan = ExplainHighlighter.highlight("書く", HighlightInfo.GODAN);
        assertEquals("書きます", godan.get("ます形"));
        assertEquals("書かない", godan.get("ない形"));
        assertEquals("書いて", godan.get("て形"));
        assertEquals("書いた", godan.get("た形"));
        assertEquals("書こう", godan.get("意志形"));
        // These cover godan sound changes: ぐ gives いだ, む gives んで, and 行く takes って instead of いて.
        assertEquals("泳いだ", ExplainHighlighter.highlight("泳ぐ", HighlightInfo.GODAN).get("た形"));
        assertEquals("読んで", ExplainHighlighter.highlight("読む", HighlightInfo.GODAN).get("て形"));
        assertEquals("行って", ExplainHighlighter.highlight("行く", HighlightInfo.GODAN).get("て形"));
        assertEquals("食べられる", ExplainHighlighter.highlight("食べる", HighlightInfo.ICHIDAN).get("可能形"));
        assertEquals("勉強しない", ExplainHighlighter.highlight("勉強する", HighlightInfo.SURU).get("ない形"));
        // Kana くる changes its first kana too: く becomes こ in the negative.
        assertEquals("こない", ExplainHighlighter.highlight("くる", HighlightInfo.KURU).get("ない形"));
        // The map holds one entry per name in keys, so every form gets a value.
        assertEquals(ExplainHighlighter.keys.length, godan.size());
    }

    @Test
    public void refusesWordsThatDontFitTheClass() {
        // 食べ lacks the final る of an ichidan verb, and 本 has no godan ending, so both give null
        // rather than a partial map.
        assertNull(ExplainHighlighter.highlight("食べ", HighlightInfo.ICHIDAN));
        assertNull(ExplainHighlighter.highlight("本", HighlightInfo.GODAN));
        // A null class gives null.
        assertNull(ExplainHighlighter.buildHighlights("する", null));
    }

    @Test
    public void findsTheDictionaryFormsOfAnInflectedInput() {
        HashMap matches = ExplainHighlighter.buildMatchMap("書いた");
        List candidates = (List) ((HashMap) matches.get(HighlightInfo.GODAN)).get("た形");
        assertTrue(candidates.contains("書く"));
        List ichidan = (List) ((HashMap) ExplainHighlighter.buildMatchMap("食べない").get(HighlightInfo.ICHIDAN)).get("ない形");
        assertEquals("食べる", ichidan.get(0));
        // Empty input gives an empty map, not null.
        assertTrue(ExplainHighlighter.buildMatchMap("").isEmpty());
    }

    @Test
    public void conjugatesAndMatchesTheTeFormOfKanaKuru() {
        assertEquals("きて", ExplainHighlighter.highlight("くる", HighlightInfo.KURU).get("て形"));
        // The prefix before きて is kept, so the compound maps back to 持ってくる under the KURU class.
        List candidates = (List) ((HashMap) ExplainHighlighter.buildMatchMap("持ってきて").get(HighlightInfo.KURU)).get("て形");
        assertTrue(candidates.contains("持ってくる"));
    }

    @Test
    public void findsAnInputAlreadyInItsDictionaryForm() {
        // An input that is already a dictionary form matches itself under the 辞書形 key.
        List candidates = (List) ((HashMap) ExplainHighlighter.buildMatchMap("食べる").get(HighlightInfo.ICHIDAN)).get("辞書形");
        assertTrue(candidates.contains("食べる"));
    }

    @Test
    public void tellsKanaRowsForLongVowels() {
        // The row checks accept katakana as well as hiragana.
        assertTrue(ExplainHighlighter.isARow('カ'));
        assertTrue(ExplainHighlighter.isIRow('し'));
        assertTrue(ExplainHighlighter.isORow('ト'));
        assertTrue(!ExplainHighlighter.isURow('あ'));
    }
}
