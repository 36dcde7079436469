package com.elsatro.jlpt.modules.modify;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class ModifyEditActivityTest {

    // After a search is cleared, what the manager types is still taken as the revised text.
    // The manager check reads the signed-in user under a hidden (empty) key that BaseActivity's
    // theme switches share, so the screen is set up here as onCreate does for a manager; a default
    // locale tagged `language` keeps BaseActivity from saving the language under that key too.
    @Test
    public void editsAfterClearingTheSearchAreRecorded() {
        Locale.setDefault(new Locale("language"));
        ModifyDetailActivity.ModifyBean bean = new ModifyDetailActivity.ModifyBean();
        bean.defaultText = "猫が好き";
        ModifyEditActivity activity = Robolectric.buildActivity(ModifyEditActivity.class,
                new Intent().putExtra(ModifyEditActivity.EXTRA_BEAN, bean)).create().get();
        ReflectionHelpers.callInstanceMethod(activity, "bindViews");
        ReflectionHelpers.callInstanceMethod(activity, "populateFromIntent");
        EditText search = activity.findViewById(R.id.search);
        EditText edit = activity.findViewById(R.id.edit_text);

        search.setText("猫");
        search.setText("");
        edit.append("です");
        assertEquals("猫が好きです", ((ModifyDetailActivity.ModifyBean) edit.getTag()).getRevisedText());
    }
}
