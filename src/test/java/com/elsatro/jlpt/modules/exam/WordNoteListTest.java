/*
 * Binds two rows of the word-note adapter, one with a tag and one with a null tag, and checks the
 * tag view's text and visibility on each.
 */
package com.elsatro.jlpt.modules.exam;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.elsatro.jlpt.model.biz.word.WordNoteBean;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The word notes list: each row shows the word's tag; a word without one leaves no room for it.
@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class WordNoteListTest {

    /**
     * Uses the word for both of the constructor's text arguments and the same note content, so the
     * two rows differ only in their tag.
     */
    private static WordNoteBean note(String word, String tag) {
        WordNoteBean bean = new WordNoteBean(word, word, 0);
        bean.setNoteContent("note");
        bean.setTag(tag);
        return bean;
    }

    @Test
    public void aRowShowsTheWordsTagAndNoTagTakesNoRoom() {
        // The first argument is null, so creating and binding rows must not need it.
        MyNote.WordNoteAdapter adapter = new MyNote.WordNoteAdapter(null, Arrays.asList(note("猫", "N5"), note("犬", null)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        MyNote.WordNoteAdapter.WordNoteHolder tagged = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(tagged, 0);
        assertEquals("N5", tagged.tagView.getText().toString());
        assertEquals(View.VISIBLE, tagged.tagView.getVisibility());

        // A new holder is made rather than rebinding the tagged one, so GONE here comes from a
        // null tag alone, not from a recycled row.
        MyNote.WordNoteAdapter.WordNoteHolder untagged = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(untagged, 1);
        assertEquals(View.GONE, untagged.tagView.getVisibility());
    }
}
