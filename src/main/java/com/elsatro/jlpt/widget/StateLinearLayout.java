/*
 * LinearLayout that adds two drawable states, the app's last_choice_state and the platform's
 * state_checked, so state-list drawables on it can react to them. Each setter stores its flag and
 * calls refreshDrawableState, which makes the framework call onCreateDrawableState again to
 * rebuild the state array.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elsatro.jlpt.R;

public class StateLinearLayout extends LinearLayout {
    public boolean checked;

    public boolean lastChoiceState = false;

    public static final int[] LAST_CHOICE_STATE_SET = {R.attr.last_choice_state};

    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public StateLinearLayout(Context context) {
        super(context);
    }

    public StateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isLastChoiceState() {
        return this.lastChoiceState;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Two extra slots are reserved, one for each state that may be merged, because
        // mergeDrawableStates writes into free space at the end of the array.
        int[] drawableStates = super.onCreateDrawableState(extraSpace + 2);

        if (this.lastChoiceState) {
            // Both states can be present at once; with both flags true, the array gains
            // last_choice_state and state_checked.
            mergeDrawableStates(drawableStates, LAST_CHOICE_STATE_SET);
        }
        if (this.checked) {
            mergeDrawableStates(drawableStates, CHECKED_STATE_SET);
        }

        return drawableStates;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshDrawableState();
    }

    public void setLastChoiceState(boolean lastChoiceState) {
        this.lastChoiceState = lastChoiceState;
        refreshDrawableState();
    }
}
