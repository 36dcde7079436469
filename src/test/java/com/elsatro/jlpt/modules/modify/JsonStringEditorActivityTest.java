/*
 * Builds the JSON node adapter over a two-value array, binds both rows, then checks that editing
 * one row's value and deleting the other row change the array in place.
 */
package com.elsatro.jlpt.modules.modify;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.FrameLayout;

import com.elsatro.jlpt.utils.ExamApp;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class JsonStringEditorActivityTest {

    // A plain value in a JSON array is edited and deleted in the array itself.
    @Test
    public void anArrayValueIsEditedAndDeleted() throws Exception {
        JSONArray array = new JSONArray("[\"猫\",\"犬\"]");
        JsonStringEditorActivity.JsonNodeAdapter adapter = new JsonStringEditorActivity.JsonNodeAdapter(array, 0, new HashMap());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Row 1 is bound before row 0, so each holder must act on the position it was bound to,
        // not on the order of binding.
        JsonStringEditorActivity.JsonNodeAdapter.JsonNodeViewHolder second = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(second, 1);
        JsonStringEditorActivity.JsonNodeAdapter.JsonNodeViewHolder first = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(first, 0);

        ((EditText) second.valueView).setText("鳥");
        assertEquals("[\"猫\",\"鳥\"]", array.toString());

        // Deleting row 0 removes the first value, and the edited value moves down to index 0.
        first.deleteEntry(first.titleView);
        assertEquals("[\"鳥\"]", array.toString());
    }
}
