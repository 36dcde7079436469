/*
 * Checks two model rules: sentence search results colour each place the searched word occurs, and
 * word-book entries compare by their word.
 */
package com.elsatro.jlpt.dict.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.text.style.ForegroundColorSpan;

import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.SearchWordSentenceResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ReferenceEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchAndWordBookRulesTest {

    @Test
    public void sentenceResultHighlightsEveryOccurrenceOfTheSearchedWord() {
        // In 雨の日も雨 the word 雨 sits at character 0 and again at 4, so two spans are expected,
        // starting at 0 and 4.
        ReferenceEntity found = new ReferenceEntity("雨の日も雨", "雨", "cn", "雨の日も雨", "md5");
        // The colour is ARGB, here opaque red, and each span carries it.
        SearchWordSentenceResultBean result = new SearchWordSentenceResultBean(found, "雨", 0xFFFF0000);

        ForegroundColorSpan[] spans = result.getSpannable().getSpans(0, result.getSpannable().length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, result.getSpannable().getSpanStart(spans[0]));
        assertEquals(4, result.getSpannable().getSpanStart(spans[1]));
        assertEquals(0xFFFF0000, spans[1].getForegroundColor());
    }

    @Test
    public void sentenceWithoutWordReferenceIsNotHighlighted() {
        // With an empty second field the result has no spannable at all.
        ReferenceEntity plain = new ReferenceEntity("雨の日", "", "cn", "雨の日", "md5");
        assertNull(new SearchWordSentenceResultBean(plain, "雨", 0xFFFF0000).getSpannable());
    }

    @Test
    public void wordBookEntriesAreFoundByTheirWordAlone() {
        ArrayList<WordBookBean> book = new ArrayList<>(Arrays.asList(
                new WordBookBean("雨", "1", 0L), new WordBookBean("日", "2", 3L)));
        // The entry 日 is found at index 1 by a bean holding its word only, while 月 with the same
        // other fields matches nothing.
        assertEquals(1, book.indexOf(new WordBookBean("日")));
        assertEquals(-1, book.indexOf(new WordBookBean("月", "2", 3L)));
    }
}
