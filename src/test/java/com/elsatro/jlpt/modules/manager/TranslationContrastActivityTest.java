/*
 * Drives the contrast list adapter through one row: it opens each field for editing with its
 * toggle, rebinds the row mid-edit and checks that the edit state, typed text and saved text
 * survive the rebind.
 */
package com.elsatro.jlpt.modules.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.elsatro.jlpt.utils.ExamApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class TranslationContrastActivityTest {

    // A row being edited stays so, with what was typed (or the text it had, where nothing was typed),
    // when it is bound again (scrolled back, or the mode switched), and its done button keeps that text
    // for the field it belongs to.
    @Test
    public void aFieldBeingEditedKeepsItsEditOnRebind() {
        // Only the source and target texts are checked; the two leading numbers are not.
        TranslationContrastActivity.ContrastItem item = new TranslationContrastActivity.ContrastItem(1, 1, "猫です", "It is a cat");
        TranslationContrastActivity.ContrastListAdapter adapter =
                new TranslationContrastActivity.ContrastListAdapter(new ArrayList<>(Collections.singletonList(item)));
        TranslationContrastActivity.ContrastViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);

        // First round: open the target field, rebind with nothing typed, then close it; the saved
        // text must still be the original, not an empty field.
        holder.secondToggle.performClick();
        adapter.onBindViewHolder(holder, 0);
        holder.secondToggle.performClick();
        assertEquals("It is a cat", item.getTargetText());

        // Second round: text typed before the rebind must survive it, the other field must stay
        // disabled, and done must save the typed text.
        holder.secondToggle.performClick();
        holder.secondEdit.setText("It's a cat");
        adapter.onBindViewHolder(holder, 0);
        assertFalse(holder.firstEdit.isEnabled());
        assertTrue(holder.secondEdit.isEnabled());
        assertEquals("It's a cat", holder.secondEdit.getText().toString());
        holder.secondToggle.performClick();
        assertEquals("It's a cat", item.getTargetText());
        assertFalse(item.isSourceEditable() || item.isTargetEditable());

        // Third round does the same for the source field, whose done button must write the source
        // text and not the target.
        holder.firstToggle.performClick();
        holder.firstEdit.setText("猫だ");
        adapter.onBindViewHolder(holder, 0);
        assertEquals("猫だ", holder.firstEdit.getText().toString());
        holder.firstToggle.performClick();
        assertEquals("猫だ", item.getSourceText());
    }
}
