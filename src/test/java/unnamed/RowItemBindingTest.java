/*
 * Builds a RowItemBinding by hand from plain views instead of an inflated layout, then binds a
 * PracticeViewModel to it. The test checks that picking the custom mastery level and the between
 * range mode makes scrollView, nameView and maxView visible. executePendingBindings applies the
 * view model at once, so the visibilities can be read without waiting for a frame.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.elsatro.jlpt.utils.ExamApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class RowItemBindingTest {

    private static RowItemBinding bind(PracticeViewModel viewModel) {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayoutCompat root = new LinearLayoutCompat(context);
        // The binding takes its views by position. The root goes at 0, a CheckBox at 4, a
        // HorizontalScrollView at 5, and TextViews everywhere else.
        Object[] views = new Object[11];
        views[0] = root;
        for (int i = 1; i < views.length; i++) {
            views[i] = new TextView(context);
        }
        views[4] = new CheckBox(context);
        views[5] = new HorizontalScrollView(context);
        // The binding gets no binding component.
        RowItemBinding binding = new RowItemBinding(null, root, views);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        return binding;
    }

    // The mastery and range rows hold the titles the user picked; picking "custom" shows the
    // custom bounds, and "between" the upper bound too.
    @Test
    public void customAndBetweenShowTheirViews() {
        // The store kept from an earlier test would hand over that test's preferences.
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
        PracticeViewModel viewModel = new PracticeViewModel();
        // The labels hold titles, just as the user's pick does.
        viewModel.getMasteryLabel().setValue(MasterLevel.CUSTOM.getTitle());
        viewModel.getRangeLabel().setValue(RangeMode.BETWEEN.getTitle());

        RowItemBinding binding = bind(viewModel);

        assertEquals(View.VISIBLE, binding.scrollView.getVisibility());
        assertEquals(View.VISIBLE, binding.nameView.getVisibility());
        assertEquals(View.VISIBLE, binding.maxView.getVisibility());
    }
}
