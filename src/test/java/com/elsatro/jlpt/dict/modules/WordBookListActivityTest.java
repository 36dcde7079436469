package com.elsatro.jlpt.dict.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.InputDialogHelper;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class WordBookListActivityTest {
    private WordBookListActivity list;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null); // fresh preferences: other tests leave a value under the hidden key
        Locale.setDefault(new Locale("language")); // NewHomeActivityTest: leaves BaseActivity's hidden key unwritten
        Intent it = new Intent(RuntimeEnvironment.getApplication(), WordBookListActivity.class)
                .putExtra(WordBookListActivity.EXTRA_BOOK_NAME, "old");
        list = Robolectric.buildActivity(WordBookListActivity.class, it).create().get();
    }

    // After a rename the page reloads and titles the book by its new name, and tells the book list.
    @Test
    public void aRenamedBookGoesByItsNewName() {
        list.onClick(list.findViewById(R.id.title));
        InputDialogHelper.getInstance().listener.onAlternative("new");

        assertEquals("new", list.bookName);
        assertEquals(list.getString(R.string.wordbook_) + "new", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    // The last word is removed elsewhere (the detail page): the reload is empty and so is the list.
    @Test
    public void anEmptyReloadEmptiesTheList() {
        list.adapter.setData(new ArrayList<>(Arrays.asList(new WordBookBean("猫", "1", 0L))));
        list.showWords(new ArrayList<WordBookBean>());
        assertEquals(0, list.adapter.getItemCount());
    }
}
