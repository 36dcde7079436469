/*
 * Creates and binds one example row through ViewHolderFactory. View type 2 is used both to create
 * the holder and in the RowItem. An enabled sentence with a title and no reading must show that
 * title, without its ".mp3" ending, as the only view in question_container.
 */
package com.elsatro.jlpt.utils;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.utils.ExampleViewBuilder.ViewHolderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class ExampleViewBuilderTest {

    @Test
    public void anEnabledExampleWithATitleButNoReadingKeepsItsAudioTitle() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The same view type 2 is passed to the RowItem below, so the binding matches the holder
        // created here.
        RecyclerView.ViewHolder holder = ViewHolderFactory.createViewHolder(parent, 2, null);
        ViewHolderFactory.ExampleSentence sentence = new ViewHolderFactory.ExampleSentence();
        sentence.setTitle("lesson1.mp3");
        sentence.enabled = true;

        ViewHolderFactory.bindViewHolder(holder, new ViewHolderFactory.RowItem("e1", 2, sentence, null));

        ViewGroup titles = holder.itemView.findViewById(R.id.question_container);
        assertEquals(1, titles.getChildCount());
        // The title "lesson1.mp3" is shown as "lesson1".
        assertEquals("lesson1", ((TextView) titles.getChildAt(0)).getText().toString());
    }
}
