/*
 * Checks that StateLinearLayout puts both the platform checked state and the app's
 * last_choice_state attribute into its drawable state once both flags are set.
 */
package com.elsatro.jlpt.widget;

import static org.junit.Assert.assertTrue;

import com.elsatro.jlpt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = CustomRadioGroupTest.PlainApp.class)
public class StateLinearLayoutTest {

    @Test
    public void checkedLastChoiceShowsBothStates() {
        StateLinearLayout layout = new StateLinearLayout(RuntimeEnvironment.getApplication());

        layout.setChecked(true);
        layout.setLastChoiceState(true);

        int[] states = layout.getDrawableState();
        // Arrays.binarySearch needs a sorted array, and getDrawableState returns states in no
        // promised order, hence the sort before searching.
        Arrays.sort(states);
        assertTrue(Arrays.binarySearch(states, android.R.attr.state_checked) >= 0);
        assertTrue(Arrays.binarySearch(states, R.attr.last_choice_state) >= 0);
    }
}
