/*
 * Adds one custom drawable state, R.attr.state_last_choice, to a PropertyRadioButton while
 * lastChoice is true, so state-list drawables can style it. setLastChoiceState changes the flag
 * and asks the view to rebuild its state.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.elsatro.jlpt.R;

import unnamed.StringDecoder;

public class StateRadioButton extends PropertyRadioButton
{
    public static final int[] checkedStateSet = {R.attr.state_last_choice};
    public static final String stateLookupKey = StringDecoder.decode("", "");
    public boolean lastChoice = false;

    public StateRadioButton(Context context)
    {
        super(context);
    }

    public StateRadioButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StateRadioButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int[] onCreateDrawableState(final int extraSpace)
    {
        // One extra slot is requested because mergeDrawableStates writes into spare room in the
        // returned array, and this class adds exactly one state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (lastChoice)
        {
            mergeDrawableStates(drawableState, checkedStateSet);
        }

        return drawableState;
    }

    public void setLastChoiceState(boolean choice)
    {
        this.lastChoice = choice;
        // Triggers onCreateDrawableState again; without it, the new look would only appear after
        // some other state change.
        refreshDrawableState();
    }

    public boolean getLastChoice()
    {
        return lastChoice;
    }

    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
    }
}
